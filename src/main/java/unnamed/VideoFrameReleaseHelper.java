/*
 * Releases queued video frames in timestamp order: each pass takes the oldest queued timestamp,
 * applies any stream offset change scheduled for it and asks the renderer state what to do with
 * the frame. Rendered frames update the first-frame state and render time, announce a new video
 * size and notify the frame listener; dropped frames are skipped. Each timestamp in the ring
 * buffer is removed together with one entry of the output sink's pending frame queue, so the two
 * must stay paired.
 */
package unnamed;

import android.os.SystemClock;

public final class VideoFrameReleaseHelper {

    public long streamOffsetUs;

    public final DataSyncTask dataSyncTask;

    public final RendererState rendererState;

    public final TimestampList releaseInfo;

    public final TimedSlotMap videoSizes;

    public final TimedSlotMap streamOffsets;

    public final LongRingBuffer frameTimestamps;

    public long lastPresentationTimeUs;

    public VideoSize reportedVideoSize;

    public VideoFrameReleaseHelper(DataSyncTask dataSyncTask, RendererState rendererState) {
        this.dataSyncTask = dataSyncTask;
        this.rendererState = rendererState;
        this.releaseInfo = new TimestampList();
        this.videoSizes = new TimedSlotMap((byte) 1);
        this.streamOffsets = new TimedSlotMap((byte) 1);
        LongRingBuffer longRingBuffer = new LongRingBuffer((byte) 4);
        // Capacity is kept at a power of two so the mask can wrap indices
        int capacity = 16;
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        longRingBuffer.head = 0;
        longRingBuffer.size = 0;
        longRingBuffer.data = new long[capacity];
        longRingBuffer.mask = capacity - 1;
        this.frameTimestamps = longRingBuffer;
        this.lastPresentationTimeUs = -9223372036854775807L;
        this.reportedVideoSize = VideoSize.UNKNOWN;
    }

    public final void processFrames(long positionUs, long elapsedRealtimeUs) {
        DataSyncTask dataSyncTask = this.dataSyncTask;
        OutputSink outputSink = (OutputSink) dataSyncTask.sink;
        int action;
        do {
            LongRingBuffer longRingBuffer = this.frameTimestamps;
            int size = longRingBuffer.size;
            // An empty queue ends the pass with no action check.
            if (size == 0) {
                return;
            }
            if (size == 0) {
                com.adjust.sdk.sig.r3.g();
                return;
            }
            long timestamp = ((long[]) longRingBuffer.data)[longRingBuffer.head];
            Long streamOffset = (Long) this.streamOffsets.poll(timestamp);
            RendererState rendererState = this.rendererState;
            // Offsets are keyed by timestamp; the renderer hears of a stream change only when the
            // polled offset differs from the current one.
            if (streamOffset != null && streamOffset.longValue() != this.streamOffsetUs) {
                this.streamOffsetUs = streamOffset;
                rendererState.onStreamChanged(2);
            }
            long offsetUs = this.streamOffsetUs;
            TimestampList releaseInfo = this.releaseInfo;
            action = this.rendererState.getFrameReleaseAction(timestamp, positionUs, elapsedRealtimeUs, offsetUs, false, false, releaseInfo);
            // Actions 0 and 1 render the frame; 2 and 3 drop it.
            if (action == 0 || action == 1) {
                long presentationTime = longRingBuffer.remove();
                VideoSize videoSize = (VideoSize) this.videoSizes.poll(presentationTime);
                // Unknown sizes and repeats of the last reported size are ignored, so listeners
                // see a size only when it changes.
                if (videoSize != null && !videoSize.equals(VideoSize.UNKNOWN) && !videoSize.equals(this.reportedVideoSize)) {
                    this.reportedVideoSize = videoSize;
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.width = videoSize.width;
                    formatBuilder.height = videoSize.height;
                    formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("video/raw");
                    dataSyncTask.format = new io.bidmachine.media3.common.b(formatBuilder);
                    outputSink.executor.execute(new ReleaseTask(dataSyncTask, videoSize, (byte) 29));
                }
                int previousState = rendererState.firstFrameState;
                rendererState.firstFrameState = 3;
                rendererState.clock.getClass();
                rendererState.lastRenderTimeUs = TimeUtil.toMicros(SystemClock.elapsedRealtime());
                io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b) dataSyncTask.format;
                // Until a size has been reported, frames are announced with an empty format.
                if (format == null) {
                    FormatBuilder emptyBuilder = new FormatBuilder();
                    format = new io.bidmachine.media3.common.b(emptyBuilder);
                }
                FrameListener frameListener = outputSink.frameListener;
                outputSink.clock.getClass();
                frameListener.onFrameRendered(presentationTime, System.nanoTime(), format, null);
                Checks.checkPresent(outputSink.pendingFrames.remove()).render(System.nanoTime());
            }
            if (action == 2 || action == 3) {
                longRingBuffer.remove();
                outputSink.executor.execute(new DropTask(dataSyncTask, (byte) 1));
                Checks.checkPresent(outputSink.pendingFrames.remove()).skip();
            }
        } while (0 <= action && action <= 4);
        // The loop continues for actions 0 to 4; 5 ends the pass normally, and any other value is
        // raised as an illegal state.
        if (action != 5) {
            ErrorUtils.throwIllegalState(String.valueOf(action));
            return;
        }
    }
}
