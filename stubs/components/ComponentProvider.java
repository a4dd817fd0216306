// Stand-in for Firebase's ComponentFactory (com.google.firebase.components); no job runs through it.
package components;

public interface ComponentProvider {
    Object createComponent(DeviceQuirkSet container);
}
