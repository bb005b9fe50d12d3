/*
 * Bundles many unrelated no-argument callbacks into one class: each instance keeps a byte tag and
 * one captured object, and invoke switches on the tag, casts the captured object to the type that
 * body expects and runs that body. The bodies range from small accessors and log-message builders
 * to coroutine-scope factories, a database helper factory, layout re-placement, composition-local
 * update flushing and two focus passes that walk modifier node chains. The node walks share one
 * pattern. They first scan the node's own chain, expanding delegating nodes whose kindSet carries
 * the 1024 bit. They then descend to children and stop each branch at its first node carrying that
 * bit. The class itself keeps no state besides its two final fields, so an instance can be invoked
 * repeatedly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.google.accompanist.drawablepainter.DrawablePainter;

import io.bidmachine.AdResponseCacheParamsCollector;

import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared no-argument callback; the tag selects which of the bundled bodies runs on the captured value.
 */
public final class TaggedLambda extends FunctionBase implements NoArgFunction {
    /**
     * Selects the body in invoke; values 0 to 28 have their own case, and every other byte value,
     * negative ones included, falls to the default case.
     */
    public final byte tag;
    /**
     * The single input of every body; its runtime type must match what the tag's case casts it to,
     * otherwise invoke fails with ClassCastException.
     */
    public final Object captured;

    /**
     * Always uses tag 3, whose body only null-checks the target; the owner argument is not stored.
     */
    public TaggedLambda(CallbackTarget target, CallbackOwner owner) {
        super(0);
        this.tag = 3;
        this.captured = target;
    }

