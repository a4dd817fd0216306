// Stand-in for androidx.lifecycle's JvmViewModelProviders (createViewModel); no job runs through it.
package app.ecm;

public class ViewModelCreator {
    /**
     * Returns null, unlike androidx, which invokes the class's no-arg constructor.
     */
    public static androidx.lifecycle.ViewModel create(Class cls) {
        return null;
    }
}
