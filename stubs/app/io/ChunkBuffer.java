// Stand-in for okio.Buffer (com.squareup.okio:okio); no job runs through it.
package app.io;

public class ChunkBuffer {
    public long size;
    public Chunk head;

    /**
     * Returns null, unlike okio's writableSegment.
     */
    public Chunk writableChunk(int minimumCapacity) {
        return null;
    }
}
