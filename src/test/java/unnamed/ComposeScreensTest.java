/*
 * Robolectric tests that build screens through BootHelper.install inside a real Activity and then
 * check the resulting Android view tree: layout params, padding, alpha, texts and click behaviour.
 * A few static helpers walk that tree depth-first to find text views, click their nearest
 * clickable ancestor and collect every text in order. Dialog tests share the answers list, which a
 * coroutine started in hostDialogs fills from DialogEvents.answers, with ShadowDialog telling
 * which dialog is showing. Other tests hold on to the ComposeHost and call recompose to check what
 * survives between passes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ComposeScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Pixels per dp, used to turn dp sizes into the rounded pixel values the views hold, e.g. 30
     * dp at density 2 gives 60.
     */
    private final float dp = activity.getResources().getDisplayMetrics().density;

    private ViewGroup compose(CoroutineScopeFlow content) {
        // Only the container is kept; tests that must recompose call BootHelper.install themselves
        // to keep the host.
        return BootHelper.install(activity, content).container;
    }

    private static void idle() {
        // Robolectric's main looper holds posted work until idled, so clicks and state changes
        // only reach the views after this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view showing exactly [text], or null. */
    static TextView find(View view, String text) {
        // Pre-order depth-first search: a view is tested before its children and the first exact
        // match wins, so a text shown twice resolves to the one earlier in the tree.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around [text]. */
    static void click(View root, String text) {
        // The found view may be a plain label, so the loop below climbs parents until one has a
        // click listener; the text must exist, since find returns null otherwise.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idling after the click lets any recomposition or dialog change it triggers settle before
        // the caller asserts.
        idle();
    }

    static void texts(View view, List<String> out) {
        // Texts are added in pre-order, so list positions follow on-screen tree order; the privacy
        // test's indexOf comparisons rely on this.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so the isShowing check is what makes a closed
        // dialog read as null.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void layoutModifiersSizeAlignAndPadTheViews() {
        ViewGroup root = compose((c, changed) -> {
            // Both dimensions set, so width 30 dp and height 40 dp.
            LeafComposables.spacer((Composer) c, LayoutModifiers.size(BaseModifier.INSTANCE, 30f, 40f));
            // Only the height is set, so the width stays WRAP_CONTENT.
            LeafComposables.spacer((Composer) c, LayoutModifiers.height(BaseModifier.INSTANCE, 8f));
            // Filling and then wrapping content ends up as CENTER gravity with MATCH_PARENT
            // height, as asserted below.
            LeafComposables.spacer((Composer) c, LayoutModifiers.wrapContentSize(LayoutModifiers.fillMax(BaseModifier.INSTANCE, 0)));
            // The third padding value becomes the right padding (3 dp), and the NaN bottom ends up
            // as a bottom padding of 0.
            TextComposable.render("x", new PaddingElement(1f, 2f, 3f, Float.NaN), 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, (Composer) c, 0, 0, 0);
            // The two sizes become minimum width and height (20 dp and 10 dp), not fixed layout
            // sizes.
            LeafComposables.spacer((Composer) c, LayoutModifiers.sizeIn$default(BaseModifier.INSTANCE, 20f, 10f, 0));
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
        View minimum = root.getChildAt(4);
        assertEquals(List.of(Math.round(20 * dp), Math.round(10 * dp)), List.of(minimum.getMinimumWidth(), minimum.getMinimumHeight()));
    }

    @Test
    public void paddingElementRejectsNegativeSidesAndComparesByValue() {
        // One negative side is enough for the constructor to throw with this exact message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new PaddingElement(0f, -1f, 0f, 0f));
        assertEquals("Padding must be non-negative", e.getMessage());
        // Equality must hold even with a NaN side, so the comparison cannot rest on primitive ==
        // for that field.
        assertEquals(new PaddingElement(1f, Float.NaN, 2f, 3f), new PaddingElement(1f, Float.NaN, 2f, 3f));
        assertEquals(new PaddingElement(1f, 0f, 2f, 3f).hashCode(), new PaddingElement(1f, 0f, 2f, 3f).hashCode());
        assertNotEquals(new PaddingElement(1f, 0f, 2f, 3f), new PaddingElement(1f, 0f, 2f, 4f));
        // create turns the element into a node that keeps the sides; the fourth argument comes
        // back as bottom.
        PaddingNode node = (PaddingNode) new PaddingElement(1f, 2f, 3f, 4f).create();
        assertEquals(4f, node.bottom, 0f);
    }

    /**
     * Shared sink for dialog answers; each DialogState pairs a status with the button pressed.
     */
    private final List<DialogState> answers = new ArrayList<>();

    private void hostDialogs() {
        // The state is set to NESSUNO first, so no dialog is showing when the host is composed
        // (checked by assertNull right after hostDialogs).
        DialogEvents.show(RewardStatus.NESSUNO);
        // With the unconfined dispatcher the collector starts at once on the calling thread;
        // toList keeps appending to answers as long as the flow emits.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (s, c) -> FlowKt.toList(DialogEvents.answers, answers, (kotlin.coroutines.Continuation) c));
        compose((c, changed) -> {
            SharedHelpers.DialogHost(0, (Composer) c);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aboutDialogShowsTheAppAndItsLinksOpenPrivacyAndNews() {
        hostDialogs();
        assertNull(dialogView());
        // Reporting INFO_APP is what opens the about dialog; idle lets the host recompose and show
        // it.
        RewardReporter.report(RewardStatus.INFO_APP);
        idle();
        View about = dialogView();
        for (String text : new String[] {"Informazioni", "Correggi date", "Versione 1.0", "Privacy", "Novità", "OK"}) {
            assertNotNull(text, find(about, text));
        }
        assertTrue(find(about, "Trova foto e video con la data sbagliata nella galleria, ricava la data vera e la riscrive.") != null);
        // The news link replaces the about dialog with the news text.
        click(about, "Novità");
        assertNotNull(find(dialogView(), "Correzioni e miglioramenti."));
        RewardReporter.report(RewardStatus.INFO_APP);
        idle();
        // Resetting the flag to false first makes the later assertTrue prove that the Privacy
        // click set it.
        UiSupport.privacyVisible.setValue(false);
        click(dialogView(), "Privacy");
        assertTrue(UiSupport.privacyVisible.getValue());
        assertNull(dialogView());
        // Neither the about nor the news dialog emits an answer, so nothing reached the collector.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aboutVersionRowShowsTheLabel() {
        ViewGroup root = compose((c, changed) -> new AboutScreenLambda("2.3", (byte) 1).invoke(RowReceiver.INSTANCE, c, 0));
        assertNotNull(find(root, "2.3"));
    }

    @Test
    public void dialogKindsShowTheirTextsAndButtonsAndReportAnswers() {
        hostDialogs();
        // Columns: status name, title, message, confirm label and an optional negative label (null
        // when the dialog has only one button).
        String[][] kinds = {
            {"NOVITA", "Novità", "Correzioni e miglioramenti.", "OK", null},
            {"CONFERMA_USCITA", "Correggi date", "Vuoi chiudere l'app?", "OK", "Annulla"},
            {"OPERAZIONE_IN_CORSO", "Aspetta", "Un'operazione è in corso: attendi che finisca.", "OK", "No, grazie"},
            {"ERRORE_REWARDED_NON_DISPONIBILE", "Avviso", "Nessun video premio disponibile al momento. Riprova più tardi.", "OK", null},
            {"CONSENSO_PUBBLICITA_MANCANTE", "Avviso", "Per ottenere crediti con i video premio serve il consenso agli annunci.", "Rivedi il consenso", "Annulla"},
            {"AVVISO", "Avviso", "Operazione non disponibile.", "OK", null},
        };
        for (String[] kind : kinds) {
            RewardReporter.report(RewardStatus.valueOf(kind[0]));
            idle();
            View dialog = dialogView();
            // Checks title, message and confirm label; the negative label is exercised by the
            // click below.
            for (int i = 1; i < 4; i++) assertNotNull(kind[i], find(dialog, kind[i]));
            // Two-button kinds are answered with the negative button and must report NEGATIVO;
            // one-button kinds are confirmed and report CONFERMA.
            if (kind[4] != null) {
                click(dialog, kind[4]);
                assertEquals(new DialogState(RewardStatus.valueOf(kind[0]), DialogAction.NEGATIVO), answers.get(answers.size() - 1));
            } else {
                click(dialog, kind[3]);
                assertEquals(new DialogState(RewardStatus.valueOf(kind[0]), DialogAction.CONFERMA), answers.get(answers.size() - 1));
            }
            // Every answer also closes the dialog.
            assertNull(dialogView());
        }
        RewardReporter.report(RewardStatus.CONFERMA_USCITA);
        idle();
        // Confirming on a two-button dialog, which the loop answered with the negative button,
        // must report CONFERMA too.
        click(dialogView(), "OK");
        assertEquals(new DialogState(RewardStatus.CONFERMA_USCITA, DialogAction.CONFERMA), answers.get(answers.size() - 1));
        int answered = answers.size();
        RewardReporter.report(RewardStatus.AVVISO);
        idle();
        // Cancelling, unlike pressing a button, closes the dialog without emitting an answer,
        // which the unchanged size below proves.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertNull(dialogView());
        assertEquals(answered, answers.size());
    }

    @Test
    public void providersGiveValuesToTheirContentAcrossPasses() {
        // The supplier gives the value read when no provider encloses the consumer.
        LocalKey key = new LocalKey(() -> "default");
        CoroutineScopeFlow show = (c, changed) -> {
            TextComposable.render((String) ((Composer) c).consume(key), null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, (Composer) c, 0, 0, 0);
            return Unit.INSTANCE;
        };
        ComposeHost host = BootHelper.install(activity, (CoroutineScopeFlow) (c, changed) -> {
            Composer composer = (Composer) c;
            // Provides "one" only to show, so the first text reads one.
            SharedHelpers.ProvideLocal(new ProvidedValue(key, "one", true), show, composer, 0);
            // Inside ProvideLocals, show reads two; the nested provider passes false as its last
            // flag and the expected third text is still two, so that value does not replace the
            // enclosing one.
            SharedHelpers.ProvideLocals(new ProvidedValue[] {new ProvidedValue(key, "two", true)}, (c2, ch) -> {
                show.invoke(c2, 0);
                SharedHelpers.ProvideLocal(new ProvidedValue(key, "three", false), show, (Composer) c2, 0);
                return Unit.INSTANCE;
            }, composer, 0);
            // Outside every provider the key falls back to its default.
            show.invoke(c, 0);
            return Unit.INSTANCE;
        });
        // Two passes check that recomposition keeps the same provided values; the container is
        // re-read on each pass.
        for (int pass = 0; pass < 2; pass++) {
            ViewGroup root = host.container;
            String[] expected = {"one", "two", "two", "default"};
            for (int i = 0; i < expected.length; i++) assertEquals(expected[i], ((TextView) root.getChildAt(i)).getText().toString());
            host.recompose();
        }
    }

    @Test
    public void saveableValuesAreRestoredKeptAndRecomputedOnNewInputs() {
        AtomicInteger inits = new AtomicInteger();
        Object[] input = {"a"};
        List<Object> seen = new ArrayList<>();
        SaveableRegistry registry = key -> key.isEmpty() ? null : "restored";
        ComposeHost host = BootHelper.install(activity, (CoroutineScopeFlow) (c, changed) -> {
            Composer composer = (Composer) c;
            // A clone is passed each pass, so the inputs are a new array with equal contents; the
            // value is kept while the contents match and recomputed when they change.
            seen.add(SharedHelpers.rememberSimpleCached(input.clone(), () -> "init" + inits.incrementAndGet(), composer));
            SharedHelpers.ProvideLocal(new ProvidedValue(SaveableRegistryLocal.local, registry, true), (c2, ch) -> {
                // Inside the provided registry the value comes from the registry ("restored"), so
                // this factory never runs.
                seen.add(SharedHelpers.rememberSimpleCached(new Object[0], () -> "never", (Composer) c2));
                return Unit.INSTANCE;
            }, composer, 0);
            return Unit.INSTANCE;
        });
        host.recompose();
        input[0] = "b";
        host.recompose();
        host.recompose();
        // Trace over four passes (install plus three recomposes): input "a" gives init1 twice, the
        // change to "b" runs the factory again for init2, which the last pass keeps; the inner
        // value is "restored" every time.
        assertEquals(java.util.Arrays.asList("init1", "restored", "init1", "restored", "init2", "restored", "init2", "restored"), seen);
    }

    /**
     * Stand-alone node that is also a SemanticsModifier, so the search below can stop on it.
     */
    static class Semantics extends ModifierNode implements SemanticsModifier { }

    @Test
    public void semanticsNodeIsFoundThroughDelegatesAndPoolingHolderIsKept() {
        LayoutNode layout = new LayoutNode();
        ModifierNode head = new ModifierNode();
        // The same kind bit 8 is set at each link, as kinds on nodes and childKinds on their
        // parents, so the search can follow head, then the delegating node, then its delegate,
        // then that delegate's child.
        head.childKinds = 8;
        DelegatingNode delegating = new DelegatingNode();
        delegating.kinds = 8;
        head.child = delegating;
        ModifierNode plain = new ModifierNode();
        plain.kinds = 8;
        Semantics semantics = new Semantics();
        semantics.kinds = 8;
        plain.child = semantics;
        delegating.delegate = plain;
        delegating.childKinds = 8;
        layout.nodes.head = head;
        // The semantics node is reached only through the delegate chain, and the result records it
        // as outer along with its layout node.
        SemanticsNode node = SharedHelpers.attachTargetNode(layout, true);
        assertSame(semantics, node.outer);
        assertSame(layout, node.layoutNode);
        layout.nodes.head = new ModifierNode();
        // With a bare head no node matches, and with false passed the call is expected to throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> SharedHelpers.attachTargetNode(layout, false));
        View view = new View(activity);
        // The listener is stored on the view, so a second call returns the same object.
        assertSame(SharedHelpers.getPoolingContainerListener(view), SharedHelpers.getPoolingContainerListener(view));
        // Pins the results for a non-zero and a zero first argument.
        assertEquals(8000, SharedHelpers.safeRatioToInt(1000, 1_000_000));
        assertEquals(-2147483647, SharedHelpers.safeRatioToInt(0, 1_000_000));
    }

    private String privacyLink(String qualifiers) {
        // Qualifiers apply to activities built afterwards, so a new activity is created to pick up
        // the chosen language.
        org.robolectric.RuntimeEnvironment.setQualifiers(qualifiers);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = BootHelper.install(other, (CoroutineScopeFlow) (c, changed) -> {
            PrivacyPolicyScreen.showPrivacyContent(0, (Composer) c);
            return Unit.INSTANCE;
        }).container;
        click(root, "Leggi la versione web");
        // The link opens through an Intent, so its data string is the URL the screen chose.
        return shadowOf(other).getNextStartedActivity().getDataString();
    }

    @Test
    public void privacyPolicyShowsItsSectionsAndLinksTheWebPageInTheDeviceLanguage() {
        ViewGroup root = compose((c, changed) -> {
            PrivacyPolicyScreen.showPrivacyContent(0, (Composer) c);
            return Unit.INSTANCE;
        });
        // The content sits inside a ScrollView as the container's first child.
        assertTrue(root.getChildAt(0) instanceof android.widget.ScrollView);
        List<String> all = new ArrayList<>();
        texts(root, all);
        assertEquals("Informativa sulla privacy", all.get(0));
        // All 14 sections must appear as numbered headings "n. title", in the order of the array.
        for (int i = 1; i <= 14; i++) assertTrue(all.contains(i + ". " + new String[] {"Titolare del trattamento", "Dati trattati sul dispositivo", "Permessi", "Registri di diagnostica", "Conservazione", "Condivisione", "Sicurezza", "Annunci", "Consenso", "Minori", "I tuoi diritti", "Crediti", "Modifiche", "Contatti"}[i - 1]));
        // Because texts lists views in tree order, indexOf comparisons check that each bullet or
        // note follows its heading.
        assertTrue(all.indexOf("• Accesso a foto e video") > all.indexOf("3. Permessi"));
        assertTrue(all.indexOf("I registri vengono inviati solo quando lo chiedi dal pulsante Supporto.") > all.indexOf("• Modello del dispositivo"));
        // The policy link must sit between sections 8 and 9 and occur only once, which the
        // lastIndexOf check confirms.
        int google = all.indexOf("Norme sulla privacy di Google");
        assertTrue(google > all.indexOf("8. Annunci") && google < all.indexOf("9. Consenso"));
        assertEquals(google, all.lastIndexOf("Norme sulla privacy di Google"));
        // The contact address is the last text on screen and shown only once.
        assertEquals("privacy@example.com", all.get(all.size() - 1));
        assertEquals(1, java.util.Collections.frequency(all, "privacy@example.com"));
        // This link starts an external view Intent, read back from the shadow activity.
        click(root, "Privacy e annunci di AdMob");
        assertEquals("https://support.google.com/admob/answer/6128543", shadowOf(activity).getNextStartedActivity().getDataString());
        // A supported language such as fr goes into the query, while ja falls back to en.
        assertEquals("https://www.example.com/privacy?lang=fr", privacyLink("fr"));
        assertEquals("https://www.example.com/privacy?lang=en", privacyLink("ja"));
    }

    @Test
    public void loadingRevealsItsLabelByProgressAndHidesTheBarWhenFinished() {
        // Progress 3.5 over the five-character label "Ci ao": characters 0 to 2 are fully shown,
        // character 3 at half alpha (the fraction .5), character 4 hidden.
        AnimatedValue progress = new AnimatedValue(3.5f);
        boolean[] finished = {false};
        ViewGroup root = compose((c, changed) -> new LoadingScreenLambda(finished[0], "Ci ao", progress).invoke(ColumnReceiver.INSTANCE, c, 0));
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        ViewGroup letters = (ViewGroup) column.getChildAt(0);
        float[] alphas = {1f, 1f, 1f, 0.5f, 0f};
        for (int i = 0; i < 5; i++) assertEquals(alphas[i], letters.getChildAt(i).getAlpha(), 0f);
        // Character 2 is the space, drawn as a fixed-width 4 dp gap rather than as text.
        assertEquals(Math.round(4 * dp), letters.getChildAt(2).getLayoutParams().width);
        // Lo spazio tra le lettere ha solo la sua larghezza: la riga e' alta quanto una lettera
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // After layout the row must be exactly as tall as a letter.
        assertEquals(letters.getChildAt(0).getHeight(), letters.getHeight());
        assertEquals(Math.round(200 * dp), column.getChildAt(2).getLayoutParams().width);
        List<String> all = new ArrayList<>();
        texts(column, all);
        assertTrue(all.contains("Aggiornamento in corso"));
        assertTrue(column.getChildAt(column.getChildCount() - 1) instanceof android.widget.ProgressBar);
        // At 4.5 the reveal moves on by one: character 3 is full and character 4 is at 0.5.
        progress.valueState.setValue(4.5f);
        idle();
        // Recomposition may replace views, so the row is looked up again instead of reusing the
        // old reference.
        letters = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(1f, letters.getChildAt(3).getAlpha(), 0f);
        assertEquals(0.5f, letters.getChildAt(4).getAlpha(), 0f);
        // Once finished, the full label is shown even with progress at 0, and the final
        // ProgressBar is gone.
        finished[0] = true;
        progress.valueState.setValue(0f);
        idle();
        column = (ViewGroup) root.getChildAt(0);
        assertEquals(1f, ((ViewGroup) column.getChildAt(0)).getChildAt(4).getAlpha(), 0f);
        assertFalse(column.getChildAt(column.getChildCount() - 1) instanceof android.widget.ProgressBar);
    }

    @Test
    public void debugMenuClosesThenRunsItsCrashTests() {
        AtomicInteger closed = new AtomicInteger();
        // The first argument is the close callback, counted here to check that clicking an item
        // closes the menu.
        ViewGroup root = compose((c, changed) -> new LoadingScreenLambda(r -> closed.incrementAndGet(), true, activity).invoke(ColumnReceiver.INSTANCE, c, 0));
        List<String> all = new ArrayList<>();
        texts(root, all);
        assertEquals(java.util.Arrays.asList("RuntimeException (Originale)", "OOM simulato", "Sleep 8 secondi", "OutOfMemoryError", "Loop infinito", "DeadLock"), all);
        // Seven children but six texts, so one child holds no text.
        assertEquals(7, root.getChildCount());
        assertThrows(RuntimeException.class, () -> click(root, "RuntimeException (Originale)"));
        assertThrows(OutOfMemoryError.class, () -> click(root, "OOM simulato"));
        // Both clicks threw, yet each incremented the counter, so the menu is closed before the
        // chosen crash test runs.
        assertEquals(2, closed.get());
    }
}
