/*
 * Path command for a reflective quadratic curve given as a relative offset. It passes 1 to the
 * base constructor and has value equality on both components.
 */
package unnamed;

public final class RelativeReflectiveQuadTo extends PathCommand {
    public final float dx;
    public final float dy;

    public RelativeReflectiveQuadTo(float dx, float dy) {
        super(1);
        this.dx = dx;
        this.dy = dy;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof RelativeReflectiveQuadTo)) {
                return false;
            } else {
                RelativeReflectiveQuadTo that = (RelativeReflectiveQuadTo) other;
                // Float.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are
                // unequal, unlike with ==.
                if (!Float.valueOf(this.dx).equals(that.dx)) {
                    return false;
                } else {
                    return Float.valueOf(this.dy).equals(that.dy);
                }
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The hash agrees with equals because Float.hashCode also works on the bit pattern.
        return Float.hashCode(this.dy) + Float.hashCode(this.dx) * 31;
    }

    public String toString() {
        return "RelativeReflectiveQuadTo(dx=" + this.dx + ", dy=" + this.dy + ')';
    }
}
