// Stand-in for Firebase's ComponentContainer (com.google.firebase.components); no job runs through it.
package components;

public interface DeviceQuirkSet {
    Object get(Class cls);
}
