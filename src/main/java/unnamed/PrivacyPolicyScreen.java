/*
 * Draws a scrolling privacy-policy page: a primary-colored title, then a web link whose lang query
 * carries the device language when supported and en otherwise, then one block per entry of
 * privacySections in list order. Each block shows a title and a paragraph array. After these come
 * optional bullets, extra paragraphs, three fixed links and a contact email, and an 8.0F spacer
 * ends the block. Every composable opens a restart group and draws only when shouldExecute allows,
 * otherwise skipping to the group end. After closing, it stores a restart object with its
 * arguments in the returned scope when there is one.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.bradevan.datemediafixer.R;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PrivacyPolicyScreen {

    /**
     * Fourteen sections, drawn in this list order by showPrivacyContent.
     */
    public static final List privacySections = CollectionsKt.listOf(new privacySection[]{
            new privacySection(R.string.privacy_s1_title, R.array.privacy_s1_p, null, null, 60),
            new privacySection(R.string.privacy_s2_title, R.array.privacy_s2_p, R.array.privacy_s2_ul, null, 56),
            new privacySection(R.string.privacy_s3_title, R.array.privacy_s3_p, R.array.privacy_s3_ul, null, 56),
            new privacySection(R.string.privacy_s4_title, R.array.privacy_s4_p, R.array.privacy_s4_ul, R.array.privacy_s4_p2, 48),
            new privacySection(R.string.privacy_s5_title, R.array.privacy_s5_p, null, null, 60),
            new privacySection(R.string.privacy_s6_title, R.array.privacy_s6_p, null, null, 60),
            new privacySection(R.string.privacy_s7_title, R.array.privacy_s7_p, null, null, 60),
            new privacySection(R.string.privacy_s8_title, R.array.privacy_s8_p, null, null, 44),
            new privacySection(R.string.privacy_s9_title, R.array.privacy_s9_p, null, null, 60),
            new privacySection(R.string.privacy_s10_title, R.array.privacy_s10_p, null, null, 60),
            new privacySection(R.string.privacy_s11_title, R.array.privacy_s11_p, null, null, 60),
            new privacySection(R.string.privacy_s12_title, R.array.privacy_s12_p, null, null, 60),
            new privacySection(R.string.privacy_s13_title, R.array.privacy_s13_p, null, null, 60),
            new privacySection(R.string.privacy_s14_title, R.array.privacy_s14_p, null, null, 28)
    });

    /**
     * Device languages passed through to the policy link; any other falls back to en.
     */
    public static final Set supportedLanguages = ArraysKt.toSet(new String[]{"it", "en", "es", "fr", "de", "pt"});

    /**
     * Renders each string of a string-array resource as its own plain text line with 8.0F padding
     * and no bullet sign; showSection uses it for the paragraph and extra-paragraph arrays.
     */
    public static final void showBulletList(int arrayRes, Composer $composer, int $changed) {
        $composer.startRestartGroup(-196507185);
        // $dirty adds 4 when composer.changed reports a new arrayRes and 2 otherwise, and the body
        // may be skipped only when bit 2 is set and bit 1 clear: $changed 0 with an unchanged
        // arrayRes gives 2, and 2 & 3 = 2.
        int $dirty = $changed | ($composer.changed(arrayRes) ? 4 : 2);

        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Resources resources = (Resources) $composer.consume(PlatformLocals.resources);
            // Resources come from the composition locals; an unknown arrayRes makes getStringArray
            // throw Resources.NotFoundException, and an empty array draws nothing.
            String[] items = resources.getStringArray(arrayRes);
            for (String item : items) {
                TextComposable.render(item, PaddingModifiers.padding(BaseModifier.INSTANCE, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 48, 0, 262140);
            }
        } else {
            $composer.skipToGroupEnd();
        }

        // endRestartGroup may return null; otherwise its scope gets a BulletListRestart holding
        // arrayRes and the caller's $changed.
        RecomposeScope block = $composer.endRestartGroup();
        if (block != null) {
            block.updateBlock = new BulletListRestart(arrayRes, $changed);
        }
    }

    public static final void showPrivacyContent(int $changed, Composer $composer) {
        $composer.startRestartGroup(1957203384);
        // With no parameter to compare, no dirty flags are built; $changed goes straight into the
        // check.
        if ($composer.shouldExecute($changed & 1, $changed != 0)) {
            ScrollPosition scrollState = ScrollModifiers.rememberScrollState($composer);
            Configuration config = (Configuration) $composer.consume(PlatformLocals.configuration);
            // Only the first configured locale counts: a device on fr-CA yields fr, which is kept,
            // while ja falls back to en.
            String lang = config.getLocales().get(0).getLanguage();
            String effectiveLang = supportedLanguages.contains(lang) ? lang : "en";

            // 16.0F padding on all sides, then vertical scrolling driven by the remembered scroll
            // state.
            ModifierChain columnModifier = ScrollModifiers.verticalScroll(
                    PaddingModifiers.paddingAll(BaseModifier.INSTANCE, 16.0f),
                    scrollState
            );

            // The page is one column node with top arrangement and start alignment; its property
            // updates follow the same order as the other layout nodes.
            ColumnPolicy rememberedValue = ColumnPolicies.create(Arrangements.columnTop, LayoutStatics.horizontalStart, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap = $composer.currentLocalMap();
            ModifierChain materializedModifier = ModifierTools.materialize($composer, columnModifier);

            NodeTypes.companion.getClass();
            $composer.startNode();
            // createNode runs only while inserting, on first composition; later passes reuse the
            // node with useNode.
            if ($composer.inserting) {
                $composer.createNode(NodeFactories.layoutNode);
            } else {
                $composer.useNode();
            }
            SharedHelpers.updateIfChanged(LayoutStatics.policySetter, $composer, rememberedValue);
            SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, $composer, currentCompositionLocalMap);
            Integer keyHash = compositeKeyHash;
            SharedHelpers.updateIfChanged(LayoutStatics.keyHashSetter, $composer, keyHash);
            SharedHelpers.addResetHandler($composer);
            SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, $composer, materializedModifier);

            String headerText = StringResources.stringRes(R.string.privacy_title2, $composer);
            // The header uses the pageTitle style in the palette's primary color with 8.0F
            // padding.
            TextStyling bodyLarge = ((TypeScale) $composer.consume(TypeScaleKeys.current)).pageTitle;
            long textColor = ((Palette) $composer.consume(PaletteKeys.palette)).primaryColor;

            TextComposable.render(
                    headerText,
                    PaddingModifiers.padding(BaseModifier.INSTANCE, 0.0f, 0.0f, 0.0f, 8.0f, 7),
                    textColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodyLarge,
                    $composer,
                    48,
                    0,
                    131064
            );

            String webLabel = StringResources.stringRes(R.string.privacy_web_label, $composer);
            String webUrl = StringResources.stringRes(R.string.privacy_web_url, $composer);
            // The target is the privacy_web_url string with ?lang= and the effective language
            // appended, for example ?lang=de on a German device.
            AboutWidgets.link(webLabel, webUrl + "?lang=" + effectiveLang, null, $composer, 0, 4);

            // The section loop sits in its own replace group, closed with endGroup(false) before
            // endGroup(true) closes the column node.
            $composer.startReplaceGroup(558478068);
            for (privacySection section : (List<privacySection>) privacySections) {
                showSection(section, $composer, 0);
            }
            $composer.endGroup(false);
            $composer.endGroup(true);
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScope block = $composer.endRestartGroup();
        if (block != null) {
            // The restart keeps only $changed, the function's sole argument besides the composer.
            block.updateBlock = new IndexedAction($changed, (byte) 19);
        }
    }

    public static final void showSection(privacySection section, Composer $composer, int $changed) {
        $composer.startRestartGroup(2081680231);
        int $dirty = $changed | ($composer.changed(section) ? 4 : 2);

        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            // The title is drawn in the sectionTitle style and primary color, with 16.0F and 8.0F
            // padding.
            String title = StringResources.stringRes(section.titleRes, $composer);
            TextStyling bodyLarge = ((TypeScale) $composer.consume(TypeScaleKeys.current)).sectionTitle;
            long titleColor = ((Palette) $composer.consume(PaletteKeys.palette)).primaryColor;

            TextComposable.render(
                    title,
                    PaddingModifiers.padding(BaseModifier.INSTANCE, 0.0f, 16.0f, 0.0f, 8.0f, 5),
                    titleColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodyLarge,
                    $composer,
                    48,
                    0,
                    131064
            );

            // Paragraphs are always drawn, through showBulletList with fresh flags 0.
            showBulletList(section.paragraphsRes, $composer, 0);

            Number ulRes = section.bulletsRes;
            // Each optional part uses different replace-group keys for its absent and present
            // branches, e.g. 303313763 and 303313764 here; the absent branch is an empty group.
            if (ulRes == null) {
                $composer.startReplaceGroup(303313763);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(303313764);
                // Bullets are drawn inline rather than through showBulletList: each string gets a
                // '• ' prefix and 8.0F and 4.0F padding, inside a further nested group.
                int arrayRes = ulRes.intValue();
                $composer.startReplaceGroup(-960045404);

                Resources resources = (Resources) $composer.consume(PlatformLocals.resources);
                String[] items = resources.getStringArray(arrayRes);
                for (String item : items) {
                    TextComposable.render(
                            Intrinsics.stringPlus("• ", item),
                            PaddingModifiers.padding(BaseModifier.INSTANCE, 8.0f, 0.0f, 0.0f, 4.0f, 6),
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            $composer,
                            48,
                            0,
                            262140
                    );
                }

                // Closes the nested -960045404 group, then the branch group.
                $composer.endGroup(false);
                $composer.endGroup(false);
            }

            Number paragraphRes = section.extraParagraphsRes;
            if (paragraphRes == null) {
                $composer.startReplaceGroup(303519045);
            } else {
                $composer.startReplaceGroup(303519046);
                showBulletList(paragraphRes.intValue(), $composer, 0);
            }
            // This single close ends whichever extra-paragraph branch was opened.
            $composer.endGroup(false);

            // Three fixed links, each with its label and URL read from string resources.
            if (section.showGoogleLinks) {
                $composer.startReplaceGroup(303576954);

                AboutWidgets.link(
                        StringResources.stringRes(R.string.link_google_policies, $composer),
                        StringResources.stringRes(R.string.link_google_policies_url, $composer),
                        null,
                        $composer,
                        0,
                        4
                );
                AboutWidgets.link(
                        StringResources.stringRes(R.string.link_google_terms, $composer),
                        StringResources.stringRes(R.string.link_google_terms_url, $composer),
                        null,
                        $composer,
                        0,
                        4
                );
                AboutWidgets.link(
                        StringResources.stringRes(R.string.link_admob, $composer),
                        StringResources.stringRes(R.string.link_admob_url, $composer),
                        null,
                        $composer,
                        0,
                        4
                );

                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(303916187);
                $composer.endGroup(false);
            }

            if (section.showContactEmail) {
                $composer.startReplaceGroup(303951248);
                // The contact email is plain semi-bold text, not a link.
                TextComposable.render(
                        StringResources.stringRes(R.string.privacy_contact_email, $composer),
                        null,
                        0L,
                        0L,
                        FontWeights.semiBold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        $composer,
                        1572864,
                        0,
                        262078
                );
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(304084827);
                $composer.endGroup(false);
            }

            // An 8.0F-high spacer ends every section whatever parts were shown.
            LeafComposables.spacer($composer, LayoutModifiers.height(BaseModifier.INSTANCE, 8.0F));
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScope block = $composer.endRestartGroup();
        if (block != null) {
            // ArgLambda keeps section and $changed for the restart.
            block.updateBlock = new ArgLambda(section, $changed, (byte) 16);
        }
    }
}
