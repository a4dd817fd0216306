// Stand-in for okio.Source (com.squareup.okio:okio); no job runs through it.
package app.io;

import java.io.IOException;

public interface DataSource {
    void close() throws IOException;

    Deadline timeout();

    long read(long byteCount, ChunkBuffer sink) throws IOException;
}
