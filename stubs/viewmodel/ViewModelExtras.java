// Stand-in for androidx.lifecycle.viewmodel.CreationExtras; no job runs through it.
package viewmodel;

public class ViewModelExtras {
}
