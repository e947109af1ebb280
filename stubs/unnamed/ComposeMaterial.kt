// Stand-in for Compose material3 and foundation composables (Text, Image, Spacer, divider, progress, buttons, AlertDialog) and the theme locals.
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView

/** Colours are packed as Compose does: ARGB in the high 32 bits; 0 and 16 mean unspecified. */
object Colors {
    @JvmStatic fun of(argb: Long) = argb shl 32
    @JvmStatic fun argb(color: Long) = (color ushr 32).toInt()
    /**
     * Both 0 and 16 count as unspecified here, so a fully transparent black colour falls back to
     * the style or theme colour; in Compose only Color.Unspecified (packed as 16) is unspecified,
     * and Color.Transparent (packed as 0) is drawn as given.
     */
    fun specified(color: Long) = color != 0L && color != 16L
}

data class FontWeight(@JvmField val weight: Int) {
    companion object {
        @JvmField val NORMAL = FontWeight(400)
    }
}

object FontWeights {
    @JvmField val bold = FontWeight(700)
    @JvmField val semiBold = FontWeight(600)
}

class TextStyling(@JvmField val sizeSp: Float, @JvmField val weight: FontWeight?, @JvmField val color: Long) {
    companion object {
        /** copy(): mask bit 0 keeps the colour, bit 2 the weight. */
        @JvmStatic
        fun copyWith(style: TextStyling, color: Long, weight: FontWeight?, fontStyle: Any?, fontSize: Long, letterSpacing: Long, other: Any?, mask: Int) =
            TextStyling(style.sizeSp, if (mask and 4 == 0) weight else style.weight, if (mask and 1 == 0) color else style.color)
    }
}

class TypeScale {
    @JvmField val headline = TextStyling(24f, null, 0L)
    @JvmField val pageTitle = TextStyling(22f, FontWeights.bold, 0L)
    @JvmField val sectionTitle = TextStyling(18f, FontWeights.semiBold, 0L)
    @JvmField val label = TextStyling(16f, null, 0L)
    @JvmField val body = TextStyling(14f, null, 0L)
    @JvmField val headlineMedium = TextStyling(28f, null, 0L)
    @JvmField val titleMedium = TextStyling(16f, FontWeights.semiBold, 0L)
    @JvmField val titleSmall = TextStyling(14f, FontWeights.semiBold, 0L)
    @JvmField val bodySmall = TextStyling(12f, null, 0L)
    @JvmField val labelSmall = TextStyling(11f, null, 0L)
}

class Palette {
    @JvmField val primaryColor = Colors.of(0xFF6750A4L)
    @JvmField val onSurface = Colors.of(0xFF1C1B1FL)
    @JvmField val dividerColor = Colors.of(0xFFCAC4D0L)
    @JvmField val tertiaryContainer = Colors.of(0xFFC8E6C9L)
    @JvmField val onTertiaryContainer = Colors.of(0xFF1B5E20L)
    @JvmField val onSurfaceVariant = Colors.of(0xFF49454FL)
    @JvmField val errorContainer = Colors.of(0xFFF9DEDCL)
    @JvmField val onErrorContainer = Colors.of(0xFF410E0BL)
    @JvmField val surfaceContainerHighest = Colors.of(0xFFE6E0E9L)
    @JvmField val surfaceContainerLow = Colors.of(0xFFF3EDF7L)
}

object TypeScaleKeys { @JvmField val current = LocalKey { TypeScale() } }
object PaletteKeys { @JvmField val palette = LocalKey { Palette() } }

/** MaterialTheme.typography and colorScheme: the theme locals. */
object MaterialTheme {
    @JvmStatic fun typography(composer: Composer) = composer.consume(TypeScaleKeys.current) as TypeScale
    @JvmStatic fun colorScheme(composer: Composer) = composer.consume(PaletteKeys.palette) as Palette
}

