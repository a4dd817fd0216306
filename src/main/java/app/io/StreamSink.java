/*
 * Writes bytes held in a chunk buffer out to a destination. Kind 0 forwards close, flush and write
 * to an inner sink. It calls enter on its timeout before each call and turns a true exit result
 * into the timeout's exception. Its writes are split into batches that end at a chunk boundary
 * once 64 KiB is reached, or at the last requested byte. Kind 1 copies bytes from the buffer's
 * head chunks into an OutputStream, advancing positions, shrinking the buffer size and recycling
 * emptied chunks into the pool.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;
import app.ecm.RangeCheck;
import app.timeout.StreamTimeout;

import java.io.IOException;
import java.io.OutputStream;

// Kind 0 guards another sink with a timeout; kind 1 writes to an OutputStream.
public final class StreamSink implements DataSink {
    public final int kind;
    public final Object target;
    /**
     * Kind 0 wraps each inner call in enter and exit; kind 1 only checks it before each chunk it
     * writes.
     */
    public final StreamTimeout timeout;

    public StreamSink(StreamTimeout timeout, StreamSink sink) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = sink;
    }

    public StreamSink(OutputStream outputStream, StreamTimeout timeout) {
        this.kind = 1;
        this.target = outputStream;
        this.timeout = timeout;
    }

    @Override
    public final void close() throws IOException {
        switch (kind) {
            case 0: {
                StreamSink inner = (StreamSink) this.target;
                StreamTimeout timeout = this.timeout;
                timeout.enter();
                try {
                    try {
                        inner.close();
                        // A true exit result is reported as the timeout's exception, with no
                        // cause, even though the close itself succeeded.
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        }
                        return;
                    } catch (IOException e) {
                        // With an IOException, a true exit throws the timeout's exception built
                        // with that IOException; a false one rethrows the original.
                        throw timeout.exit() ? timeout.timeoutException(e) : e;
                    }
                } catch (Throwable t) {
                    timeout.exit();
                    throw t;
                }
            }
            default: {
                ((OutputStream) this.target).close();
                return;
            }
        }
    }

    @Override
    public final Deadline timeout() {
        switch (kind) {
            case 0: {
                return this.timeout;
            }
            default: {
                return this.timeout;
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (kind) {
            case 0: {
                StreamSink inner = (StreamSink) this.target;
                StreamTimeout timeout = this.timeout;
                timeout.enter();
                try {
                    try {
                        inner.flush();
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
                ((OutputStream) this.target).flush();
                return;
            }
        }
    }

    @Override
    public final void write(long range, ChunkBuffer source) throws IOException {
        switch (kind) {
            case 0: {
                long remaining = range;
                // range is validated against the buffer's size before anything is written.
                RangeCheck.checkOffsetAndCount(source.size, 0L, remaining);
                while (remaining > 0) {
                    long toWrite = 0;
                    Chunk chunk = source.head;
                    Intrinsics.checkNotNull(chunk);
                    // Take whole chunks until at least 64 KiB or all remaining bytes are covered.
                    while (true) {
                        // Example: with 8192-byte chunks and 100000 bytes remaining, eight chunks
                        // give toWrite 65536 and the loop stops. With 20000 remaining, the third
                        // chunk brings toWrite to 24576, which is capped to 20000.
                        if (toWrite >= 65536) {
                            break;
                        }
                        toWrite += chunk.limit - chunk.pos;
                        if (toWrite >= remaining) {
                            toWrite = remaining;
                            break;
                        }
                        chunk = chunk.next;
                        Intrinsics.checkNotNull(chunk);
                    }
                    StreamSink inner = (StreamSink) this.target;
                    StreamTimeout timeout = this.timeout;
                    timeout.enter();
                    try {
                        try {
                            // The inner sink takes the bytes from source itself, so each pass
                            // rereads source.head for the next batch.
                            inner.write(toWrite, source);
                            if (timeout.exit()) {
                                throw timeout.timeoutException(null);
                            }
                            // The batch is counted only after a guarded write finishes without a
                            // timeout.
                            remaining -= toWrite;
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.timeoutException(e) : e;
                        }
                    } catch (Throwable t) {
                        timeout.exit();
                        throw t;
                    }
                }
                return;
            }
            default: {
                StreamTimeout timeout = this.timeout;
                RangeCheck.checkOffsetAndCount(source.size, 0, range);
                while (range > 0) {
                    // The deadline is checked between chunks, not during a blocking stream write.
                    timeout.throwIfReached();
                    Chunk chunk = source.head;
                    Intrinsics.checkNotNull(chunk);
                    // Example: range 10000 with a head chunk at pos 0 and limit 8192 writes 8192
                    // bytes, empties and recycles that chunk, then writes the remaining 1808 from
                    // the next one.
                    int count = (int) Math.min(range, chunk.limit - chunk.pos);
                    ((OutputStream) this.target).write(chunk.data, chunk.pos, count);
                    int newPos = chunk.pos + count;
                    chunk.pos = newPos;
                    long written = count;
                    range -= written;
                    source.size -= written;
                    if (newPos == chunk.limit) {
                        source.head = chunk.pop();
                        ChunkPool.recycle(chunk);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        String str;
        switch (kind) {
            case 0: {
                str = "AsyncTimeout.sink(" + ((StreamSink) this.target) + ")";
                break;
            }
            default: {
                str = "sink(" + ((OutputStream) this.target) + ")";
                break;
            }
        }
        return str;
    }
}
