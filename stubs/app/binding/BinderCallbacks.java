// Stand-in for an AIDL interface of a play-services service; no job runs through it.
package app.binding;

public interface BinderCallbacks {
}
