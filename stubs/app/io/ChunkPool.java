// Stand-in for okio.SegmentPool (com.squareup.okio:okio); no job runs through it.
package app.io;

public class ChunkPool {
    /**
     * Pools nothing, unlike okio.
     */
    public static void recycle(Chunk chunk) {
    }
}
