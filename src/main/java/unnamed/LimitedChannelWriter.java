/*
 * Writes ByteBuffers to a channel while keeping the running total in counter.b within maxBytes.
 * Each call works out how much is still allowed. If the buffer holds more than that, only that
 * many bytes are written and the rest stay unconsumed. The counter is read and updated on every
 * call, so successive buffers together stop at maxBytes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class LimitedChannelWriter implements j52 {
    public final long maxBytes;
    public final nq4 counter;
    public final WritableByteChannel channel;

    public LimitedChannelWriter(long maxBytes, nq4 counter, WritableByteChannel channel) {
        this.maxBytes = maxBytes;
        this.counter = counter;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            ByteBuffer buffer = (ByteBuffer) o;
            buffer.getClass();
            nq4 counter = this.counter;
            long written = counter.b;
            long allowed = this.maxBytes - written;
            long available = buffer.remaining();
            WritableByteChannel channel = this.channel;
            // For example, with maxBytes 100, a counter of 90 and 25 bytes remaining, 10 bytes are
            // written and the limit is restored, leaving 15 remaining and the counter at 100.
            if (allowed < available) {
                // Write only up to the remaining allowance, then restore the original limit.
                int limit = buffer.limit();
                ((Buffer) buffer).limit(buffer.position() + (int) allowed);
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
                ((Buffer) buffer).limit(limit);
                counter.b += allowed;
            } else {
                // Each write may take only part of the buffer, so the loop adds up what every call
                // returns.
                long total = 0L;
                while (buffer.hasRemaining()) {
                    total += (long) channel.write(buffer);
                }
                counter.b += total;
            }
            return x16.a;
        } catch (Throwable e) {
            // rethrow lets the original throwable, checked or not, propagate unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
