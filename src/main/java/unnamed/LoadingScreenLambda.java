/*
 * Renders two composable bodies from one three-argument callback, chosen by the byte tag each
 * constructor sets. Tag 0 draws a padded column holding a row of per-character text whose opacity
 * follows an animated progress value, then a logo image, a status string and, unless showProgress
 * is set, a progress indicator. Tag 1 draws a list of debug steps, each with an action object
 * cached in the composer. When showProgress is set it also adds a divider and one step per
 * DebugMenu.entries pair. Both bodies read the Composer from the second argument and change flags
 * from the third, and both return Unit.
 */
package unnamed;

import android.content.Context;

import com.bradevan.datemediafixer.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public final class LoadingScreenLambda implements ComposeFunction3 {
    /**
     * Selects the branch in invoke: 0 for the loading column, 1 (or any other nonzero value) for
     * the debug step list.
     */
    public final byte switchId;
    /**
     * Holds the String text in branch 0 and the Callback in branch 1; the casts in invoke rely on
     * switchId matching the constructor that filled it.
     */
    public final Object content;
    /**
     * In branch 0, true makes every character fully opaque and drops the indicator. In branch 1,
     * true adds the divider and the DebugMenu.entries steps.
     */
    public final boolean showProgress;
    /**
     * Holds the AnimatedValue progress in branch 0 and the Android Context in branch 1.
     */
    public final Object extra;

    /**
     * Sets tag 1, so invoke takes the default branch.
     */
    public LoadingScreenLambda(Callback callback, boolean z, Context context) {
        this.switchId = 1;
        this.content = callback;
        this.showProgress = z;
        this.extra = context;
    }

    /**
     * Sets tag 0. Progress may be null, in which case each character's progress reads as 0.
     */
    public LoadingScreenLambda(boolean z, String str, AnimatedValue progress) {
        this.switchId = (byte) 0;
        this.showProgress = z;
        this.content = str;
        this.extra = progress;
    }

    /**
     * The first argument is not read. The second must be the Composer and the third an Integer of
     * change flags, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.switchId) {
            case 0:
                Unit result = Unit.INSTANCE;
                String str = (String) this.content;
                AnimatedValue progress = (AnimatedValue) this.extra;
                Composer coroutineScope2 = (Composer) obj2;
                int i = (Integer) obj3;
                // The second argument to shouldExecute is false only when bit 16 is set and bit 1
                // is clear, so flags 16 give false and flags 17 give true. When it declines,
                // skipToGroupEnd keeps the previous output for the whole body.
                if (coroutineScope2.shouldExecute(i & 1, (i & 17) != 16)) {
                    BaseModifier Modifier = BaseModifier.INSTANCE;
                    // A shared 24-unit size used for the outer padding and the three vertical
                    // spacers.
                    float f = 24;
                    HorizontalAlign alignment = LayoutStatics.horizontalCenter;
                    ModifierChain paddedModifier = PaddingModifiers.paddingAll(Modifier, f);
                    ModifierChain fillModifier = LayoutModifiers.fillMax(paddedModifier, 2);
                    // The column stacks its children from the top, centred horizontally, inside a
                    // padded, filled modifier.
                    ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.columnTop, alignment, coroutineScope2, 48);
                    // The key hash, composition locals and materialised modifier are captured here
                    // and pushed onto the node right after it is created or reused.
                    int identity = Long.hashCode(coroutineScope2.compoundKeyHash);
                    LocalMap currentCompositionLocalMap = coroutineScope2.currentLocalMap();
                    ModifierChain materializeModifier = ModifierTools.materialize(coroutineScope2, fillModifier);
                    coroutineScope2.startNode();
                    NodeFactory nodeFactory = NodeFactories.layoutNode;
                    // On the inserting pass the node is built from the factory; on later passes
                    // the existing node is reused, and the properties below are pushed onto it.
                    if (coroutineScope2.inserting) {
                        coroutineScope2.createNode(nodeFactory);
                    } else {
                        coroutineScope2.useNode();
                    }
                    // Properties go through updateIfChanged in a fixed order: policy, locals, key
                    // hash, then the modifier.
                    SharedHelpers.updateIfChanged(LayoutStatics.policySetter, coroutineScope2, columnPolicy);
                    SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, coroutineScope2, currentCompositionLocalMap);
                    NodeSetter keyHashSetter = LayoutStatics.keyHashSetter;
                    SharedHelpers.updateIfChanged(keyHashSetter, coroutineScope2, Integer.valueOf(identity));
                    SharedHelpers.addResetHandler(coroutineScope2);
                    SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, coroutineScope2, materializeModifier);
                    // The inner row centres its children on both axes and holds one text or spacer
                    // per character.
                    RowPolicy rowPolicy = RowPolicies.create(Arrangements.center, LayoutStatics.verticalCenter, coroutineScope2, 54);
                    int identity2 = Long.hashCode(coroutineScope2.compoundKeyHash);
                    LocalMap currentCompositionLocalMap2 = coroutineScope2.currentLocalMap();
                    ModifierChain materializeModifier2 = ModifierTools.materialize(coroutineScope2, Modifier);
                    coroutineScope2.startNode();
                    if (coroutineScope2.inserting) {
                        coroutineScope2.createNode(nodeFactory);
                    } else {
                        coroutineScope2.useNode();
                    }
                    SharedHelpers.updateIfChanged(LayoutStatics.policySetter, coroutineScope2, rowPolicy);
                    SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, coroutineScope2, currentCompositionLocalMap2);
                    // The row applies its key hash through GroupHelpers.applyKeyHash instead of
                    // the updateIfChanged and addResetHandler pair the column uses.
                    GroupHelpers.applyKeyHash(identity2, coroutineScope2, keyHashSetter, coroutineScope2);
                    SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, coroutineScope2, materializeModifier2);
                    // Wraps the character loop in one group so the per-character groups sit inside
                    // it; the first endGroup after the loop closes it.
                    coroutineScope2.startReplaceGroup(-334685362);
                    int i2 = 0;
                    for (int i3 = 0; i3 < str.length(); i3++) {
                        char charAt = str.charAt(i3);
                        // i2 is the current character's position and i4 the next. Spaces are
                        // counted too, so a space also uses up one unit of progress.
                        int i4 = i2 + 1;
                        // Spaces and other characters open groups with different keys; a space
                        // becomes a 4-unit-wide spacer instead of text.
                        if (charAt == ' ') {
                            coroutineScope2.startReplaceGroup(84113104);
                            LeafComposables.spacer(coroutineScope2, LayoutModifiers.width(Modifier, 4));
                            coroutineScope2.endGroup(false);
                        } else {
                            // Worked example for the alpha below: with progress 2.5 and
                            // showProgress false, position 1 gets 1.5 clamped to 1, position 2
                            // gets 0.5, and position 3 gets -0.5 clamped to 0.
                            coroutineScope2.startReplaceGroup(84241103);
                            // each character fades in as the progress passes its position
                            float alpha = MathUtils.coerceIn(showProgress ? 1.0f : (progress != null ? ((Number) progress.getValue()).floatValue() : 0.0f) - i2, 0.0f, 1.0f);
                            String valueOf = String.valueOf(charAt);
                            TypeScale typeScale = (TypeScale) coroutineScope2.consume(TypeScaleKeys.current);
                            TextStyling style = TextStyling.copyWith(typeScale.body, 0L, FontWeights.bold, null, 0L, 0L, null, 16777211);
                            // The AlphaLayer is rebuilt only when alpha changed or nothing is
                            // stored yet; otherwise the cached instance is reused.
                            boolean alphaChanged = coroutineScope2.changed(alpha);
                            Object rememberedAlpha = coroutineScope2.rememberedValue();
                            if (alphaChanged || rememberedAlpha == CompositionSentinels.EMPTY) {
                                rememberedAlpha = new AlphaLayer(alpha);
                                coroutineScope2.updateRememberedValue(rememberedAlpha);
                            }
                            // Each character is drawn as its own text in the bold body style,
                            // faded through a graphics layer built from the cached AlphaLayer.
                            TextComposable.render(valueOf, ModifierTools.graphicsLayer(Modifier, (SuspendFunction1) rememberedAlpha), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, coroutineScope2, 0, 0, 131068);
                            coroutineScope2.endGroup(false);
                        }
                        i2 = i4;
                    }
                    // This endGroup closes the loop group; the following endGroup(true) closes the
                    // row node.
                    coroutineScope2.endGroup(false);
                    coroutineScope2.endGroup(true);
                    // Below the row come a spacer, a 200-unit logo, another spacer, and then the
                    // full-width status string in the palette's primary colour.
                    LeafComposables.spacer(coroutineScope2, LayoutModifiers.height(Modifier, f));
                    Images.image(Images.painterResource(R.drawable.ic_logo, coroutineScope2), null, LayoutModifiers.size(200), null, null, 0.0f, coroutineScope2, 440);
                    LeafComposables.spacer(coroutineScope2, LayoutModifiers.height(Modifier, f));
                    String stringResource = StringResources.stringRes(R.string.aggiornamento_in_corso, coroutineScope2);
                    long primaryColor = ((Palette) coroutineScope2.consume(PaletteKeys.palette)).primaryColor;
                    TextComposable.render(stringResource, PaddingModifiers.paddingHorizontal(LayoutModifiers.fillMaxWidth, 8, 0.0f, 2), primaryColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, true, 2, 0, null, coroutineScope2, 48, 27648, 236536);
                    // The true branch opens and closes an empty group under its own key, so each
                    // branch keeps a distinct group.
                    if (showProgress) {
                        coroutineScope2.startReplaceGroup(-237028438);
                        coroutineScope2.endGroup(false);
                    } else {
                        coroutineScope2.startReplaceGroup(-237234092);
                        LeafComposables.spacer(coroutineScope2, LayoutModifiers.height(Modifier, f));
                        LeafComposables.indicator(Modifier.then(LayoutModifiers.fillMaxWidth), coroutineScope2, 6);
                        coroutineScope2.endGroup(false);
                    }
                    // Closes the outer column node.
                    coroutineScope2.endGroup(true);
                } else {
                    coroutineScope2.skipToGroupEnd();
                }
                return result;
            // The tag 1 body: a list of debug steps that all share onRetry.
            default:
                Callback onRetry = (Callback) this.content;
                Context context = (Context) this.extra;
                Composer coroutineScope22 = (Composer) obj2;
                int i5 = (Integer) obj3;
                if (coroutineScope22.shouldExecute(i5 & 1, (i5 & 17) != 16)) {
                    // Each MenuAction is created only while the slot holds the EMPTY sentinel and
                    // is reused afterwards. The six blocks run in the same order on every pass, so
                    // byte tags 19 to 24 stay paired with their labels.
                    Object rememberedValue = coroutineScope22.rememberedValue();
                    if (rememberedValue == CompositionSentinels.EMPTY) {
                        rememberedValue = new MenuAction((byte) 19);
                        coroutineScope22.updateRememberedValue(rememberedValue);
                    }
                    // Six fixed steps, each receiving its label, onRetry and its cached action,
                    // with flag value 390.
                    DebugMenu.runStep("RuntimeException (Originale)", onRetry, (Callback) rememberedValue, coroutineScope22, 390);
                    Object rememberedValue2 = coroutineScope22.rememberedValue();
                    if (rememberedValue2 == CompositionSentinels.EMPTY) {
                        rememberedValue2 = new MenuAction((byte) 20);
                        coroutineScope22.updateRememberedValue(rememberedValue2);
                    }
                    DebugMenu.runStep("OOM simulato", onRetry, (Callback) rememberedValue2, coroutineScope22, 390);
                    Object rememberedValue3 = coroutineScope22.rememberedValue();
                    if (rememberedValue3 == CompositionSentinels.EMPTY) {
                        rememberedValue3 = new MenuAction((byte) 21);
                        coroutineScope22.updateRememberedValue(rememberedValue3);
                    }
                    DebugMenu.runStep("Sleep 8 secondi", onRetry, (Callback) rememberedValue3, coroutineScope22, 390);
                    Object rememberedValue4 = coroutineScope22.rememberedValue();
                    if (rememberedValue4 == CompositionSentinels.EMPTY) {
                        rememberedValue4 = new MenuAction((byte) 22);
                        coroutineScope22.updateRememberedValue(rememberedValue4);
                    }
                    DebugMenu.runStep("OutOfMemoryError", onRetry, (Callback) rememberedValue4, coroutineScope22, 390);
                    Object rememberedValue5 = coroutineScope22.rememberedValue();
                    if (rememberedValue5 == CompositionSentinels.EMPTY) {
                        rememberedValue5 = new MenuAction((byte) 23);
                        coroutineScope22.updateRememberedValue(rememberedValue5);
                    }
                    DebugMenu.runStep("Loop infinito", onRetry, (Callback) rememberedValue5, coroutineScope22, 390);
                    Object rememberedValue6 = coroutineScope22.rememberedValue();
                    if (rememberedValue6 == CompositionSentinels.EMPTY) {
                        rememberedValue6 = new MenuAction((byte) 24);
                        coroutineScope22.updateRememberedValue(rememberedValue6);
                    }
                    DebugMenu.runStep("DeadLock", onRetry, (Callback) rememberedValue6, coroutineScope22, 390);
                    // The extra steps appear only when showProgress is true.
                    if (this.showProgress) {
                        coroutineScope22.startReplaceGroup(1604262152);
                        Dividers.divider(null, 0.0f, 0L, coroutineScope22, 0, 7);
                        coroutineScope22.endGroup(false);
                        coroutineScope22.startReplaceGroup(-1807425968);
                        // Adds one step per pair in DebugMenu.entries, labelled by the pair's
                        // first element. Its ContextAction is rebuilt when either the context or
                        // the second element changes.
                        for (Pair entry : (List<Pair>) DebugMenu.entries) {
                            String str2 = (String) entry.getFirst();
                            String str3 = (String) entry.getSecond();
                            boolean changed = coroutineScope22.changed(context) | coroutineScope22.changed(str3);
                            Object rememberedValue7 = coroutineScope22.rememberedValue();
                            if (changed || rememberedValue7 == CompositionSentinels.EMPTY) {
                                rememberedValue7 = new ContextAction(context, str3, (byte) 1);
                                coroutineScope22.updateRememberedValue(rememberedValue7);
                            }
                            // Passes 0 as the last flag here, unlike the 390 used for the fixed
                            // steps.
                            DebugMenu.runStep(str2, onRetry, (Callback) rememberedValue7, coroutineScope22, 0);
                        }
                        coroutineScope22.endGroup(false);
                    } else {
                        // The false branch opens two empty groups, keyed differently from the true
                        // branch, in place of its divider group and entry group.
                        coroutineScope22.startReplaceGroup(-1807462579);
                        coroutineScope22.endGroup(false);
                        coroutineScope22.startReplaceGroup(-1807275091);
                        coroutineScope22.endGroup(false);
                    }
                } else {
                    coroutineScope22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