class TextAlignment(@JvmField val value: Int)
/** A painter: an image resource (shown by the renderer), or a subclass that draws itself. */
open class Painter(@JvmField val res: Int = 0) {
    open fun getIntrinsicSize() = 0x7FC000007FC00000L
    open fun applyColorFilter(colorFilter: ColorFilter?) = false
    open fun setAlpha(alpha: Float) = false
    open fun onDraw(drawScope: DrawScope) {}
}

object TextComposable {
    @JvmStatic
    fun render(
        text: String, modifier: ModifierChain?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, textAlign: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyling?,
        composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        val st = style ?: (composer.consume(TypeScaleKeys.current) as TypeScale).body
        val weight = fontWeight as FontWeight? ?: st.weight
        val argb = Colors.argb(if (Colors.specified(color)) color else if (Colors.specified(st.color)) st.color else (composer.consume(PaletteKeys.palette) as Palette).onSurface)
        // Only the text, the style's size, the colour, the weight and maxLines reach the view.
        // fontSize, letterSpacing, lineHeight, overflow, softWrap and minLines are ignored. Any
        // weight of 600 or more becomes plain bold and lighter ones normal. Only TextAlign.Center
        // (value 3) changes gravity, whereas Compose's Text honours all of these.
        composer.emit(leaf(modifier) { ctx ->
            TextView(ctx).apply {
                this.text = text
                textSize = st.sizeSp
                setTextColor(argb)
                if (weight != null && weight.weight >= 600) setTypeface(typeface, Typeface.BOLD)
                if ((textAlign as TextAlignment?)?.value == 3) gravity = Gravity.CENTER_HORIZONTAL
                if (maxLines > 0) this.maxLines = maxLines
            }
        })
    }
}

internal fun leaf(modifier: ModifierChain?, make: (Context) -> View) =
    LeafNode(make).also { it.modifier = modifier ?: BaseModifier.INSTANCE }

object LeafComposables {
    @JvmStatic fun spacer(composer: Composer, modifier: ModifierChain) = composer.emit(leaf(modifier) { Space(it) })
    /** Indeterminate linear progress indicator. */
    @JvmStatic fun indicator(modifier: ModifierChain, composer: Composer, changed: Int) = composer.emit(leaf(modifier) {
        ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal).apply { isIndeterminate = true }
    })
}

/** LinearProgressIndicator(modifier, color, trackColor, strokeCap, gapSize): indeterminate, in the colour over the track colour. */
object ContentRenderer {
    /**
     * strokeCap and gapSize are ignored here, unlike material3's LinearProgressIndicator, which
     * draws with them.
     */
    @JvmStatic
    fun render(modifier: ModifierChain, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, composer: Composer, changed: Int) =
        composer.emit(leaf(modifier) {
            ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal).apply {
                isIndeterminate = true
                indeterminateTintList = ColorStateList.valueOf(Colors.argb(color))
                setBackgroundColor(Colors.argb(trackColor))
            }
        })
}

object Images {
    @JvmStatic fun painterResource(res: Int, composer: Composer) = Painter(res)

    /**
     * alignment, scale and alpha are ignored here, while Compose's Image applies them when it
     * draws the painter.
     */
    @JvmStatic
    fun image(painter: Any?, description: String?, modifier: ModifierChain?, alignment: Any?, scale: Any?, alpha: Float, composer: Composer, changed: Int) =
        composer.emit(leaf(modifier) { ImageView(it).apply { setImageResource((painter as Painter).res); contentDescription = description } })
}

object Dividers {
    /** HorizontalDivider(modifier, thickness, color); mask bits 0..2 default them. */
    @JvmStatic
    fun divider(modifier: ModifierChain?, thickness: Float, color: Long, composer: Composer, changed: Int, mask: Int) {
        val t = if (mask and 2 != 0) 1f else thickness
        val c = if (mask and 4 != 0) (composer.consume(PaletteKeys.palette) as Palette).dividerColor else color
        val m = (if (mask and 1 != 0 || modifier == null) BaseModifier.INSTANCE else modifier)
            .then(FillElement(Orientation.Horizontal)).then(SizeElement(Float.NaN, t, Float.NaN, t))
        composer.emit(leaf(m) { View(it).apply { setBackgroundColor(Colors.argb(c)) } })
    }
}

