/*
 * Holds the lookahead-pass layout state of a layout node: its position, its latest measure result
 * and a cached copy of that result's alignment lines. Placing records a new position and notifies
 * the lookahead delegate and the wrapper code of any move, then runs the result's place action
 * unless placement is suppressed. A result must be stored through setLookaheadDelegate before
 * placing. Parent links and cumulative offsets come from walking up the layout node chain.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LookaheadNode extends NodeWrapper implements DensityScope {

    public final LayoutNode layoutNode;

    public long position;

    public final LookaheadMeasureHelper measureHelper;

    public final LinkedHashMap lookaheadMap;

    public LookaheadResult lookaheadResult;

    /**
     * Copy of the last alignment-line map that differed from the cache, created lazily; new
     * results are compared against it to decide whether alignment lines must be invalidated.
     */
    public LinkedHashMap cachedAlignmentLines;

    public LookaheadNode(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
        this.position = PackedSize.ZERO;
        this.measureHelper = new LookaheadMeasureHelper(this);
        this.lookaheadMap = new LinkedHashMap();
    }

    @Override
    public final void place(long newPosition, float zIndex, PlaceScope placeScope) {
        long oldPosition = this.position;
        int marker = PackedSize.MARKER;
        // Notifications fire only on a real move, so re-placing at the same position, as
        // placeAtCurrentPosition does, only reruns the place action.
        if (oldPosition != newPosition) {
            this.position = newPosition;
            LayoutNode layoutNode = this.layoutNode;
            LayoutDelegate layoutDelegate = layoutNode.node.layoutState.lookaheadDelegate;
            if (layoutDelegate != null) {
                layoutDelegate.onChildPositionChanged();
            }
            NodeWrapper.onPositionChanged(layoutNode);
        }
        // A suppressed node still records its new position but does not run its place action.
        if (this.placementSuppressed) {
            return;
        }
        runLookaheadPlacement();
    }

    @Override
    public final NodeWrapper getParentWrapper() {
        LayoutNode layoutNode = this.layoutNode.parent;
        if (layoutNode != null) {
            return layoutNode.getLookaheadNode();
        }
        return null;
    }

    @Override
    public final boolean hasLookaheadResult() {
        return this.lookaheadResult != null;
    }

    @Override
    public final LookaheadResult requireLookaheadResult() {
        LookaheadResult lookaheadResult = this.lookaheadResult;
        if (lookaheadResult != null) {
            return lookaheadResult;
        }
        // Placing before any measure result is stored ends here with an illegal-state error.
        ErrorUtils.throwIllegalState("LookaheadDelegate has not been measured yet when measureResult is requested.");
        return null;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final Object getParentData() {
        return this.layoutNode.getParentData();
    }

    @Override
    public final boolean getIsShallowPlacing() {
        return true;
    }

    @Override
    public final void placeAtCurrentPosition() {
        place(this.position, 0.0f, null);
    }

    public void runLookaheadPlacement() {
        LookaheadResult requireLookaheadResult = requireLookaheadResult();
        requireLookaheadResult.placeAction.invoke(requireLookaheadResult.owner.placementScope);
    }

    public final long calculateOffsetFrom(LookaheadNode lookaheadNode) {
        LookaheadNode lookaheadNode2 = this;
        long j = PackedSize.ZERO;
        // Sums positions from this node upward, not counting the target's own; e.g. this at (3,2)
        // under a parent at (10,5), with the grandparent as target, gives (13,7).
        while (!lookaheadNode2.equals(lookaheadNode)) {
            long j2 = lookaheadNode2.position;
            // Adds the packed x/y halves of both offsets separately
            j = PackingUtil.packInts(((int) (j >> 32)) + ((int) (j2 >> 32)), ((int) (j & 4294967295L)) + ((int) (j2 & 4294967295L)));
            LayoutNode layoutNode = lookaheadNode2.layoutNode.outer;
            // getClass acts as a null check: if the walk passes the root without meeting the
            // target, it throws NullPointerException.
            layoutNode.getClass();
            lookaheadNode2 = layoutNode.getLookaheadNode();
            lookaheadNode2.getClass();
        }
        return j;
    }

    @Override
    public final float getDensity() {
        return this.layoutNode.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.layoutNode.getFontScale();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.layoutNode.node.layoutDirection;
    }

    public final void setLookaheadDelegate(LookaheadResult lookaheadResult) {
        Unit unit;
        if (lookaheadResult != null) {
            setMeasuredSize(IntOffsetFactory.of(lookaheadResult.width, lookaheadResult.height));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            setMeasuredSize(0L);
        }
        if (!PackingUtil.areEqual(this.lookaheadResult, lookaheadResult) && lookaheadResult != null) {
            Map map = lookaheadResult.alignmentLines;
            Map map2 = this.cachedAlignmentLines;
            // Skips the comparison when both the cached map and the new map are empty, so nodes
            // without alignment lines allocate no cache.
            if ((map2 != null && !map2.isEmpty()) || !map.isEmpty()) {
                if (!PackingUtil.areEqual(map, this.cachedAlignmentLines)) {
                    LayoutDelegate layoutDelegate = this.layoutNode.node.layoutState.lookaheadDelegate;
                    layoutDelegate.getClass();
                    // Changed lines make the delegate recompute its alignment lines before the
                    // cache is updated.
                    layoutDelegate.alignmentLines.invalidate();
                    LinkedHashMap linkedHashMap = this.cachedAlignmentLines;
                    if (linkedHashMap == null) {
                        linkedHashMap = new LinkedHashMap();
                        this.cachedAlignmentLines = linkedHashMap;
                    }
                    // Clearing first keeps lines absent from the new result from lingering in the
                    // reused cache.
                    linkedHashMap.clear();
                    linkedHashMap.putAll(map);
                }
            }
        }
        this.lookaheadResult = lookaheadResult;
    }
}
