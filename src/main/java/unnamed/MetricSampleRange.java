/*
 * Sample range over a MetricSource. Its maximum and minimum are looked up at the current position,
 * and both call validate before the lookup.
 */
package unnamed;

public final class MetricSampleRange extends SampleRangeBase {

    public final MetricSource source;

    public MetricSampleRange(MetricSource source, long start, long end) {
        super(start, end);
        this.source = source;
    }

    @Override
    public final long getMaximum() {
        this.validate();
        return this.source.maximumOf(this.position);
    }

    @Override
    public final long getMinimum() {
        this.validate();
        return this.source.minimumOf(this.position);
    }
}
