/*
 * Function object taking one argument, whose behaviour is chosen by kind. The types of its six
 * captured values depend on that kind. Kind 0 places each child of an array into the area passed
 * in. Each child goes with the measurement at the same index, the current layout direction, both
 * size specs and a modifier set. Any other kind treats the argument as a list of items, builds a
 * new ViewPayload from them, and attaches it to a host along with a view, position, config and
 * modifiers. Both branches return the shared unit value.
 */
package unnamed;

import android.view.View;

import java.io.Serializable;
import java.util.List;

public final class ComposeLayoutLambda extends FunctionBase implements Invocable {

    public final byte kind;
    public final Object views;
    public final Object state;
    public final Object density;
    public final Serializable layoutInfo;
    public final Object scope;
    public final Object modifiers;

    public ComposeLayoutLambda(
            Object views,
            Object state,
            Object density,
            Serializable layoutInfo,
            Object scope,
            Object modifiers,
            byte kind
    ) {
        super(1);
        this.kind = kind;
        this.views = views;
        this.state = state;
        this.density = density;
        this.layoutInfo = layoutInfo;
        this.scope = scope;
        this.modifiers = modifiers;
    }

    @Override
    public final Object invoke(Object variable) {
        byte anchor = this.kind;
        UnitValue inlineValue = UnitValue.INSTANCE;
        Object modifiers = this.modifiers;
        Object scope = this.scope;
        Serializable layoutInfo = this.layoutInfo;
        Object density = this.density;
        Object state = this.state;
        Object views = this.views;
        switch (anchor) {
            case 0: {
                PlacementArea area = (PlacementArea) variable;
                PlacedChild[] children = (PlacedChild[]) views;
                List measurements = (List) state;
                LayoutDirectionProvider directionProvider = (LayoutDirectionProvider) density;
                SpecHolder widthSpec = (SpecHolder) layoutInfo;
                SpecHolder heightSpec = (SpecHolder) scope;
                ModifierSet modifierSet = (ModifierSet) modifiers;
                int index = 0;

                // The measurement list must have at least as many entries as there are children.
                // children[n] is paired with measurements.get(n), so a shorter list throws
                // IndexOutOfBoundsException.
                for (PlacedChild child : children) {
                    // Throws NullPointerException for a null child before any placement of it.
                    child.getClass();
                    LayoutHelper.place(area, child, (ChildMeasure) measurements.get(index), directionProvider.getLayoutDirection(), widthSpec.b, heightSpec.b, modifierSet.a);
                    index++;
                }

                return inlineValue;
            }
            default: {
                List items = (List) variable;
                // Throws NullPointerException early on a null item list.
                items.getClass();
                View view = (View) views;
                ViewHost host = (ViewHost) density;
                Integer position = (Integer) layoutInfo;
                ViewConfig config = (ViewConfig) scope;
                ViewModifiers viewModifiers = (ViewModifiers) modifiers;
                ViewPayload payload = (ViewPayload) state;
                // The captured payload is left unchanged. A new payload with its sizer and placer
                // plus the incoming items is passed to the host instead.
                host.attach(view, new ViewPayload((SizerFunction) payload.sizer, (PlacerFunction) payload.placer, items, (byte) 27), position, config, viewModifiers);
                return inlineValue;
            }
        }
    }
}
