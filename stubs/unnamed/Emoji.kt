// Stand-in for emoji2's spans and span-adding callback under the names PlatformHelper uses.
package unnamed

import android.text.Spannable

interface GlyphCallback {
    fun handleGlyph(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean

    fun getResult(): Any?
}

class SpanFactory

class GlyphSpan(@JvmField val glyph: EmojiGlyph)

/** The text the glyph spans go on. */
class GlyphSpannable(private val text: Spannable) : Spannable by text {
    override fun toString() = text.toString()
}
