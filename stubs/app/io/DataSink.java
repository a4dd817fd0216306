// Stand-in for okio.Sink (com.squareup.okio:okio); no job runs through it.
package app.io;

import java.io.IOException;

public interface DataSink {
    void close() throws IOException;

    void flush() throws IOException;

    Deadline timeout();

    void write(long byteCount, ChunkBuffer source) throws IOException;
}
