/*
 * Layout modifier that measures its child with the incoming maximums and only one incoming
 * minimum, then reports a size clamped back into the original constraints.
 */
package unnamed;

import java.util.Collections;

public final class OrientedLayoutNode extends ModifierNode implements MeasuringNode {
    public AlignmentFunction alignment;
    public Orientation orientation;

    @Override
    public final MeasureOutcome measure(LayoutContext measure, MeasureTarget measurable, long constraints) {
        // Vertical keeps the minimum width and Horizontal the minimum height; the other minimum
        // becomes 0. Example: Vertical with width 100..300 and height 50..200 measures the child
        // at width 100..300 and height 0..200.
        int widthSum = this.orientation == Orientation.Vertical ? ConstraintBits.minWidth(constraints) : 0;
        int heightSum = this.orientation == Orientation.Horizontal ? ConstraintBits.minHeight(constraints) : 0;
        PlacedItem placeable = measurable.measure(ConstraintPacking.pack(widthSum, ConstraintBits.maxWidth(constraints), heightSum, ConstraintBits.maxHeight(constraints)));
        // In that example a child 30 tall is reported as 50, meeting the minimum that was not
        // passed down.
        int width = MathUtils.clamp(placeable.width, ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints));
        int height = MathUtils.clamp(placeable.height, ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints));
        WrapPlacement layoutModifierNode = new WrapPlacement(this, width, placeable, height, measure);
        MeasureOutcome result = measure.layout(width, height, Collections.emptyMap(), layoutModifierNode);
        return result;
    }
}
