// Stand-in for androidx.lifecycle.ViewModelProvider.Factory; no job runs through it.
package androidx.lifecycle;

public interface T_2 {
    Q_2 b(Class cls);

    Q_2 f(kotlin.reflect.KClass kClass, androidx.lifecycle.viewmodel.CreationExtras extras);

    Q_2 i(Class cls, androidx.lifecycle.viewmodel.CreationExtras extras);
}