    /**
     * General constructor; the caller must pair the tag with a captured object of the type that
     * tag's case casts to.
     */
    public TaggedLambda(Object captured, byte tag) {
        super(0);
        this.tag = tag;
        this.captured = captured;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0: {
                // True when the node sits inside a scrollable container, either by local or by view hierarchy.
                ScrollAwareNode node = (ScrollAwareNode) captured;
                boolean inScrollable = (Boolean) LocalReader.read(node, ScrollContainerLocals.inScrollableContainer);
                if (!inScrollable) {
                    int delay = PressTiming.indicationDelay;
                    // Reads the platform view for the node so its parent chain can be walked
                    // below.
                    View view = (View) NodeUtils.currentValueOf(node, PlatformLocals.view);
                    ViewParent parent = view.getParent();
                    // Walks upward only through ViewGroup parents: the first ancestor that delays
                    // child pressed state gives true, while reaching a non-ViewGroup parent or the
                    // top gives false. Example: with parents A returning false and then B
                    // returning true, the loop checks A, moves to B and returns true.
                    while (parent != null && (parent instanceof ViewGroup)) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        if (viewGroup.shouldDelayChildPressedState()) {
                            return true;
                        }
                        parent = viewGroup.getParent();
                    }
                    return false;
                }
                return true;
            }
            case 1: {
                // Wraps the collector's io dispatcher in a new DispatcherScope on every call, so
                // each call yields a distinct scope object.
                Dispatcher dispatcher = ((AdResponseCacheParamsCollector) captured).ioDispatcher;
                return new DispatcherScope(dispatcher);
            }
            case 2: {
                ScopeProvider provider = (ScopeProvider) captured;
                // Adds the job from Jobs.supervisor() to the provider's context and builds a scope
                // from the combined context.
                return NodeUtils.scopeOf(Contexts.plus(Jobs.supervisor(), provider.context));
            }
            // Only casts and null-checks the target: getClass throws NullPointerException when
            // captured is null, and the cast throws ClassCastException on a wrong type.
            case 3: {
                ((CallbackTarget) captured).getClass();
                return Unit.INSTANCE;
            }
            case 4: {
                Object shared = TextBoundaries.EMPTY;
                TextParagraph paragraph = (TextParagraph) captured;
                Locale locale = paragraph.intrinsics.textPaint.getTextLocale();
                CharSequence charSequence = paragraph.layoutHolder.layout.getText();
                TextBoundaries boundaries = new TextBoundaries((byte) 12);
                int length = charSequence.length();
                if (charSequence.length() >= 0) {
                    if (length >= 0 && length <= charSequence.length()) {
                        BreakIterator wordInstance = BreakIterator.getWordInstance(locale);
                        charSequence.length();
                        wordInstance.setText(new CharSequenceIterator(charSequence, length));
                        return boundaries;
                    }
                    Checks.throwIllegalArgument("input end index is outside the CharSequence");
                } else {
                    Checks.throwIllegalArgument("input start index is outside the CharSequence");
                }
                return null;
            }
            case 5: {
                ToggleModel model = (ToggleModel) captured;
                ParcelableSnapshotMutableState state = model.selected;
                // Reads and then writes the snapshot state, flipping it: true becomes false and
                // false becomes true.
                boolean selected = (Boolean) state.getValue();
                state.setValue(!selected);
                return Unit.INSTANCE;
            }
            case 6: {
                DeferredValue deferred = (DeferredValue) captured;
                // Delegates to the deferred value's invoke and returns its result unchanged.
                return deferred.invoke();
            }
            case 7: {
                ToggleView toggleView = (ToggleView) captured;
                toggleView.setEnabled(true);
                return Unit.INSTANCE;
            }
            case 8: {
                ClickTarget clickTarget = (ClickTarget) captured;
                // Runs the click action and returns Boolean.TRUE whatever the action did.
                clickTarget.onClick.invoke();
                return Boolean.TRUE;
            }
            case 9: {
                DrawablePainter drawablePainter = (DrawablePainter) captured;
                // Creates a new PainterCallback tagged 2 around the painter on every call.
                return new PainterCallback(drawablePainter, (byte) 2);
            }
            case 10: {
                // Flushes pending focus invalidations: properties nodes mark their targets,
                // event nodes recompute their state, then the targets refresh.
                FocusInvalidations invalidations = (FocusInvalidations) captured;
                // The three sets act as shared queues: this pass drains properties and events and
                // fills targets, and each set is cleared once its stage has finished.
                LinkedHashSet properties = (LinkedHashSet) invalidations.properties;
                LinkedHashSet events = (LinkedHashSet) invalidations.events;
                LinkedHashSet targets = (LinkedHashSet) invalidations.targets;
                for (FocusPropertiesNode propertiesNode : (LinkedHashSet<FocusPropertiesNode>) properties) {
                    // Detached properties nodes are skipped here but are still removed by the
                    // clear after the loop.
                    if (!((NodeBase) propertiesNode).node.attached) {
                        continue;
                    }
                    NodeBase owner = (NodeBase) propertiesNode;
                    NodeBase current = owner.node;
                    ObjectVector stack = null;
                    // First stage of the walk covers the node's own chain: a FocusTarget is
                    // queued, and a delegating node with the 1024 kind bit is expanded into those
                    // of its delegates that carry the bit.
                    while (current != null) {
                        if (current instanceof FocusTarget) {
                            targets.add((FocusTarget) current);
                        } else if ((current.kindSet & 1024) != 0 && (current instanceof NodeDelegator)) {
                            NodeBase delegate = ((NodeDelegator) current).firstDelegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 1024) != 0) {
                                    // A single matching delegate is followed directly without a
                                    // stack. From the second match on, the current node and each
                                    // further match are pushed, and the walk continues with
                                    // whatever popOrNull hands back.
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new ObjectVector(new NodeBase[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // With exactly one match the loop continues on that delegate; with
                            // none or several, the next node comes from the stack, and a null
                            // result ends the walk.
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = NodeTraversal.popOrNull(stack);
                    }
                    NodeBase self = owner.node;
                    // Descending into children needs an attached node; otherwise the pass raises
                    // IllegalState through Checks.
                    if (!self.attached) {
                        Checks.throwIllegalState("visitChildren called on an unattached node");
                        return null;
                    }
                    // branches is used as a stack: removeAt(size - 1) takes the last added node,
                    // so children are explored depth first.
                    ObjectVector branches = new ObjectVector(new NodeBase[16]);
                    NodeBase firstChild = self.child;
                    // Seeds the stack with the node's direct child if there is one, otherwise
                    // through NodeTraversal.addChildrenOf.
                    if (firstChild == null) {
                        NodeTraversal.addChildrenOf(branches, self);
                    } else {
                        branches.add(firstChild);
                    }
                    while (branches.isNotEmpty()) {
                        NodeBase branch = (NodeBase) branches.removeAt(branches.size - 1);
                        // A branch whose childKindSet lacks the 1024 bit is not scanned; its
                        // children are queued instead.
                        if ((branch.childKindSet & 1024) == 0) {
                            NodeTraversal.addChildrenOf(branches, branch);
                            continue;
                        }
                        // Walks down the chain to the first node with the 1024 bit, visits it with
                        // the same delegate expansion, then breaks, so later nodes in this
                        // branch's chain are not visited.
                        for (; branch != null; branch = branch.child) {
                            if ((branch.kindSet & 1024) != 0) {
                                ObjectVector pending = null;
                                while (branch != null) {
                                    if (branch instanceof FocusTarget) {
                                        targets.add((FocusTarget) branch);
                                    } else if ((branch.kindSet & 1024) != 0 && (branch instanceof NodeDelegator)) {
                                        NodeBase delegate = ((NodeDelegator) branch).firstDelegate;
                                        int count = 0;
                                        for (; delegate != null; delegate = delegate.child) {
                                            if ((delegate.kindSet & 1024) != 0) {
                                                if (++count == 1) {
                                                    branch = delegate;
                                                } else {
                                                    if (pending == null) {
                                                        pending = new ObjectVector(new NodeBase[16]);
                                                    }
                                                    if (branch != null) {
                                                        pending.add(branch);
                                                        branch = null;
                                                    }
                                                    pending.add(delegate);
                                                }
                                            }
                                        }
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    branch = NodeTraversal.popOrNull(pending);
                                }
                                break;
                            }
                        }
                    }
                }
                // Properties are fully processed at this point, while the targets collected above
                // stay queued for the final stage.
                properties.clear();
                Set invalidatedTargets = new LinkedHashSet<>();
                for (FocusEventNode eventNode : (LinkedHashSet<FocusEventNode>) events) {
                    boolean attached = ((NodeBase) eventNode).node.attached;
                    // Default state, delivered when the node is detached or when no target is
                    // found.
                    FocusStateValue state = FocusStateValue.Inactive;
                    // A detached event node is told Inactive at once, without any walk.
                    if (!attached) {
                        eventNode.onFocusEvent(state);
                    } else {
                        NodeBase owner = (NodeBase) eventNode;
                        NodeBase current = owner.node;
                        // These values are tracked across both walk stages: whether more than one
                        // target was seen, the last target seen, and whether any seen target is
                        // already queued.
                        boolean hasMultipleTargets = false;
                        boolean needsUpdate = true;
                        FocusTarget lastTarget = null;
                        ObjectVector stack = null;
                        while (current != null) {
                            if (current instanceof FocusTarget) {
                                FocusTarget target = (FocusTarget) current;
                                if (lastTarget != null) {
                                    hasMultipleTargets = true;
                                }
                                // A target already in targets will be handled in the last stage,
                                // so this node's own event is skipped. The target is also recorded
                                // in invalidatedTargets, which forces its refresh there.
                                if (targets.contains(target)) {
                                    invalidatedTargets.add(target);
                                    needsUpdate = false;
                                }
                                lastTarget = target;
                            } else if ((current.kindSet & 1024) != 0 && (current instanceof NodeDelegator)) {
                                NodeBase delegate = ((NodeDelegator) current).firstDelegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 1024) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new ObjectVector(new NodeBase[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversal.popOrNull(stack);
                        }
                        NodeBase self = owner.node;
                        if (!self.attached) {
                            Checks.throwIllegalState("visitChildren called on an unattached node");
                            return null;
                        }
                        ObjectVector branches = new ObjectVector(new NodeBase[16]);
                        NodeBase firstChild = self.child;
                        if (firstChild == null) {
                            NodeTraversal.addChildrenOf(branches, self);
                        } else {
                            branches.add(firstChild);
                        }
                        while (branches.isNotEmpty()) {
                            NodeBase branch = (NodeBase) branches.removeAt(branches.size - 1);
                            if ((branch.childKindSet & 1024) == 0) {
                                NodeTraversal.addChildrenOf(branches, branch);
                                continue;
                            }
                            for (; branch != null; branch = branch.child) {
                                if ((branch.kindSet & 1024) != 0) {
                                    ObjectVector pending = null;
                                    while (branch != null) {
                                        if (branch instanceof FocusTarget) {
                                            FocusTarget target = (FocusTarget) branch;
                                            if (lastTarget != null) {
                                                hasMultipleTargets = true;
                                            }
                                            if (targets.contains(target)) {
                                                invalidatedTargets.add(target);
                                                needsUpdate = false;
                                            }
                                            lastTarget = target;
                                        } else if ((branch.kindSet & 1024) != 0 && (branch instanceof NodeDelegator)) {
                                            NodeBase delegate = ((NodeDelegator) branch).firstDelegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 1024) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegate;
                                                    } else {
                                                        if (pending == null) {
                                                            pending = new ObjectVector(new NodeBase[16]);
                                                        }
                                                        if (branch != null) {
                                                            pending.add(branch);
                                                            branch = null;
                                                        }
                                                        pending.add(delegate);
                                                    }
                                                }
                                            }
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        branch = NodeTraversal.popOrNull(pending);
                                    }
                                    break;
                                }
                            }
                        }
                        // With several targets the aggregated state is used, with exactly one that
                        // target's state is used, and with none the state stays Inactive. Example:
                        // one unqueued target reporting state S delivers S.
                        if (needsUpdate) {
                            if (hasMultipleTargets) {
                                state = FocusEvents.aggregatedState(eventNode);
                            } else if (lastTarget != null) {
                                state = lastTarget.focusState();
                            }
                            eventNode.onFocusEvent(state);
                        }
                    }
                }
                events.clear();
                // Only attached targets are invalidated; detached ones are simply dropped by the
                // clear below.
                for (FocusTarget target : (LinkedHashSet<FocusTarget>) targets) {
                    if (target.attached) {
                        FocusStateValue previousState = target.focusState();
                        target.invalidateFocus();
                        // Refreshes a target when invalidation changed its state, or when an event
                        // node deferred to it; an unchanged target that no event node saw is left
                        // alone.
                        if (previousState != target.focusState() || invalidatedTargets.contains(target)) {
                            FocusEvents.refresh(target);
                        }
                    }
                }
                targets.clear();
                invalidatedTargets.clear();
                // Each set was cleared above, so a non-empty set here means an entry was queued by
                // the calls made after that clear. This raises IllegalState, checked in the order
                // properties, events, targets.
                if (!properties.isEmpty()) {
                    Checks.throwIllegalState("Unprocessed FocusProperties nodes");
                } else if (!events.isEmpty()) {
                    Checks.throwIllegalState("Unprocessed FocusEvent nodes");
                } else if (!targets.isEmpty()) {
                    Checks.throwIllegalState("Unprocessed FocusTarget nodes");
                } else {
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 11: {
                FocusTarget target = (FocusTarget) captured;
                // Calls fetchProperties and discards the returned properties.
                target.fetchProperties();
                return Unit.INSTANCE;
            }
            case 12: {
                // Requests focus on the first focus target found in the node itself or below it.
                NodeBase root = (FocusRootNode) captured;
                FocusCallback callback = FocusCallback.DEFAULT;
                boolean focused = false;
                // First stage scans the root's own chain, and the first FocusTarget there ends the
                // search. Only when that chain is exhausted, with current null, does the search
                // descend into children.
                NodeBase current = root.node;
                ObjectVector stack = null;
                while (true) {
                    if (current == null) {
                        NodeBase self = root.node;
                        // The child search requires an attached root; otherwise IllegalState is
                        // raised.
                        if (self.attached) {
                            ObjectVector branches = new ObjectVector(new NodeBase[16]);
                            NodeBase firstChild = self.child;
                            if (firstChild == null) {
                                NodeTraversal.addChildrenOf(branches, self);
                            } else {
                                branches.add(firstChild);
                            }
                            search:
                            while (branches.isNotEmpty()) {
                                NodeBase branch = (NodeBase) branches.removeAt(branches.size - 1);
                                if ((branch.childKindSet & 1024) == 0) {
                                    NodeTraversal.addChildrenOf(branches, branch);
                                    continue;
                                }
                                for (; branch != null; branch = branch.child) {
                                    if ((branch.kindSet & 1024) != 0) {
                                        ObjectVector pending = null;
                                        while (branch != null) {
                                            if (branch instanceof FocusTarget) {
                                                FocusTarget target = (FocusTarget) branch;
                                                // The first target found decides the result. A
                                                // focusable target gets focus directly; otherwise
                                                // FocusSearch.findAndFocus is tried from it with
                                                // argument 7 and the default callback. Either way
                                                // the whole search stops.
                                                if (target.fetchProperties().canFocus) {
                                                    focused = FocusTransactions.requestFocus(target);
                                                    break search;
                                                }
                                                focused = FocusSearch.findAndFocus(target, 7, callback);
                                                break search;
                                            }
                                            if ((branch.kindSet & 1024) != 0 && (branch instanceof NodeDelegator)) {
                                                NodeBase delegate = ((NodeDelegator) branch).firstDelegate;
                                                int count = 0;
                                                for (; delegate != null; delegate = delegate.child) {
                                                    if ((delegate.kindSet & 1024) != 0) {
                                                        if (++count == 1) {
                                                            branch = delegate;
                                                        } else {
                                                            if (pending == null) {
                                                                pending = new ObjectVector(new NodeBase[16]);
                                                            }
                                                            if (branch != null) {
                                                                pending.add(branch);
                                                                branch = null;
                                                            }
                                                            pending.add(delegate);
                                                        }
                                                    }
                                                }
                                                if (count == 1) {
                                                    continue;
                                                }
                                            }
                                            branch = NodeTraversal.popOrNull(pending);
                                        }
                                        break;
                                    }
                                }
                            }
                            // Ends the outer loop whether or not a target was found; with none
                            // found, focused stays false.
                            break;
                        }
                        Checks.throwIllegalState("visitChildren called on an unattached node");
                        return null;
                    }
                    if (!(current instanceof FocusTarget)) {
                        if ((current.kindSet & 1024) != 0 && (current instanceof NodeDelegator)) {
                            NodeBase delegate = ((NodeDelegator) current).firstDelegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 1024) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new ObjectVector(new NodeBase[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = NodeTraversal.popOrNull(stack);
                        continue;
                    }
                    FocusTarget target = (FocusTarget) current;
                    if (target.fetchProperties().canFocus) {
                        focused = FocusTransactions.requestFocus(target);
                    } else {
                        focused = FocusSearch.findAndFocus(target, 7, callback);
                    }
                    break;
                }
                // True only when a focus request or focus search reported success.
                return focused;
            }
            case 13: {
                OpenHelperConfig config = (OpenHelperConfig) captured;
                Context context = config.context;
                String name = config.name;
                SQLiteOpenHelper helper;
                // Both a name and the no-backup flag are needed to place the file under
                // getNoBackupFilesDir; otherwise name is passed as it is, including null.
                if (name != null && config.useNoBackupDirectory) {
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    // requireNonNull turns a null directory into NullPointerException here rather
                    // than a broken path.
                    String absolutePath = new File(Objects.requireNonNull(noBackupFilesDir), name).getAbsolutePath();
                    TaggedHolder holder = new TaggedHolder((byte) 25);
                    DatabaseCallback callback = config.callback;
                    boolean allowDataLoss = config.allowDataLossOnRecovery;
                    helper = new DatabaseOpenHelper(context, absolutePath, holder, callback, allowDataLoss);
                } else {
                    String configName = config.name;
                    TaggedHolder holder = new TaggedHolder((byte) 25);
                    DatabaseCallback callback = config.callback;
                    boolean allowDataLoss = config.allowDataLossOnRecovery;
                    helper = new DatabaseOpenHelper(context, configName, holder, callback, allowDataLoss);
                }
                // Applied after construction and in both branches, so the config's write-ahead
                // setting always reaches the helper.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            }
            case 14: {
                Object systemService = ((EditorHost) captured).view.getContext().getSystemService("input_method");
                // Null-check: a missing input method service throws NullPointerException here
                // instead of being returned as null.
                systemService.getClass();
                return (InputMethodManager) systemService;
            }
            case 15: {
                NodeLayoutState layoutState = ((androidx.compose.ui.node.a) captured).y;
                // Marks the main measure pass dirty and, when a lookahead pass exists, that one
                // too; a missing lookahead pass is skipped.
                layoutState.measurePass.childrenDirty = true;
                LookaheadPass lookaheadPass = layoutState.lookaheadPass;
                if (lookaheadPass != null) {
                    lookaheadPass.childrenDirty = true;
                }
                return Unit.INSTANCE;
            }
            case 16: {
                // Places the children again and marks those whose place order was dropped as not placed.
                MeasurePass measurePass = (MeasurePass) captured;
                NodeLayoutState layoutState = measurePass.layoutState;
                androidx.compose.ui.node.a layoutNode = layoutState.layoutNode;
                // The counter restarts at zero before the placement block runs again.
                layoutState.nextPlaceOrder = 0;
                ObjectVector children = layoutNode.r();
                int childCount = children.size;
                if (childCount > 0) {
                    Object[] items = children.items;
                    int index = 0;
                    do {
                        // Before placing, each child's current place order is saved, replaced with
                        // Integer.MAX_VALUE, and placed is cleared; usage 2 becomes 3, and other
                        // usage values are kept.
                        MeasurePass childPass = ((androidx.compose.ui.node.a) items[index]).y.measurePass;
                        childPass.previousPlaceOrder = childPass.placeOrder;
                        childPass.placeOrder = Integer.MAX_VALUE;
                        childPass.placed = false;
                        if (childPass.usage == 2) {
                            childPass.usage = 3;
                        }
                        index++;
                    } while (index < childCount);
                }
                ObjectVector children2 = layoutNode.r();
                int childCount2 = children2.size;
                if (childCount2 > 0) {
                    Object[] items2 = children2.items;
                    int index2 = 0;
                    do {
                        ((androidx.compose.ui.node.a) items2[index2]).y.measurePass.alignmentLines.getClass();
                        index2++;
                    } while (index2 < childCount2);
                }
                MeasureOutcome outcome = measurePass.innerCoordinator().measureResult();
                // Runs the placement block of the inner coordinator's measure result in its
                // owner's placement scope.
                outcome.placementBlock.invoke(outcome.owner.placementScope);
                ObjectVector children3 = layoutNode.r();
                int childCount3 = children3.size;
                if (childCount3 > 0) {
                    Object[] items3 = children3.items;
                    int index3 = 0;
                    do {
                        androidx.compose.ui.node.a child = (androidx.compose.ui.node.a) items3[index3];
                        MeasurePass childPass = child.y.measurePass;
                        int placeOrder = child.o();
                        // Only children whose o() value differs from the order saved before
                        // placement are handled. After D() and t() are called on the parent, a
                        // child still reporting Integer.MAX_VALUE gets its subtree marked not
                        // placed. Example: a child saved with order 3 that reports MAX_VALUE is
                        // marked not placed.
                        if (childPass.previousPlaceOrder != placeOrder) {
                            layoutNode.D();
                            layoutNode.t();
                            int newPlaceOrder = child.o();
                            if (newPlaceOrder == Integer.MAX_VALUE) {
                                child.y.measurePass.markSubtreeNotPlaced();
                            }
                        }
                        index3++;
                    } while (index3 < childCount3);
                }
                ObjectVector children4 = layoutNode.r();
                int childCount4 = children4.size;
                if (childCount4 > 0) {
                    Object[] items4 = children4.items;
                    int index4 = 0;
                    do {
                        // Only null-checks each child's alignment lines state.
                        AlignmentLinesState alignmentLines = ((androidx.compose.ui.node.a) items4[index4]).y.measurePass.alignmentLines;
                        alignmentLines.getClass();
                        alignmentLines.getClass();
                        index4++;
                    } while (index4 < childCount4);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                NodeLayoutState layoutState = (NodeLayoutState) captured;
                // Remeasures the outer coordinator with the last constraints stored in the layout
                // state.
                layoutState.outerCoordinator().remeasure(layoutState.lastConstraints);
                return Unit.INSTANCE;
            }
            case 18: {
                return ((MessageHolder) captured).message;
            }
            case 19: {
                StringBuilder sb = new StringBuilder("Cleanup is skipped due not existing eviction policy (free space ");
                StorageStats stats = (StorageStats) captured;
                // A null stats object appends the text null. Example: freeSpacePercent 12.5 gives
                // a message ending in free space 12.5%).
                StringBuilder sbAppend = sb.append(stats != null ? Double.valueOf(stats.freeSpacePercent) : null);
                sbAppend.append("%)");
                return sbAppend.toString();
            }
            case 20: {
                // Casts the range's value to String; a value of any other type throws
                // ClassCastException.
                return "Return from cache: " + (String) ((IntRange) captured).value;
            }
            case 21: {
                // Puts each list element on its own line after the heading.
                return "Download and score stat:\n" + CollectionUtils.joinToString((ArrayList) captured, "\n", null, null, null, 62);
            }
            case 22: {
                return "Unhold holder's media files, holder: " + captured;
            }
            case 23: {
                // Built the same way as tag 2, but the context comes from the component's parent.
                return NodeUtils.scopeOf(Contexts.plus(Jobs.supervisor(), ((ScopedComponent) captured).parent.context()));
            }
            case 24: {
                AtomicBoolean initialized = Manager.initialized;
                Context context = ((ContextOwner) captured).getContext();
                // Null-checks the context before it is unwrapped and passed to Manager.check,
                // whose result is returned.
                context.getClass();
                return Manager.check(ContextHelper.unwrap(context));
            }
            case 25: {
                // Notifies consumers of the locals that were removed from or inserted into the tree.
                LocalUpdateQueue queue = (LocalUpdateQueue) captured;
                // Cleared before processing, so the flag already reads false while consumers are
                // invalidated and updated below.
                queue.updateScheduled = false;
                // Collects consumers across all entries; being a set, it lets each consumer be
                // updated once even if several entries invalidate it.
                HashSet updated = new HashSet();
                ObjectVector removedNodes = queue.removedNodes;
                int removedCount = removedNodes.size;
                if (removedCount > 0) {
                    Object[] items = removedNodes.items;
                    int index = 0;
                    do {
                        androidx.compose.ui.node.a layoutNode = (androidx.compose.ui.node.a) items[index];
                        // removedKeys is read at the same index as removedNodes, so the two
                        // vectors must stay aligned in length and order; the same holds for
                        // insertedKeys and insertedNodes.
                        LocalKey key = (LocalKey) queue.removedKeys.items[index];
                        NodeBase head = (NodeBase) layoutNode.x.c;
                        // Entries whose head node is no longer attached are dropped without
                        // invalidating anything.
                        if (head.attached) {
                            LocalUpdateQueue.invalidateConsumers(head, key, updated);
                        }
                        index++;
                    } while (index < removedCount);
                }
                // Both vector pairs are emptied before updateLocals runs, so the queue is already
                // empty during those calls.
                queue.removedNodes.clear();
                queue.removedKeys.clear();
                ObjectVector insertedNodes = queue.insertedNodes;
                int insertedCount = insertedNodes.size;
                if (insertedCount > 0) {
                    Object[] items2 = insertedNodes.items;
                    int index2 = 0;
                    do {
                        NodeBase node = (CompatNode) items2[index2];
                        LocalKey key = (LocalKey) queue.insertedKeys.items[index2];
                        if (node.attached) {
                            LocalUpdateQueue.invalidateConsumers(node, key, updated);
                        }
                        index2++;
                    } while (index2 < insertedCount);
                }
                queue.insertedNodes.clear();
                queue.insertedKeys.clear();
                // HashSet iteration order is unspecified, so consumers are updated in no fixed
                // order.
                Iterator it = updated.iterator();
                while (it.hasNext()) {
                    ((CompatNode) it.next()).updateLocals();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                String message = ((ConsoleMessage) captured).message();
                message.getClass();
                // Replaces the fixed alert prefix text with an empty string through
                // StringHelper.replace; a null message throws NullPointerException at the getClass
                // check above.
                return StringHelper.replace(message, "AppodealAlert:", "", false);
            }
            case 27: {
                int orientation = ((Configuration) captured).orientation;
                Handler handler = MainThread.handler;
                String label = "UNKNOWN";
                // Orientation 0 maps to UNDEFINED, 1 to PORTRAIT and 2 to LANDSCAPE, and any other
                // value keeps UNKNOWN. Example: 2 yields onConfigurationChanged: LANDSCAPE.
                if (orientation == 0) {
                    label = "UNDEFINED";
                } else if (orientation != 1) {
                    if (orientation == 2) {
                        label = "LANDSCAPE";
                    }
                } else {
                    label = "PORTRAIT";
                }
                return "onConfigurationChanged: ".concat(label);
            }
            case 28: {
                return ((LabelSource) captured).label;
            }
            default: {
                // Any tag outside 0 to 28 expects a ValueSupplier and returns what its compute
                // gives.
                ValueSupplier supplier = (ValueSupplier) captured;
                return supplier.compute();
            }
        }
    }
}
