/*
 * Turns a stream of long samples into a smoothed value for the listener. Each new sample feeds the
 * current SampleWindow. While that window is unsynced, the sample also feeds a pending window
 * seeded with the previous sample, and if the pending window syncs first the two are swapped.
 * After each sample, the reported value is 1e9 divided by the current window's mean matched
 * duration, or the fallback -1 when unsynced, with small changes suppressed.
 */
package unnamed;

public final class ValueSmoother
{
    public final EventSink listener;

    public SampleWindow current;
    public SampleWindow pending;
    public long sampleCount;
    public boolean pendingActive;
    public long lastSample;

    // Samples since the current window was last synced, and the reported value state
    public int staleCount;
    public float lastReported;
    public float fallbackValue;

    public ValueSmoother(EventSink sink)
    {
        listener = sink;
        current = new SampleWindow((byte) 2);
        pending = new SampleWindow((byte) 2);
        // Long.MIN_VALUE + 1 serves as the "no sample yet" sentinel, and getAverage also returns
        // it when unsynced.
        lastSample = -9223372036854775807L;
        fallbackValue = -1f;
        lastReported = -1f;
    }

    public final long getAverage()
    {
        if (current.isSynced())
        {
            long sum = current.matchedDurationSum;
            long count = current.matchedCount;
            // Integer division, and a zero count gives 0.
            return count != 0 ? sum / count : 0;
        }
        return -9223372036854775807L;
    }

    public final void addSample(long sample)
    {
        // A repeat of the previous sample is ignored entirely and is not counted.
        if (sample == lastSample) return;
        sampleCount++;
        current.addSample(sample);

        if (current.isSynced())
        {
            pendingActive = false;
        }
        else if (lastSample != -9223372036854775807L)
        {
            if (pendingActive)
            {
                // Restart the pending window if its last sample was an outlier
                long pendingCount = pending.sampleCount;
                // Flags sit in a 15-slot ring, so the last sample's flag is at (count - 1) % 15;
                // for example, after 17 samples it is slot 1.
                boolean lastIsOutlier = (pendingCount != 0) && pending.outlierFlags[(int) ((pendingCount - 1) % 15)];
                if (lastIsOutlier)
                {
                    pending.reset();
                    pending.addSample(lastSample);
                }
            }
            else
            {
                // A fresh pending window is seeded with the previous sample, so it starts with two
                // samples.
                pending.reset();
                pending.addSample(lastSample);
            }
            pendingActive = true;
            pending.addSample(sample);
        }

        if (pendingActive)
        {
            if (pending.isSynced())
            {
                // Swapping reuses both objects; the old current becomes the next pending window
                // and is reset before it is used again.
                SampleWindow temp = current;
                current = pending;
                pending = temp;
                pendingActive = false;
            }
        }

        lastSample = sample;

        // Counts consecutive samples that leave the current window unsynced.
        staleCount = current.isSynced() ? 0 : staleCount + 1;
        notifyListener();
    }

    public final void notifyListener()
    {
        boolean hasAvg = current.isSynced();
        float value;
        if (hasAvg)
        {
            long avg = current.matchedCount != 0 ? current.matchedDurationSum / current.matchedCount : 0;
            // An average of 16,666,666 gives about 60.0, and an average of 0 gives Infinity in
            // double arithmetic.
            value = (float)(1e9 / avg);
        }
        else
        {
            value = fallbackValue;
        }

        if (value == lastReported) return;

        if (value != -1 && lastReported != -1)
        {
            // Once the window's matched durations total at least 5e9, a change of 0.1 is reported;
            // otherwise it needs 1. For example, going from 60.0 to 60.5 is reported only with the
            // larger sum.
            float threshold = hasAvg && current.matchedDurationSum >= 5000000000L ? 0.1f : 1f;
            if (!(Math.abs(value - lastReported) >= threshold)) return;
        }
        else if (value == -1 && staleCount < 30)
        {
            return;
        }

        lastReported = value;
        this.listener.onRateChanged(value);
    }
}
