// Stand-in for emoji2's glyph metadata, spans and processing callback under the names the code uses.
package unnamed

import android.text.Spannable

class EmojiGlyph {
    @JvmField var flags = 0
}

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
