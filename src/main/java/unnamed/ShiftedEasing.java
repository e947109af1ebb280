/*
 * Easing that shifts fraction and end back by an integer offset before delegating. The offset is
 * read fresh from offsetProvider on every call, and layoutDirection is accepted but never stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ShiftedEasing implements Easing {
    public final Function0 offsetProvider;
    public final Easing delegate;

    public ShiftedEasing(Function0 offsetProvider, LayoutDirection layoutDirection, Easing delegate) {
        this.offsetProvider = offsetProvider;
        this.delegate = delegate;
    }

    @Override
    public final float ease(float fraction, float start, float end) {
        // intValue truncates, so an offset of 2.7 counts as 2. With offset 2, fraction 5 and end
        // 10, the delegate receives 3 and 8.
        int offset = ((Number) offsetProvider.invoke()).intValue();
        Easing easing = this.delegate;
        return easing.ease((fraction - offset), start, (end - offset));
    }
}
