/*
 * Turns a three-argument function into a collect source: collect hands the upstream source,
 * collector and frame to the function and returns its result.
 */
package unnamed;

public final class FlowCollectorAdapter implements CollectSource {
    public final TriFunction function;
    public final CollectSource upstream;

    public FlowCollectorAdapter(TriFunction function, CollectSource upstream) {
        // getClass rejects a null function at construction.
        function.getClass();
        this.function = function;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ValueCollector collector, SuspendFrame frame) {
        return this.function.invoke(this.upstream, collector, frame);
    }
}
