/*
 * Compose painter that draws a vector image through a wrapped VectorPainter. It adds its own
 * alpha, an optional color filter override, and horizontal mirroring for right-to-left layouts.
 * Intrinsic size, the mirroring switch and a redraw token are kept in snapshot state, so reading
 * them while drawing ties the draw to their changes. The vector painter's invalidate hook points
 * back at this painter.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;

public final class ImagePainter extends Painter {
    public float alpha;
    public ColorFilter colorFilter;
    public final VectorPainter vectorPainter;
    /**
     * Holds a packed size of 0 until a real size is written.
     */
    public final MutableState sizeState = Compose.mutableStateOf(new Size(0L));
    public final MutableState autoMirror = Compose.mutableStateOf(Boolean.FALSE);
    /**
     * Under neverEqualPolicy every write counts as a change, even writing the same Unit again, so
     * this state works as a redraw trigger.
     */
    public final MutableState drawState = SnapshotStateKt.mutableStateOf(Unit.INSTANCE, SnapshotStateKt.neverEqualPolicy());

    public ImagePainter(VectorRoot vectorRoot) {
        VectorPainter vectorPainter = new VectorPainter(vectorRoot);
        vectorPainter.invalidate = new Function0Invalidate(this, (byte) 20);
        this.vectorPainter = vectorPainter;
        this.alpha = 1.0f;
    }

    @Override
    public final long getIntrinsicSize() {
        return ((Size) this.sizeState.getValue()).packedValue;
    }

    @Override
    public final boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final boolean setAlpha(float f) {
        this.alpha = f;
        return true;
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        ColorFilter colorFilter;
        VectorPainter vectorPainter = this.vectorPainter;
        ColorFilter colorFilter2 = this.colorFilter;
        // A filter passed to applyColorFilter takes precedence over the vector painter's own
        // filter state.
        if (colorFilter2 != null) {
            colorFilter = colorFilter2;
        } else {
            colorFilter = (ColorFilter) vectorPainter.filterState.getValue();
        }
        if (((Boolean) this.autoMirror.getValue()).booleanValue() && drawScope.getLayoutDirection() == LayoutDirection.Rtl) {
            long center = drawScope.getCenter();
            DrawContext drawContext = drawScope.getDrawContext();
            long size = drawContext.getSize();
            // The canvas is saved before the flip, and the finally block restores it along with
            // the original size. This keeps the mirror transform out of later drawing, even if
            // draw throws.
            drawContext.getCanvas().save();
            try {
                // Mirror horizontally around the center for right-to-left layouts
                ((DrawTransform) drawContext.transform).scale(-1.0f, 1.0f, center);
                vectorPainter.draw(drawScope, this.alpha, colorFilter);
            } finally {
                drawContext.getCanvas().restore();
                drawContext.setSize(size);
            }
        } else {
            vectorPainter.draw(drawScope, this.alpha, colorFilter);
        }
        // The token is read only to register it in this draw pass, so a later write to drawState
        // triggers a redraw.
        this.drawState.getValue();
    }
}
