/*
 * Slot spec with a single slot named "data". fill copies the source's first value into the output,
 * and DEFAULT is built with (0, 1, 1).
 */
package unnamed;

public final class DataSlotSpec extends SlotSpecBase {

    public DataSlotSpec(int a, int b, int c) {
        super(a, b, c);
    }

    public static final DataSlotSpec DEFAULT = new DataSlotSpec(0, 1, 1);

    @Override
    public final void fill(SlotSource source, FloorResult floor, IndexedArray out, SlotCallback cb) {
        out.append(source.valueAt(0));
    }

    @Override
    public final String name(int i) {
        // Other indices use the base class naming.
        return i == 0 ? "data" : super.name(i);
    }
}
