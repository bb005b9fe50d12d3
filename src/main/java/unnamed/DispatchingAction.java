/*
 * Packs eighteen small actions into one class. The constructor stores two objects and a byte tag.
 * invoke switches on the tag, casts the objects to the types that branch needs, and runs it.
 * Branches build a message string, return a value such as a File or SharedPreferences, or change
 * state and return the value held in unit. Tags 0 to 16 have their own case, and any other tag
 * reaches the default branch. Each tag must be paired with objects of the types its branch casts
 * to, or invoke throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;

import androidx.compose.ui.platform.AndroidComposeView;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;

public final class DispatchingAction extends w03 implements h52 {
    /**
     * Picks the branch in invoke. Every byte outside 0 to 16, negative values included, runs the
     * default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Both objects are stored uncast, so a wrong pairing of tag and types only fails when invoke
     * runs.
     */
    public DispatchingAction(Object first, Object second, byte kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // These locals are shared by several cases: empty is used by case 11, value by cases 2 and
        // 14, manager by case 14 and index as the loop counter of case 15.
        String empty = "";
        ClipboardManager manager = null;
        Object value = null;
        int index = 0;
        x16 unit = x16.a;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // For example, an action value X gives "X. Collected cache params: " followed by
                // whatever CacheFormatter.format returns for second.
                return ((ActionHolder) first).action.getActionValue() + ". Collected cache params: " + CacheFormatter.format((CacheParams) second);
            case 1:
                {
                    AndroidComposeView view = (AndroidComposeView) first;
                    ViewGroup group = view.getAndroidViewsHandler$ui_release();
                    View holderView = (hb6) second;
                    // The view is detached first. Its entry is then removed from the
                    // holder-to-node map, and the node that removal returns is the key used to
                    // drop the reverse entry, so both maps lose the pair together.
                    group.removeViewInLayout(holderView);
                    HashMap<androidx.compose.ui.node.a, ci> layoutNodeToHolder = view.getAndroidViewsHandler$ui_release()
                            .getLayoutNodeToHolder();
                    Object layoutNode = view.getAndroidViewsHandler$ui_release().getHolderToLayoutNode().remove(holderView);
                    bz5.k(layoutNodeToHolder).remove(layoutNode);
                    WeakHashMap viewMap = ya6.a;
                    // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO on Android.
                    holderView.setImportantForAccessibility(0);
                    return unit;
                }
            case 2:
                {
                    lp4 bounds = (lp4) first;
                    // A non-null first is returned as it is. Otherwise a value is built from the
                    // coordinates in second, and the case returns null when those coordinates are
                    // null or u() returns false.
                    if (bounds == null) {
                        h13 coordinates = ((n50) second).p;
                        if (coordinates == null || !coordinates.u()) {
                            coordinates = null;
                        }
                        if (coordinates != null) {
                            long size = sc3.y0(coordinates.a());
                            value = mi4.a(v14.b, size);
                        }
                    } else {
                        value = bounds;
                    }
                    return value;
                }
            case 3:
                {
                    ((ScopeOwner) first).callback.invoke((ScopeEvent) second);
                    return unit;
                }
            case 4:
                // For example, error message "timeout" and second "a.bin" give "Download failed
                // (timeout): a.bin".
                return "Download failed (" + ((DownloadResult) first).error.getMessage() + "): " + (String) second;
            case 5:
                ((oq4) first).b = ((ValueSource) second).currentValue();
                return unit;
            case 6:
                ((oq4) first).b = dy.r((l02) second, o94.a);
                return unit;
            case 7:
                {
                    tm2 nodes = ((androidx.compose.ui.node.a) first).x;
                    oq4 ref = (oq4) second;
                    // Nothing is visited unless bit 8 is set in c.e. Otherwise the walk starts at
                    // nodes.b_3, follows f, and searches below each node that has bit 8 in d.
                    if ((((oo3) nodes.c).e & 8) != 0) {
                        for (oo3 node = (cn5) nodes.b_3; node != null; node = node.f) {
                            if ((node.d & 8) != 0) {
                                oo3 current = node;
                                bu3 stack = null;
                                // This is a depth-first search without recursion. current is the
                                // node being examined, stack holds pending branches, and the loop
                                // ends once bz5.U returns null.
                                while (current != null) {
                                    if (current instanceof q25) {
                                        q25 matched = (q25) current;
                                        // P() places a new o25 in ref.b with d set to true. G()
                                        // then sets c on whatever ref.b holds, and V receives that
                                        // same object, so later matches share it until another P()
                                        // replaces it.
                                        if (matched.P()) {
                                            o25 collected = new o25();
                                            ref.b = collected;
                                            collected.d = true;
                                        }
                                        if (matched.G()) {
                                            ((o25) ref.b).c = true;
                                        }
                                        matched.V((o25) ref.b);
                                    } else if ((current.d & 8) != 0 && current instanceof fb1) {
                                        oo3 child = ((fb1) current).p;
                                        int count = 0;
                                        for (; child != null; child = child.g) {
                                            if ((child.d & 8) != 0) {
                                                // A single flagged child is followed directly
                                                // without using the stack. From the second flagged
                                                // child on, the pending candidate and every further
                                                // child are pushed.
                                                if (++count == 1) {
                                                    current = child;
                                                } else {
                                                    if (stack == null) {
                                                        stack = new bu3(new oo3[16]);
                                                    }
                                                    if (current != null) {
                                                        stack.b(current);
                                                        current = null;
                                                    }
                                                    stack.b(child);
                                                }
                                            }
                                        }
                                        // With exactly one flagged child, continue examines it
                                        // next. With none or several, the next node is taken from
                                        // the stack.
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    current = bz5.U(stack);
                                }
                            }
                        }
                    }
                    return unit;
                }
            case 8:
                {
                    c23 owner = (c23) first;
                    o93 parent = owner.a().l;
                    w94 scope;
                    // Uses the placement scope of the parent when owner.a().l exists, otherwise
                    // the scope that y40.P returns for owner.a_4.
                    if (parent != null) {
                        scope = parent.i;
                    } else {
                        scope = y40.P(owner.a_4).getPlacementScope();
                    }
                    a23 placement = (a23) second;
                    j52 layerBlock = placement.A;
                    // Without a layer block, the placeable goes through w94.e. With one, the
                    // position is shifted by placeable.f and passed to M together with the block.
                    if (layerBlock == null) {
                        rz3 placeable = owner.a();
                        long position = placement.B;
                        float zIndex = placement.C;
                        scope.getClass();
                        w94.e(placeable, position, zIndex);
                    } else {
                        x94 placeable = owner.a();
                        long position = placement.B;
                        float zIndex = placement.C;
                        scope.getClass();
                        // Each long holds two ints, the high half first and the low half second.
                        // For example, position (3, 4) plus offset (10, 20) gives (13, 24), which
                        // mw2.c packs again.
                        long offset = placeable.f;
                        int staticOffset = qu2.c;
                        // Adds the packed x/y halves of both offsets.
                        placeable.M(mw2.c((int) (position >> 32) + (int) (offset >> 32),
                                (int) (position & 0xffffffffL) + (int) (offset & 0xffffffffL)), zIndex, layerBlock);
                    }
                    return unit;
                }
            case 9:
                return "Hold media file " + ((File) first).getName() + ", holder: " + second;
            case 10:
                {
                    // The y coordinate and the closing parenthesis are added by
                    // StringUtils2.appendAndBuild, which also returns the result.
                    StringBuilder builder = new StringBuilder("SimulateClick: distribution=").append((Distribution) first)
                            .append(", normalized=(");
                    PointF point = (PointF) second;
                    return StringUtils2.appendAndBuild(builder.append(point.x).append(", "), point.y, ')');
                }
            case 11:
                {
                    ConsoleMessage message = (ConsoleMessage) second;
                    String location = (String) first;
                    String suffix = location != null && location.length() != 0 ? " at ".concat(location) : empty;
                    return message.message() + suffix + ":" + message.lineNumber();
                }
            case 12:
                {
                    rz3 node = (rz3) first;
                    kc0 param = (kc0) second;
                    fu4 staticValue = rz3.C;
                    node.l0(param);
                    return unit;
                }
            case 13:
                {
                    Context context = (Context) first;
                    // For an sg4.a of "n", the path is filesDir/datastore/n.preferences_pb under
                    // the application context, so every context passed in leads to the same file.
                    String fileName = ((sg4) second).a.concat(".preferences_pb");
                    return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
                }
            case 14:
                {
                    Dialog dialog = (DialogHolder) first;
                    ShareRequest request = (ShareRequest) second;
                    String text = request.text;
                    int type = request.type;
                    Throwable error;
                    // Mapping 1 opens the text through PackageChecker, and mapping 2 copies it to
                    // the clipboard as plain text with an empty label. Any other mapping does
                    // nothing. Throwables from either action are caught and stored in error, so
                    // the case still returns unit.
                    switch (ShareTypeMappings.$EnumSwitchMapping$0[ShareTypes.ordinalOf(type)]) {
                        case 1:
                            try {
                                Context context = dialog.getContext();
                                context.getClass();
                                PackageChecker.open(context, text);
                                break;
                            } catch (Throwable e) {
                                error = e;
                                break;
                            }
                        case 2:
                            try {
                                Context context = dialog.getContext();
                                context.getClass();
                                try {
                                    // If the service is missing, not a ClipboardManager, or
                                    // throws, value stays null and the case ends without copying.
                                    Object systemService = context.getSystemService("clipboard");
                                    manager = (ClipboardManager) (!(systemService instanceof ClipboardManager) ? null
                                            : systemService);
                                    value = manager;
                                } catch (Throwable ignored) {}
                                if (value == null) {
                                    break;
                                }
                                manager.setPrimaryClip(ClipData.newPlainText("", text));
                                break;
                            } catch (Throwable e) {
                                error = e;
                                break;
                            }
                        default:
                            break;
                    }
                    return unit;
                }
            case 15:
                {
                    gp2 list = (gp2) first;
                    aq0 action = (aq0) second;
                    Object[] items = list.c;
                    int size = list.b;
                    // Calls action.u on the first b entries of c, in order, and ignores slots
                    // beyond b. item.getClass() throws NullPointerException on a null entry before
                    // u sees it.
                    for (; index < size; index++) {
                        Object item = items[index];
                        item.getClass();
                        action.u(item);
                    }
                    return unit;
                }
            case 16:
                {
                    // Mode 0 is MODE_PRIVATE. getClass() throws NullPointerException if no
                    // instance comes back.
                    SharedPreferences sharedPreferences = ((Context) first).getSharedPreferences((String) second, 0);
                    sharedPreferences.getClass();
                    return sharedPreferences;
                }
            default:
                {
                    Provider provider;
                    // A null provider.name throws NullPointerException. The current value of the
                    // state is cast to StateHolder.
                    return new Result((provider = (Provider) first).id, Objects.requireNonNull(provider.name), (StateHolder) provider.state.getValue(), (Callback) second);
                }
        }
    }
}
