/*
 * Drawing interface backed by a DrawContext: size and center come from that context. Static
 * helpers read a bit mask, replace the flagged arguments with defaults and then call the abstract
 * draw methods. Offsets and sizes travel as one long that packs two floats, and subtractOffsets
 * does arithmetic on that packing.
 */
package unnamed;

public interface DrawScope extends Density {
    default long getSize() {
        return getDrawContext().getSize();
    }

    default long getCenter() {
        return Sizes.center(getDrawContext().getSize());
    }

    // Offsets pack two floats: x in the high 32 bits, y in the low 32 bits.
    static long subtractOffsets(long thisOffset, long other) {
        // Each half is turned back into a float from its bits and subtracted on its own, then
        // repacked from raw bits.
        float thisX = Float.intBitsToFloat((int) (thisOffset >> 32));
        float otherX = Float.intBitsToFloat((int) (other >> 32));
        float diffX = thisX - otherX;
        float thisY = Float.intBitsToFloat((int) (thisOffset & 4294967295L));
        float otherY = Float.intBitsToFloat((int) (other & 4294967295L));
        float diffY = thisY - otherY;
        int xBits = Float.floatToRawIntBits(diffX);
        long component1 = (long) xBits << 32;
        int yBits = Float.floatToRawIntBits(diffY);
        // Masking yBits to the low 32 bits stops a negative y from sign-extending over x. For
        // example, (5,3) minus (2,1) repacks x 3.0 and y 2.0.
        long component2 = (yBits & 4294967295L) | component1;
        return component2;
    }

    void drawCircle(long brush, long center, long radius, float alpha, int style);

    void drawLine(long color, long start, long end, float strokeWidth, Stroke stroke, int mode);

    void drawRect(Outline outline, long offset, long strokeWidth, long color, float alpha, Stroke brush, int style);

    void drawShape(Shape shape, PaintSpec fileNames, float alpha, DrawStyle canvasDrawScope, int mode);

    DrawContext getDrawContext();

    LayoutDirection getLayoutDirection();

    void setCornerRadius(float radius, long center, long size);

    // The trailing mask selects which arguments fall back to their defaults.
    static void drawPathDefault(DrawScope $this, long color, long start, long end, float strokeWidth, Stroke style, int mask) {
        // Bit 2 moves start to the origin, because 0L packs (0.0, 0.0).
        if ((mask & 2) != 0) {
            start = 0L;
        }
        // Bit 4 makes end equal size minus start, bit 8 sets stroke width 1.0, bit 32 a null
        // stroke and bit 64 mode 3, otherwise 0. With size 100x50 and start (10,10), end becomes
        // (90,40).
        $this.drawLine(color, start, (mask & 4) != 0 ? subtractOffsets($this.getSize(), start) : end,
                (mask & 8) != 0 ? 1.0F : strokeWidth, (mask & 32) != 0 ? null : style, (mask & 64) != 0 ? 3 : 0);
    }

    static void drawCircleDefault(DrawScope $this, long brush, long center, long radius, float alpha, int style, int mask) {
        // Only bit 16 is honoured, and it turns style into 0; every other argument passes straight
        // through.
        $this.drawCircle(brush, center, radius, alpha, (mask & 16) != 0 ? 0 : style);
    }

    static void setSizeDefault(DrawScope $this, long center, float radius, long width, int cornerRadius) {
        long newSize;
        // Here bit 4 of cornerRadius acts as the mask: when set, the scope's center replaces width
        // as the last argument.
        if ((cornerRadius & 4) != 0) {
            newSize = $this.getCenter();
        } else {
            newSize = width;
        }
        $this.setCornerRadius(radius, center, newSize);
    }

    static void drawArcDefault(ArcScope $this, PaintSpec brush, long topLeft, long size, long cornerRadius, DrawStyle cornerRadii, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        if ((mask & 4) != 0) {
            // Bit 4 stretches size from topLeft to the owner's far corner, so an owner of 200x100
            // and topLeft (20,10) give size (180,90).
            size = subtractOffsets($this.owner.getSize(), topLeft);
        }
        DrawStyle paintStyle = (mask & 32) != 0 ? Defaults.DEFAULT : cornerRadii;
        DrawState drawState = $this.owner;
        // The arguments are left, top, right = left + width, bottom = top + height, then the two
        // halves of cornerRadius. The paint is built from brush and the chosen style with alpha
        // 1.0.
        drawState.canvasHolder.canvas.drawArc(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)) + Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 4294967295L)), drawState.toPaint(brush, paintStyle, 1.0F, null, 3, 1));
    }

    static void drawOutlineDefault(DrawScope $this, Outline outline, long strokeWidth, long color, float alpha, Stroke brush, int style, int mask) {
        // Offset stays zero whatever the mask says.
        long offset = 0L;
        // Bit 16 copies strokeWidth into color, bit 32 sets alpha 1.0 and bit 512 sets style 1.
        if ((mask & 16) != 0) {
            color = strokeWidth;
        }
        if ((mask & 32) != 0) {
            alpha = 1.0F;
        }
        if ((mask & 512) != 0) {
            style = 1;
        }
        $this.drawRect(outline, offset, strokeWidth, color, alpha, brush, style);
    }

    static void drawShapeDefault(DrawScope $this, Shape shape, PaintSpec brush, float alpha, DrawStyle canvasDrawScope, int idx) {
        if ((idx & 4) != 0) {
            alpha = 1.0F;
        }
        if ((idx & 8) != 0) {
            canvasDrawScope = Defaults.DEFAULT;
        }
        // Bit 4 sets alpha 1.0, bit 8 the shared default style, and bit 32 mode 3 instead of 0.
        $this.drawShape(shape, brush, alpha, canvasDrawScope, (idx & 32) != 0 ? 3 : 0);
    }
}
