/*
 * Placement lambda that positions each measured child, in order, inside a PlaceScope. Each child
 * is paired by index with the measure policy at the same position in the list. Every child also
 * uses the scope's layout direction and the shared start padding, end padding and arrangement
 * values, which are read at invocation time.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class ChildLayoutInvoker implements Function1 {

    public final PlacedItem[] children;
    public final List measurePolicies;
    public final LayoutContext layoutDensity;
    public final IntHolder startPadding;
    public final IntHolder endPadding;
    public final ValueBox arrangement;

    public ChildLayoutInvoker(PlacedItem[] children, List measurePolicies,
                              LayoutContext layoutDensity, IntHolder startPadding,
                              IntHolder endPadding, ValueBox arrangement) {
        this.children = children;
        this.measurePolicies = measurePolicies;
        this.layoutDensity = layoutDensity;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.arrangement = arrangement;
    }

    @Override
    public final Object invoke(Object scope) {
        PlaceScope placementScope = (PlaceScope) scope;
        PlacedItem[] items = this.children;
        // The policy list must hold at least as many entries as there are children, or get(index)
        // throws.
        int count = items.length;

        for (int index = 0; index < count; ++index) {
            PlacedItem child = items[index];
            // getClass works as a null check, so a null child fails right here.
            child.getClass();
            LayoutHelper.placeChild(placementScope, child, (MeasureTarget) measurePolicies.get(index), layoutDensity.getLayoutDirection(),
                    startPadding.value, endPadding.value, arrangement.value);
        }

        return Unit.INSTANCE;
    }
}
