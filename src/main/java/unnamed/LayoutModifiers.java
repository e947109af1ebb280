/*
 * Static helpers that append size, fill and wrap-content elements to a ModifierChain through then
 * and return the resulting chain. The $default variants take a bit mask i whose set bits replace
 * the matching argument with Float.NaN, the value used here for an unspecified size. The static
 * block builds shared FillElement and WrapContentElement instances once, and the wrap-content
 * helpers hand those out when the alignment matches.
 */
package unnamed;

/**
 * Funzioni di estensione per applicare modificatori di layout comuni (dimensioni, riempimento, allineamento)
 * a qualsiasi implementazione di {@link ModifierChain} in modo fluido.
 */
public abstract class LayoutModifiers {

    public static final ModifierChain defaultMinSize(ModifierChain builder, float widthDp, float heightDp) {
        return builder.then(new SizeDp(widthDp, heightDp));
    }

    // i: maschera di bit degli argomenti da sostituire con il valore predefinito
    public static ModifierChain defaultMinSize$default(ModifierChain builder, float widthDp, float heightDp, int i) {
        // Bit 1 defaults the width and bit 2 the height; for example, i = 1 keeps heightDp but
        // passes Float.NaN as the width, and i = 3 passes Float.NaN for both.
        return defaultMinSize(builder, (i & 1) != 0 ? Float.NaN : widthDp, (i & 2) != 0 ? Float.NaN : heightDp);
    }

    public static final ModifierChain height(ModifierChain builder, float height) {
        // Minimum and maximum height get the value; mask 5 leaves both width slots unspecified.
        return builder.then(new SizeElement(0.0f, height, 0.0f, height, 5));
    }

    public static ModifierChain heightIn$default(float maxHeight) {
        // Only the maximum height is set; the minimum height is Float.NaN and mask 5 leaves both
        // width slots unspecified.
        return new SizeElement(0.0f, Float.NaN, 0.0f, maxHeight, 5);
    }

    /**
     * Unlike the other helpers, this returns a bare element rather than extending a chain; all
     * four bounds equal size, so minimum and maximum width and height coincide.
     */
    public static final ModifierChain size(float size) {
        return new SizeElement(size, size, size, size);
    }

    public static final ModifierChain size(ModifierChain builder, float width, float height) {
        return builder.then(new SizeElement(width, height, width, height));
    }

    public static ModifierChain sizeIn$default(ModifierChain builder, float minWidth, float minHeight, int i) {
        // Only bit 2 is checked, and it replaces minHeight with Float.NaN; both maximums are
        // always Float.NaN.
        return builder.then(new SizeElement(minWidth, (i & 2) != 0 ? Float.NaN : minHeight, Float.NaN, Float.NaN));
    }

    public static final ModifierChain width(ModifierChain builder, float width) {
        // Sets minimum and maximum width to the same value, with mask 10 where height uses 5.
        return builder.then(new SizeElement(width, 0.0f, width, 0.0f, 10));
    }

    public static ModifierChain widthIn$default(ModifierChain builder, float minWidth, int i) {
        // Bit 1 replaces minWidth with Float.NaN; the maximum width is 600 when bit 2 is clear and
        // Float.NaN when it is set, so i = 0 bounds the width between minWidth and 600.
        return builder.then(new SizeElement((i & 1) != 0 ? Float.NaN : minWidth, 0.0f, (i & 2) == 0 ? 600.0F : Float.NaN, 0.0f, 10));
    }

    /** Fills the parent in the direction of that Orientation ordinal (2: both). */
    public static ModifierChain fillMax(ModifierChain builder, int direction) {
        // An ordinal outside Orientation.values() throws ArrayIndexOutOfBoundsException, and each
        // call allocates a new FillElement instead of using the shared fields.
        return builder.then(new FillElement(Orientation.values()[direction]));
    }

    /**
     * Prefers the preallocated modifiers from the static block; a new WrapContentElement is built
     * only when neither shared one matches.
     */
    public static ModifierChain wrapContentSize(ModifierChain builder) {
        BiasAlign vAlign = LayoutStatics.center;
        if (ObjectsEquality.areEqual(vAlign, vAlign)) {
            return builder.then(LayoutModifiers.wrapContentSizeCenter);
        }
        if (ObjectsEquality.areEqual(vAlign, LayoutStatics.topStart)) {
            return builder.then(wrapContentSizeTopStart);
        }
        return builder.then(new WrapContentElement(Orientation.Both, new AlignmentFunction(vAlign, (byte) 27), vAlign));
    }

    public static ModifierChain wrapContentWidth$default(ModifierChain builder, int i) {
        HorizontalAlign hAlign = LayoutStatics.horizontalCenter;
        if (hAlign.equals(hAlign)) {
            return builder.then(LayoutModifiers.wrapContentWidthCenter);
        }
        if (hAlign.equals(LayoutStatics.horizontalStart)) {
            return builder.then(LayoutModifiers.wrapContentWidthStart);
        }
        AlignmentFunction calculator = new AlignmentFunction(hAlign, (byte) 25);
        return builder.then(new WrapContentElement(Orientation.Horizontal, calculator, hAlign));
    }

    /**
     * Built once in the static block, one for each of the Horizontal, Vertical and Both
     * orientations.
     */
    public static final FillElement fillMaxSize;

    public static final FillElement fillMaxWidth;
    public static final FillElement fillMaxHeight;

    /**
     * Each is paired with AlignmentFunction tag 25 for width, 26 for height and 27 for both, the
     * same tags the wrap-content helpers use when they build a new element.
     */
    public static final WrapContentElement wrapContentWidthCenter;
    public static final WrapContentElement wrapContentWidthStart;

    public static final WrapContentElement wrapContentHeightCenter;
    public static final WrapContentElement wrapContentHeightTop;

    public static final WrapContentElement wrapContentSizeCenter;
    public static final WrapContentElement wrapContentSizeTopStart;

    static {
        // The same three Orientation values are reused for the wrap-content elements further down.
        Orientation hOrientation = Orientation.Horizontal;
        fillMaxWidth = new FillElement(hOrientation);

        Orientation vOrientation = Orientation.Vertical;
        fillMaxHeight = new FillElement(vOrientation);

        Orientation bOrientation = Orientation.Both;
        fillMaxSize = new FillElement(bOrientation);

        HorizontalAlign centerHorizontally = LayoutStatics.horizontalCenter;
        wrapContentWidthCenter = new WrapContentElement(hOrientation, new AlignmentFunction(centerHorizontally, (byte) 25), centerHorizontally);

        HorizontalAlign start = LayoutStatics.horizontalStart;
        wrapContentWidthStart = new WrapContentElement(hOrientation, new AlignmentFunction(start, (byte) 25), start);

        VerticalAlign centerVertically = LayoutStatics.verticalCenter;
        wrapContentHeightCenter = new WrapContentElement(vOrientation, new AlignmentFunction(centerVertically, (byte) 26), centerVertically);

        VerticalAlign top = LayoutStatics.verticalTop;
        wrapContentHeightTop = new WrapContentElement(vOrientation, new AlignmentFunction(top, (byte) 26), top);

        BiasAlign center = LayoutStatics.center;
        wrapContentSizeCenter = new WrapContentElement(bOrientation, new AlignmentFunction(center, (byte) 27), center);

        BiasAlign topStart = LayoutStatics.topStart;

        wrapContentSizeTopStart = new WrapContentElement(bOrientation, new AlignmentFunction(topStart, (byte) 27), topStart);
    }
}
