/*
 * Trims a configured number of frames from the start and end of audio, counting the frames it
 * drops in totalFrames. onConfigure accepts two encodings and sets active, and the next onFlush
 * sizes the skip count and end buffer from the input frame size. queueInput skips leading bytes,
 * then keeps the newest bytes in pendingOutput so they can be dropped when the stream ends.
 * getOutput emits any held bytes still left after the stream has ended, and isEnded waits for
 * that.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrimAudioProcessor extends AudioProcessorBase {
    public int trimStartFrames;
    public int trimEndFrames;
    public boolean active;
    public byte[] pendingOutput;
    public int pendingOutputSize;
    public long totalFrames;
    public int bytesToSkip;

    @Override
    public final AudioFormatInfo onConfigure(AudioFormatInfo audioFormat) throws AudioFormatUnsupportedException {
        int encoding = audioFormat.encoding;
        if (encoding != 2 && encoding != 4) {
            throw new AudioFormatUnsupportedException(audioFormat);
        }
        // Marks that the next flush must size the buffers for this format.
        this.active = true;
        return (trimStartFrames != 0 || trimEndFrames != 0) ? audioFormat : AudioFormatInfo.NOT_SET;
    }

    @Override
    public final void onFlush() {
        if (active) {
            active = false;
            // Example: trimEndFrames 100 at 4 bytes per frame gives a 400-byte end buffer, and
            // trimStartFrames 50 gives 200 bytes to skip.
            pendingOutput = new byte[trimEndFrames * inputFormat.bytesPerFrame];
            bytesToSkip = trimStartFrames * inputFormat.bytesPerFrame;
        }
        // Runs on every flush, dropping held bytes even when the buffers are kept.
        pendingOutputSize = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (active && pendingOutputSize > 0) {
            // Held end bytes are counted as trimmed frames and discarded, so getOutput has nothing
            // left to emit.
            totalFrames += pendingOutputSize / inputFormat.bytesPerFrame;
            pendingOutputSize = 0;
        }
    }

    @Override
    public final void onReset() {
        pendingOutput = SdkVersion.EMPTY_BYTE_ARRAY;
    }

    @Override
    public final ByteBuffer getOutput() {
        if (super.isEnded() && pendingOutputSize > 0) {
            replaceOutputBuffer(pendingOutputSize).put(pendingOutput, 0, pendingOutputSize).flip();
            pendingOutputSize = 0;
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        return super.isEnded() && (pendingOutputSize == 0);
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) return;
        // Leading bytes are skipped straight from the input; if bytesToSkip is still above zero
        // afterwards, skipping used up the whole call.
        int min = Math.min(remaining, bytesToSkip);
        totalFrames += min / inputFormat.bytesPerFrame;
        bytesToSkip -= min;
        byteBuffer.position(position + min);
        if (bytesToSkip <= 0) {
            // Output everything that no longer fits in the end buffer, keep the tail for trimming
            int unskippedBytes = remaining - min;
            // Example: a full 400-byte end buffer plus 1000 new bytes gives outputSize 1000,
            // filled by all 400 held bytes and the first 600 input bytes; the last 400 input bytes
            // become the new held tail.
            int outputSize = (pendingOutputSize + unskippedBytes) - pendingOutput.length;
            ByteBuffer outputBuffer = replaceOutputBuffer(outputSize);
            int fromPending = SdkVersion.clamp(outputSize, 0, pendingOutputSize);
            outputBuffer.put(pendingOutput, 0, fromPending);
            int fromInput = SdkVersion.clamp(outputSize - fromPending, 0, unskippedBytes);
            byteBuffer.limit(byteBuffer.position() + fromInput);
            outputBuffer.put(byteBuffer);
            byteBuffer.limit(limit);
            unskippedBytes -= fromInput;
            pendingOutputSize -= fromPending;
            // Shifts unused held bytes to the front before the rest of the input is appended
            // behind them.
            System.arraycopy(pendingOutput, fromPending, pendingOutput, 0, pendingOutputSize);
            byteBuffer.get(pendingOutput, pendingOutputSize, unskippedBytes);
            pendingOutputSize += unskippedBytes;
            outputBuffer.flip();
        }
    }
}
