// Stand-in for dagger.internal.InstanceFactory holding the application Context (datatransport); no job runs through it.
package appcontext;

public class ContextHolder {
    public Object context;
}
