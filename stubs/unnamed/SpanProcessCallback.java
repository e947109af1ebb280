// Stand-in for emoji2's EmojiProcessCallback: told of each emoji match while text is processed.
package unnamed;

public interface SpanProcessCallback {
    boolean handleMatch(CharSequence text, int start, int end, EmojiGlyph glyph);

    Object getResult();
}
