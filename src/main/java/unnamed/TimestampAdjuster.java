/*
 * Shifts sample timestamps so the first adjusted sample lands on a chosen start time, with all
 * state guarded by the instance monitor. reset picks the mode: Long.MAX_VALUE gives a zero offset,
 * 9223372036854775806L defers the start time to waitForTimestampOffset, and any other value is
 * used directly. The first adjustTimestamp call fixes the offset and wakes waiting threads. The
 * two 33-bit unwrapping methods scale raw timestamps and pass the result through adjustTimestamp,
 * which records the last sample that they use as their wrap reference.
 */
package unnamed;

import java.math.RoundingMode;

public final class TimestampAdjuster {
    public long firstSampleTimestamp; // guarded by this
    public long lastSampleTimestamp; // guarded by this
    public long timestampOffset; // guarded by this
    /**
     * Holds a per-thread deferred start time, which adjustTimestamp reads when the start was
     * deferred.
     */
    public final ThreadLocal<Long> sampleTimestampThreadLocal;
    
    public TimestampAdjuster(long firstSampleTimestampUs) {
        sampleTimestampThreadLocal = new ThreadLocal<>();
        reset(firstSampleTimestampUs);
    }
    
    public synchronized long getFirstSampleTimestamp() {
        // Both start sentinels are reported as the unset marker -9223372036854775807L.
        return firstSampleTimestamp == Long.MAX_VALUE || firstSampleTimestamp == 9223372036854775806L ? -9223372036854775807L : firstSampleTimestamp;
    }
    
    public synchronized long getTimestampOffset() {
        return timestampOffset;
    }
    
    public synchronized boolean hasTimestampOffset() {
        return timestampOffset != -9223372036854775807L;
    }
    
    public synchronized void reset(long firstSampleTimestampUs) {
        firstSampleTimestamp = firstSampleTimestampUs;
        timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        // Clearing the last sample makes the unwrapping methods skip wrap reconstruction until the
        // next adjusted sample.
        lastSampleTimestamp = -9223372036854775807L;
    }
    
    public synchronized void waitForTimestampOffset(long firstSampleTimestampUs, boolean useThreadLocal) throws InterruptedException {
        // Only valid when reset deferred the start time.
        MatrixUtils.checkState(firstSampleTimestamp == 9223372036854775806L);
        if (hasTimestampOffset()) {
            return;
        }
        if (useThreadLocal) {
            sampleTimestampThreadLocal.set(firstSampleTimestampUs);
        } else {
            while (!hasTimestampOffset()) {
                // wait releases the monitor, and the loop rechecks after each wakeup until
                // adjustTimestamp has set the offset.
                wait();
            }
        }
    }
    
    public synchronized long adjustTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (!hasTimestampOffset()) {
            long firstSample = firstSampleTimestamp;
            if (firstSample == 9223372036854775806L) {
                firstSample = sampleTimestampThreadLocal.get().longValue();
            }
            // Example: start 1000 and first input 5000 give offset -4000, so a later input of 6000
            // maps to 2000.
            timestampOffset = firstSample - timestampUs;
            // Wakes threads blocked in waitForTimestampOffset.
            notifyAll();
        }
        lastSampleTimestamp = timestampUs;
        return timestampUs + timestampOffset;
    }
    
    /** Unwraps a 33-bit timestamp so that it is not earlier than the last sample's. */
    public synchronized long unwrapTimestamp(long timestampPts) {
        if (timestampPts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastSampleTimestampUs = lastSampleTimestamp;
        long inSampleTimestampUs = timestampPts;
        if (lastSampleTimestampUs != -9223372036854775807L) {
            int periodIndex = SdkVersion.sdkInt;
            long msTimeRef = SdkVersion.scaleLargeValue(lastSampleTimestampUs, 90000L, 1000000L, RoundingMode.DOWN);
            // Example: with a reference of 2^33+100 ticks and input 50, wrapCount is 1; the
            // same-wrap candidate 2^33+50 is below the reference, so 2*2^33+50 is chosen.
            long wrapCount = msTimeRef / 8589934592L;
            long sameWrapPtsUs = wrapCount * 8589934592L + timestampPts;
            long nextWrapPtsUs = (wrapCount + 1L) * 8589934592L + timestampPts;
            inSampleTimestampUs = sameWrapPtsUs >= msTimeRef ? sameWrapPtsUs : nextWrapPtsUs;
        }
        int periodIndex2 = SdkVersion.sdkInt;
        return adjustTimestamp(SdkVersion.scaleLargeValue(inSampleTimestampUs, 1000000L, 90000L, RoundingMode.DOWN));
    }
    
    /** Unwraps a 33-bit timestamp to the wrap-around closest to the last sample. */
    public synchronized long toAdjustedUs(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long inTimestampUs = timestampUs;
        if (lastSampleTimestamp != -9223372036854775807L) {
            int periodIndex = SdkVersion.sdkInt;
            long msTimeRef = SdkVersion.scaleLargeValue(lastSampleTimestamp, 90000, 1000000, RoundingMode.DOWN);
            // Adding 2^32, half the 2^33 period, before dividing rounds the wrap count to the
            // nearest one instead of down.
            long lowerApproximationUs = (8589934592L * ((4294967296L + msTimeRef) / 8589934592L)) + timestampUs;
            long upperApproximationUs = lowerApproximationUs - 8589934592L;
            // Picks whichever candidate lies closer to the reference; on a tie
            // lowerApproximationUs is kept.
            inTimestampUs = Math.abs(upperApproximationUs - msTimeRef) < Math.abs(lowerApproximationUs - msTimeRef) ? upperApproximationUs : lowerApproximationUs;
        }
        int periodIndex2 = SdkVersion.sdkInt;
        return adjustTimestamp(SdkVersion.scaleLargeValue(inTimestampUs, 1000000, 90000, RoundingMode.DOWN));
    }
}
