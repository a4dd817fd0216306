/*
 * Reads bytes from an origin into a chunk buffer. Kind 0 forwards read and close to an inner
 * source between enter and exit of a timeout, and turns a true exit result into the timeout's
 * exception. Kind 1 checks a deadline, then reads from an InputStream straight into the buffer's
 * writable tail chunk and grows the buffer's size. The fields swap roles by kind: for kind 0,
 * target is the timeout and delegate is the inner source; for kind 1, target is the stream and
 * delegate is the deadline.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;
import app.ecm.ErrorCheck;
import app.timeout.StreamTimeout;

import java.io.IOException;
import java.io.InputStream;

// Kind 0 guards another source with a timeout; kind 1 reads from an InputStream.
public final class StreamSource implements DataSource {
    public final int kind;
    public final Object target;
    public final Object delegate;


    /**
     * The objects must match the roles of the given kind, because each method casts them by kind.
     */
    public StreamSource(Object target, int kind, Object delegate) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void close() throws IOException {
        switch (kind) {
            case 0: {
                StreamSource inner = (StreamSource) this.delegate;
                StreamTimeout timeout = (StreamTimeout) this.target;
                timeout.enter();
                try {
                    try {
                        inner.close();
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        }
                        return;
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.timeoutException(e) : e;
                    }
                } catch (Throwable t) {
                    timeout.exit();
                    throw t;
                }
            }
            default: {
                ((InputStream) this.target).close();
                return;
            }
        }
    }

    @Override
    public final Deadline timeout() {
        Deadline result;
        switch (kind) {
            case 0: {
                result = (StreamTimeout) this.target;
                break;
            }
            default: {
                result = (Deadline) this.delegate;
                break;
            }
        }
        return result;
    }

    // Reads at most byteCount bytes, and at most 8192.
    @Override
    public final long read(long byteCount, ChunkBuffer sink) throws IOException {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(sink, "sink");
                StreamSource inner = (StreamSource) this.delegate;
                StreamTimeout timeout = (StreamTimeout) this.target;
                timeout.enter();
                try {
                    try {
                        // An end-of-stream result of -1 from the inner source passes through
                        // unchanged.
                        long s = inner.read(byteCount, sink);
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        }
                        return s;
                    } catch (IOException e) {
                        if (timeout.exit()) {
                            throw timeout.timeoutException(e);
                        }
                        throw e;
                    }
                } catch (Throwable t) {
                    timeout.exit();
                    throw t;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(sink, "sink");
                try {
                    ((Deadline) this.delegate).throwIfReached();
                    // The read is capped by byteCount and by the space left in the chunk. With limit
                    // 3000 at most 5192 bytes are read.
                    Chunk chunk = sink.writableChunk(1);
                    // A byteCount of 0 asks the stream for zero bytes, which InputStream answers
                    // with 0 without reading.
                    int read = ((InputStream) this.target).read(chunk.data, chunk.limit, (int) Math.min(byteCount, 8192 - chunk.limit));
                    if (read == -1) {
                        // A chunk that still holds unread bytes stays in place; an empty one, such
                        // as one just allocated for this read, is unlinked from the head and
                        // recycled.
                        if (chunk.pos != chunk.limit) {
                            return -1;
                        }
                        sink.head = chunk.pop();
                        ChunkPool.recycle(chunk);
                        return -1;
                    }
                    // Example: with limit 3000 and a stream returning 5192 bytes, limit moves to
                    // 8192, size grows by 5192 and 5192 is returned.
                    chunk.limit += read;
                    long count = read;
                    sink.size += count;
                    return count;
                } catch (AssertionError e) {
                    if (ErrorCheck.isIoError(e)) {
                        throw new IOException(e);
                    }
                    throw e;
                }
            }
        }
    }

    @Override
    public final String toString() {
        String str;
        switch (kind) {
            case 0: {
                str = "AsyncTimeout.source(" + ((StreamSource) this.delegate) + ")";
                break;
            }
            default: {
                str = "source(" + ((InputStream) this.target) + ")";
                break;
            }
        }
        return str;
    }

}
