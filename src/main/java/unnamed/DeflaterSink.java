/*
 * Implements one sink type with two behaviours chosen by kind. Kind 0 compresses written bytes
 * with a Deflater, writing straight into the segments of a BufferedSink's buffer. Kind 1 forwards
 * writes to the sink held by a SinkHolder behind its own timeout wrapper; on close it detaches
 * that timeout and sets the holder's state to 3. source and target hold different objects for each
 * kind, so every method switches on kind before casting.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterSink implements DataSource {
    /**
     * Set by close in both kinds; kind 0 close checks it so that a repeated close does nothing,
     * and kind 1 write and flush check it.
     */
    public boolean closed;
    public final byte kind;
    public final Object source;
    public final Object target;

    public DeflaterSink(BufferedSink sink, Deflater deflater) {
        kind = 0;
        this.target = sink;
        this.source = deflater;
    }

    public DeflaterSink(SinkHolder destination) {
        kind = 1;
        this.source = destination;
        this.target = new SinkTimeout(destination.sink.timeout());
    }

    /**
     * Loops over the writable tail segment, adding the bytes produced to the segment limit and the
     * buffer size and emitting full segments, until the deflater produces nothing and needs input.
     * A segment capacity of 8192 is assumed, so a segment with limit 8000 gets at most 192 bytes.
     * Mode 2 is Deflater.SYNC_FLUSH, which forces pending output out.
     */
    public void deflate(boolean syncFlush) {
        try {
            Deflater deflater = (Deflater) this.source;
            BufferedSink sink = (BufferedSink) this.target;
            Buffer2 buffer = sink.buffer;
            while (true) {
                BufferSegment s = buffer.writableSegment(1);
                int deflated;
                try {
                    if (syncFlush) {
                        deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit, 2);
                    } else {
                        deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit);
                    }
                } catch (NullPointerException e) {
                    throw new IOException("Deflater already closed", e);
                }
                if (deflated > 0) {
                    s.limit += deflated;
                    buffer.size += (long) deflated;
                    sink.emitCompleteSegments();
                } else if (deflater.needsInput()) {
                    // A segment taken for output that received nothing is removed and pooled, so
                    // no empty tail segment stays in the buffer.
                    if (s.pos == s.limit) {
                        buffer.head = s.pop();
                        SegmentPool.recycle(s);
                    }
                    return;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void close() {
        try {
            Throwable error;
            byte kind = this.kind;
            Object target = this.target;
            Object source = this.source;
            switch (kind) {
                case 0:
                    Deflater deflater = (Deflater) source;
                    if (!this.closed) {
                        error = null;
                        // Finish-and-drain, end, and sink close are each tried even when an
                        // earlier step failed. Only the first error is rethrown, and only after
                        // closed is set.
                        try {
                            deflater.finish();
                            deflate(false);
                        } catch (Throwable e) {
                            error = e;
                        }
                        try {
                            deflater.end();
                        } catch (Throwable e) {
                            if (error == null) {
                                error = e;
                            }
                        }
                        try {
                            ((BufferedSink) target).close();
                        } catch (Throwable e) {
                            if (error == null) {
                                error = e;
                            }
                        }
                        this.closed = true;
                        if (error != null) {
                            throw error;
                        }
                        return;
                    }
                    return;
                default:
                    SinkHolder sinkHolder = (SinkHolder) source;
                    if (!this.closed) {
                        // The wrapper's delegate becomes Timeout.NONE and the old timeout loses
                        // its deadline and timeout, so this wrapper no longer carries the holder's
                        // timeout.
                        this.closed = true;
                        Timeout oldTimeout = ((SinkTimeout) target).delegate;
                        ((SinkTimeout) target).delegate = Timeout.NONE;
                        oldTimeout.clearDeadline();
                        oldTimeout.clearTimeout();
                        sinkHolder.state = 3;
                        return;
                    }
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void flush() {
        switch (this.kind) {
            case 0:
                // Compressed data is sync-flushed into the buffer before the sink is flushed, so
                // everything written so far reaches the sink.
                deflate(true);
                ((BufferedSink) this.target).flush();
                return;
            default:
                if (!this.closed) {
                    ((SinkHolder) this.source).sink.flush();
                    return;
                }
                return;
        }
    }

    @Override
    public final void write(Buffer2 buffer, long byteCount) {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // Consumes byteCount bytes from the head of the buffer one segment at a time. Each
                // slice is deflated before size and position move on, and drained segments are
                // recycled. For example, 10000 bytes spread over segments of 8192 and 1808 bytes
                // take two passes.
                RangeChecks.checkOffsetAndCount(buffer.size, 0L, byteCount);
                while (byteCount > 0) {
                    BufferSegment s = buffer.head;
                    int toRead = (int) Math.min(byteCount, s.limit - s.pos);
                    ((Deflater) source).setInput(s.data, s.pos, toRead);
                    deflate(false);
                    long size = buffer.size;
                    buffer.size = size - toRead;
                    s.pos += toRead;
                    if (s.pos == s.limit) {
                        buffer.head = s.pop();
                        SegmentPool.recycle(s);
                    }
                    byteCount -= toRead;
                }
                return;
            default:
                if (!this.closed) {
                    long size = buffer.size;
                    byte[] bytes = ByteArrayUtils.data;
                    // Negative counts or counts above the buffer size throw before anything is
                    // forwarded.
                    if (byteCount < 0 || 0 > size || size < byteCount) {
                        throw new ArrayIndexOutOfBoundsException();
                    }
                    ((SinkHolder) source).sink.write(buffer, byteCount);
                    return;
                }
                Assertions2.fail("closed");
                return;
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the timeout of the sink inside the buffered sink; kind 1 reports
                // its own wrapper.
                return ((BufferedSink) this.target).sink.timeout();
            default:
                return (SinkTimeout) this.target;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "DeflaterSink(" + ((BufferedSink) this.target) + ")";
            default:
                return super.toString();
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
