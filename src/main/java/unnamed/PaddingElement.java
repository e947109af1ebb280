/*
 * Modifier element holding four padding values. It creates or updates a PaddingNode with those
 * values and with right-to-left awareness switched on. The constructor rejects any negative value
 * but accepts NaN, and equality compares all four sides.
 */
package unnamed;

final class PaddingElement extends ModifierElementBase {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PaddingElement(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The non-short-circuit & evaluates every side, and NaN passes the check. Example: (4, 0,
        // -1, 8) fails because of the right side.
        boolean nonNegative = (Float.isNaN(left) || left >= 0.0F) & (Float.isNaN(top) || top >= 0.0F) & (Float.isNaN(right) || right >= 0.0F) & (Float.isNaN(bottom) || bottom >= 0.0F);
        if (!nonNegative) {
            ErrorHelper.illegalArgument("Padding must be non-negative");
        }
    }

    @Override
    public final ModifierNode create() {
        PaddingNode p = new PaddingNode();
        p.left = this.left;
        p.top = this.top;
        p.right = this.right;
        p.bottom = this.bottom;
        p.rtlAware = true;
        return p;
    }

    @Override
    public final void update(ModifierNode create) {
        // Reuses the existing node instead of allocating a new one, and overwrites every field so
        // no stale value is left.
        PaddingNode p = (PaddingNode) create;
        float leftValue = this.left;
        p.left = leftValue;
        p.top = this.top;
        p.right = this.right;
        p.bottom = this.bottom;
        p.rtlAware = true;
    }

    @Override
    public final boolean equals(Object other) {
        PaddingElement old = null;
        if (other instanceof PaddingElement) {
            old = (PaddingElement) other;
        }
        // Each side is compared through DpValue.areEqual instead of == on the raw floats.
        return old != null && DpValue.areEqual(this.left, old.left) &&
                DpValue.areEqual(this.top, old.top) && DpValue.areEqual(this.right, old.right) &&
                DpValue.areEqual(this.bottom, old.bottom);
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.left) * 31;
        int withTop = HashUtils.hashFloat(this.top, hash, 31);
        int withRight = HashUtils.hashFloat(this.right, withTop, 31);
        // The trailing 1231 is Boolean.hashCode(true), matching the rtlAware flag, which is always
        // set to true.
        return (Float.hashCode(this.bottom) + withRight) * 31 + 1231;
    }
}
