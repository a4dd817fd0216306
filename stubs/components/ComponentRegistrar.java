// Stand-in for firebase-components' ComponentFactory (com.google.firebase.components); no job runs
// through it.
package components;

public interface ComponentRegistrar {
    Object create(ComponentContainer container);
}
