// Stand-in for okhttp3.Headers (okhttp); no job runs through it.
package app.http;

import java.util.Collections;
import java.util.Iterator;

public class Headers implements Iterable<Object> {
    /**
     * Always empty, unlike okhttp3.Headers, which holds name-value pairs.
     */
    public int size() {
        return 0;
    }

    public Object copy() {
        return null;
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