/** A clickable container on a light blue fill; a disabled one is dimmed and ignores clicks. */
object Buttons {
    fun button(composer: Composer, modifier: ModifierChain, enabled: Boolean, onClick: () -> Unit, content: () -> Unit) {
        val node = LayoutNode()
        node.policy = RowPolicy(Arrangements.center, LayoutStatics.verticalCenter)
        // The fill and padding are fixed here, and the shape, colors, elevation, border and
        // padding arguments are ignored; material3's Button takes its container colour from the
        // theme and honours those arguments.
        node.modifier = modifier.then(BackgroundElement(Colors.of(0xFFD0E4FF))).then(PaddingElement(12f, 8f, 12f, 8f)).then(ClickElement(enabled, onClick))
        composer.emit(node, content)
    }

    /** Button; a set [mask] bit leaves that argument at its default (bit 2: enabled). */
    @JvmStatic
    fun button(onClick: Function0<*>, modifier: ModifierChain?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
               content: Any?, composer: Composer, changed: Int, mask: Int) =
        button(composer, modifier ?: BaseModifier.INSTANCE, enabled || mask and 4 != 0, { onClick.invoke() }) {
            (content as ComposeFunction3).invoke(RowReceiver, composer, 0)
        }
}

class DialogNode(@JvmField val holder: DialogHolder, @JvmField val onDismiss: Function0<*>) : LayoutNode()

/** The Android dialog behind one dialog composable; it stays open across passes while composed. */
class DialogHolder {
    @JvmField var dialog: AlertDialog? = null
    private var frame: FrameLayout? = null
    private var onDismiss: Function0<*>? = null

    fun show(context: Context, content: View, onDismiss: Function0<*>) {
        this.onDismiss = onDismiss
        val f = frame ?: FrameLayout(context).also { frame = it }
        f.removeAllViews()
        f.addView(content)
        if (dialog == null) {
            dialog = AlertDialog.Builder(context).setView(f).setOnCancelListener { this.onDismiss?.invoke() }.create()
            dialog!!.show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        frame = null
    }
}

object StringResources {
    @JvmStatic fun stringRes(res: Int, composer: Composer): String = (composer.consume(PlatformLocals.resources) as Resources).getString(res)

    @JvmStatic fun formattedStringRes(res: Int, args: Array<Any?>, composer: Composer): String =
        (composer.consume(PlatformLocals.resources) as Resources).getString(res, *args)

}

object Dialogs {
    /** AlertDialog: title, text, then the confirm (and dismiss) buttons in a row at the end. */
    @JvmStatic
    fun alertDialog(
        onDismiss: Function0<*>, confirmButton: Any?, modifier: Any?, dismissButton: Any?, title: Any?, text: Any?, shape: Any?,
        containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: Composer, changed: Int
    ) {
        val holder = composer.remember { DialogHolder() }
        // modifier, shape, the four colours and properties are ignored here, unlike material3's
        // AlertDialog, which applies them to the dialog it shows.
        composer.emit(DialogNode(holder, onDismiss)) {
            for (part in listOf(title, text)) (part as CoroutineScopeFlow?)?.invoke(composer, 0)
            val buttons = LayoutNode()
            buttons.policy = RowPolicy(Arrangement(Gravity.END), LayoutStatics.verticalCenter)
            buttons.modifier = FillElement(Orientation.Horizontal)
            composer.emit(buttons) {
                (dismissButton as CoroutineScopeFlow?)?.invoke(composer, 0)
                (confirmButton as CoroutineScopeFlow).invoke(composer, 0)
            }
        }
    }

}

object MathUtils {
    @JvmStatic fun coerceIn(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
    @JvmStatic fun clamp(value: Int, min: Int, max: Int) = value.coerceIn(min, max)
    @JvmStatic fun until(from: Int, endExclusive: Int) = IndexRange(from, endExclusive)
}
