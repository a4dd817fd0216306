// Stand-in for androidx.lifecycle.ViewModelProvider.Factory; no job runs through it.
package androidx.lifecycle;

public interface T_2 {
    ViewModel b(Class cls);

    ViewModel f(kotlin.reflect.KClass kClass, androidx.lifecycle.viewmodel.CreationExtras extras);

    ViewModel i(Class cls, androidx.lifecycle.viewmodel.CreationExtras extras);
}
