package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.widget.TextView
import com.bradevan.datemediafixer.R

/** The result handed to a screen's Callback; a click carries none. */
class CallbackResult

/** Composables of the about and privacy screens: the app icon, link rows and web links. */
object AboutWidgets {
    @JvmStatic
    fun appIcon(changed: Int, composer: Composer) =
        Images.image(Painter(R.drawable.ic_logo), null, LayoutModifiers.size(64f), null, null, 1f, composer, 0)

    /** A clickable row with an icon and a label that runs [action]. */
    @JvmStatic
    fun linkRow(label: String, icon: Int, action: Callback, composer: Composer, changed: Int) =
        Buttons.button(composer, BaseModifier.INSTANCE, true, { action.onResult(null) }) {
            Images.image(Painter(icon), null, LayoutModifiers.size(24f), null, null, 1f, composer, 0)
            TextComposable.render(label, PaddingModifiers.padding(BaseModifier.INSTANCE, 8f, 0f, 0f, 0f, 14), 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
        }

    @JvmStatic
    fun link(label: String, url: String, modifier: Any?, composer: Composer, changed: Int, mask: Int) = link(label, url, composer)

    /** Underlined text in the primary colour that opens [url] in the browser. */
    @JvmStatic
    fun link(label: String, url: String, composer: Composer) {
        val context = composer.consume(PlatformLocals.context) as Context
        val color = Colors.argb((composer.consume(PaletteKeys.palette) as Palette).primaryColor)
        composer.emit(LeafNode { ctx ->
            TextView(ctx).apply {
                text = label
                setTextColor(color)
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        })
    }
}

/** The about screen's link actions: 0 opens the privacy policy, 1 the what's-new dialog. */
class ScreenAction(private val kind: Byte) : Callback {
    override fun onResult(result: CallbackResult?) {
        if (kind.toInt() == 0) {
            DialogEvents.show(RewardStatus.NESSUNO)
            UiSupport.privacyVisible.value = true
        } else {
            DialogEvents.show(RewardStatus.NOVITA)
        }
    }
}
