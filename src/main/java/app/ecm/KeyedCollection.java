/*
 * A Collection that also exposes its keys as a Set.
 */
package app.ecm;

import java.util.Collection;
import java.util.Set;

public interface KeyedCollection extends Collection {
    public abstract Set keySet();
}
