package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposeScreensTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final float dp = activity.getResources().getDisplayMetrics().density;

    private ViewGroup compose(CoroutineScopeFlow content) {
        return BootHelper.install(activity, content).container;
    }

    @Test
    public void layoutModifiersSizeAlignAndPadTheViews() {
        ViewGroup root = compose((c, changed) -> {
            FileUtils.spacer((CoroutineScope2) c, LayoutModifiers.paddingSymmetric(BaseModifier.INSTANCE, 30f, 40f));
            FileUtils.spacer((CoroutineScope2) c, LayoutModifiers.paddingVertical(BaseModifier.INSTANCE, 8f));
            FileUtils.spacer((CoroutineScope2) c, LayoutModifiers.alignCenter(LayoutModifiers.fillMax(BaseModifier.INSTANCE, 0)));
            TextComposable.render("x", new PaddingElement(1f, 2f, 3f, Float.NaN), 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, (CoroutineScope2) c, 0, 0, 0);
            return Unit.INSTANCE;
        });
        ViewGroup.LayoutParams size = root.getChildAt(0).getLayoutParams();
        assertEquals(Math.round(30 * dp), size.width);
        assertEquals(Math.round(40 * dp), size.height);
        ViewGroup.LayoutParams height = root.getChildAt(1).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, height.width);
        assertEquals(Math.round(8 * dp), height.height);
        FrameLayout.LayoutParams centred = (FrameLayout.LayoutParams) root.getChildAt(2).getLayoutParams();
        assertEquals(Gravity.CENTER, centred.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, centred.height);
        View text = root.getChildAt(3);
        assertEquals("x", ((TextView) text).getText().toString());
        assertEquals(Math.round(3 * dp), text.getPaddingRight());
        assertEquals(0, text.getPaddingBottom());
    }

    @Test
    public void paddingElementRejectsNegativeSidesAndComparesByValue() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new PaddingElement(0f, -1f, 0f, 0f));
        assertEquals("Padding must be non-negative", e.getMessage());
        assertEquals(new PaddingElement(1f, Float.NaN, 2f, 3f), new PaddingElement(1f, Float.NaN, 2f, 3f));
        assertEquals(new PaddingElement(1f, 0f, 2f, 3f).hashCode(), new PaddingElement(1f, 0f, 2f, 3f).hashCode());
        assertNotEquals(new PaddingElement(1f, 0f, 2f, 3f), new PaddingElement(1f, 0f, 2f, 4f));
        PaddingNode node = (PaddingNode) new PaddingElement(1f, 2f, 3f, 4f).create();
        assertEquals(4f, node.bottom, 0f);
    }
}
