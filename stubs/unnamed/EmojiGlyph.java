// Stand-in for emoji2's TypefaceEmojiRasterizer: the glyph's flag bits (bit 2 marks it excluded from spans).
package unnamed;

public class EmojiGlyph {
    public int flags;
}
