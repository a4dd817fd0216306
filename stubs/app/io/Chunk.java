// Stand-in for okio.Segment (com.squareup.okio:okio); no job runs through it.
package app.io;

public class Chunk {
    public byte[] data;
    public int pos;
    public int limit;
    public Chunk next;

    /**
     * Returns null, even when okio would return a successor.
     */
    public Chunk pop() {
        return null;
    }
}
