/*
 * Declares five abstract hooks. Three take a target, an expected value and an update, and return a
 * boolean; two set a node's next link and its owning thread.
 */
package app.ecm;

public abstract class EdgeOperations {
    public abstract boolean compareEdgeRef(V.f future, V.b_2 expected, V.b_2 update);

    public abstract boolean compareNodeRef(V.f future, V.e_2 expected, V.e_2 update);

    public abstract boolean compareObjectRef(V.f future, Object expected, Object update);

    public abstract void setNodeNext(V.e_2 node, V.e_2 next);

    public abstract void setNodeOwner(V.e_2 node, Thread thread);
}
