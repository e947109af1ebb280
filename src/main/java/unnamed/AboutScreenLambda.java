/*
 * Renders about-screen content as a three-argument composable callback whose kind byte picks the
 * body. Kind 0 draws into a column scope. It builds a row holding two columns: the first has the
 * app icon, a bold app name and a formatted version line, and the second, centered, has privacy
 * and what's-new link rows. Below the row it adds a 1.0F divider and a padded description. Every
 * other kind renders versionLabel alone as unstyled text in a row scope. Each body returns Unit,
 * and it calls skipToGroupEnd instead of drawing when shouldExecute returns false.
 */
package unnamed;

import com.bradevan.datemediafixer.R;

import kotlin.Unit;

/**
 * The constructor fixes both fields, so one instance always renders the same body; invoke
 * dispatches on kind at every call.
 */
public final class AboutScreenLambda implements ComposeFunction3 {
    /**
     * 0 selects the full about layout; any other value renders only versionLabel.
     */
    public final byte kind;
    /**
     * Used as the format argument of R.string.version in kind 0 and shown unformatted otherwise.
     */
    public final String versionLabel;

    public AboutScreenLambda(String versionLabel, byte kind) {
        this.kind = kind;
        this.versionLabel = versionLabel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0: {
                // p1 must be a ColumnReceiver, p2 the Composer and p3 a boxed Integer of change
                // flags; a wrong type throws ClassCastException and a null p3 throws
                // NullPointerException on unboxing.
                ColumnReceiver $this$null = (ColumnReceiver) p1;
                Composer $composer = (Composer) p2;
                int $changed = (Integer) p3;
                // getClass() is only a null check: a null receiver throws NullPointerException,
                // and the scope is not used otherwise.
                $this$null.getClass();

                // The second argument is false only when the 16 bit is set and the 1 bit clear:
                // $changed 16 gives 16 & 17 = 16, hence false, while 0 or 17 give true.
                if ($composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
                    FillElement baseModifier = LayoutModifiers.fillMaxWidth;
                    ModifierChain paddedModifier = PaddingModifiers.padding(baseModifier, 0.0F, 0.0F, 6.0F, 0.0F, 11);

                    // The outermost node is measured as a row with start arrangement and top
                    // vertical alignment, under the fillMaxWidth modifier padded by 6.0F.
                    RowPolicy colMeasurePolicy = RowPolicies.create(Arrangements.rowStart, LayoutStatics.verticalTop, $composer, 0);
                    // The composer's long key hash is folded to an int to become the node's
                    // key-hash property.
                    int colCompositeKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap colCurrentCompositeLocalMap = $composer.currentLocalMap();
                    ModifierChain colModifiedModifier = ModifierTools.materialize($composer, paddedModifier);

                    NodeTypes.companion.getClass();
                    // startNode must precede either createNode, when inserting is true on first
                    // composition, or useNode to reuse the existing node; the setter updates that
                    // follow apply to this node.
                    $composer.startNode();
                    if ($composer.inserting) {
                        $composer.createNode(NodeFactories.layoutNode);
                    } else {
                        $composer.useNode();
                    }

                    // Properties are pushed in this order: measure policy, composition locals, key
                    // hash, a reset handler, then the materialized modifier.
                    SharedHelpers.updateIfChanged(LayoutStatics.policySetter, $composer, colMeasurePolicy);
                    SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, $composer, colCurrentCompositeLocalMap);
                    Integer colCompositeKeyHashObj = colCompositeKeyHash;
                    SharedHelpers.updateIfChanged(LayoutStatics.keyHashSetter, $composer, colCompositeKeyHashObj);
                    SharedHelpers.addResetHandler($composer);
                    SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, $composer, colModifiedModifier);

                    VerticalAlign topHorizontalAlignment = LayoutStatics.verticalCenter;
                    boolean isTopHorizontal = ObjectsEquality.areEqual(topHorizontalAlignment, topHorizontalAlignment);
                    WrapContentElement alignmentModifier;
                    if (isTopHorizontal) {
                        alignmentModifier = LayoutModifiers.wrapContentHeightCenter;
                    } else if (ObjectsEquality.areEqual(topHorizontalAlignment, LayoutStatics.verticalTop)) {
                        alignmentModifier = LayoutModifiers.wrapContentHeightTop;
                    } else {
                        AlignmentFunction alignmentBlock = new AlignmentFunction(topHorizontalAlignment, (byte) 26);
                        Orientation orientation = Orientation.Vertical;
                        alignmentModifier = new WrapContentElement(orientation, alignmentBlock, topHorizontalAlignment);
                    }
                    // The first inner column's modifier is 6.0F padding on all sides around the
                    // wrap-content alignment modifier chosen above.
                    ModifierChain alignedModifier = PaddingModifiers.paddingAll(alignmentModifier, 6.0F);

                    HorizontalAlign centerVerticalAlignment = LayoutStatics.horizontalStart;
                    VerticalSpacing innerHorizontalAlignment = Arrangements.columnTop;
                    // Second node: a column with top arrangement and start alignment that holds
                    // the icon, name and version.
                    ColumnPolicy rowMeasurePolicy = ColumnPolicies.create(innerHorizontalAlignment, centerVerticalAlignment, $composer, 0);
                    int rowCompositeKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap rowCurrentCompositeLocalMap = $composer.currentLocalMap();
                    ModifierChain rowModifiedModifier = ModifierTools.materialize($composer, alignedModifier);

                    $composer.startNode();
                    if ($composer.inserting) {
                        $composer.createNode(NodeFactories.layoutNode);
                    } else {
                        $composer.useNode();
                    }

                    SharedHelpers.updateIfChanged(LayoutStatics.policySetter, $composer, rowMeasurePolicy);
                    SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, $composer, rowCurrentCompositeLocalMap);
                    // Here the key hash goes through GroupHelpers.applyKeyHash rather than the
                    // boxed-Integer update plus addResetHandler used for the outer node.
                    GroupHelpers.applyKeyHash(rowCompositeKeyHash, $composer, LayoutStatics.keyHashSetter, $composer);
                    SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, $composer, rowModifiedModifier);

                    AboutWidgets.appIcon(0, $composer);

                    String appName = StringResources.stringRes(R.string.app_name, $composer);
                    TextStyling headlineSmallTextStyle = ((TypeScale) $composer.consume(TypeScaleKeys.current)).headline;
                    // The app name uses the headline style copied with bold weight.
                    TextStyling updatedHeadlineSmallStyle = TextStyling.copyWith(
                            headlineSmallTextStyle,
                            0L,
                            FontWeights.bold,
                            null,
                            0L,
                            0L,
                            null,
                            16777211
                    );
                    TextComposable.render(appName, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, updatedHeadlineSmallStyle, $composer, 0, 0, 131070);

                    String versionTextLabel = StringResources.formattedStringRes(R.string.version, new Object[]{this.versionLabel}, $composer);
                    TextStyling bodyLargeTextStyle = ((TypeScale) $composer.consume(TypeScaleKeys.current)).label;
                    // The version line uses the label style unchanged.
                    TextComposable.render(versionTextLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyLargeTextStyle, $composer, 0, 0, 131070);

                    // Closes the icon, name and version column, so the next node becomes its
                    // sibling inside the outer row.
                    $composer.endGroup(true);

                    HorizontalAlign spaceBetweenHorizontalAlignment = LayoutStatics.horizontalCenter;
                    // Third node: a column with top arrangement, centered horizontal alignment and
                    // the bare BaseModifier, created with changed value 48.
                    ColumnPolicy nestedRowMeasurePolicy = ColumnPolicies.create(innerHorizontalAlignment, spaceBetweenHorizontalAlignment, $composer, 48);
                    int nestedRowCompositeKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap nestedRowCurrentCompositeLocalMap = $composer.currentLocalMap();
                    BaseModifier parentBaseModifier = BaseModifier.INSTANCE;
                    ModifierChain nestedRowModifiedModifier = ModifierTools.materialize($composer, parentBaseModifier);

                    $composer.startNode();
                    if ($composer.inserting) {
                        $composer.createNode(NodeFactories.layoutNode);
                    } else {
                        $composer.useNode();
                    }

                    SharedHelpers.updateIfChanged(LayoutStatics.policySetter, $composer, nestedRowMeasurePolicy);
                    SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, $composer, nestedRowCurrentCompositeLocalMap);
                    GroupHelpers.applyKeyHash(nestedRowCompositeKeyHash, $composer, LayoutStatics.keyHashSetter, $composer);
                    SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, $composer, nestedRowModifiedModifier);

                    String privacyTextLabel = StringResources.stringRes(R.string.privacy, $composer);
                    // Each rememberedValue read is paired with updateRememberedValue when the slot
                    // holds the EMPTY sentinel, so a ScreenAction is created only when nothing is
                    // stored yet and later passes reuse it; kind 0 backs the privacy row, kind 1
                    // the what's-new row.
                    Object cachedVal = $composer.rememberedValue();
                    EmptyMarker emptyCachedValueHolder = CompositionSentinels.EMPTY;
                    if (cachedVal == emptyCachedValueHolder) {
                        cachedVal = new ScreenAction((byte) 0);
                        $composer.updateRememberedValue(cachedVal);
                    }
                    AboutWidgets.linkRow(privacyTextLabel, R.drawable.ic_lock, (Callback) cachedVal, $composer, 384);

                    String whatsNewTextLabel = StringResources.stringRes(R.string.whatsnew, $composer);
                    cachedVal = $composer.rememberedValue();
                    if (cachedVal == emptyCachedValueHolder) {
                        cachedVal = new ScreenAction((byte) 1);
                        $composer.updateRememberedValue(cachedVal);
                    }
                    AboutWidgets.linkRow(whatsNewTextLabel, R.drawable.ic_release_alert, (Callback) cachedVal, $composer, 384);

                    // Two closes: first the link column, then the outer row, so the divider and
                    // description below go directly into the caller's column scope.
                    $composer.endGroup(true);
                    $composer.endGroup(true);

                    Dividers.divider(null, 1.0F, ((Palette) $composer.consume(PaletteKeys.palette)).dividerColor, $composer, 48, 1);

                    String descriptionLabel = StringResources.stringRes(R.string.descrizione_app, $composer);
                    TextStyling bodyMediumTextStyle = ((TypeScale) $composer.consume(TypeScaleKeys.current)).body;

                    // The description reuses the fillMaxWidth modifier with 8.0F padding all round
                    // and the body text style.
                    TextComposable.render(
                            descriptionLabel,
                            PaddingModifiers.paddingAll(baseModifier, 8.0F),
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
                            bodyMediumTextStyle,
                            $composer,
                            48,
                            0,
                            131068
                    );
                } else {
                    $composer.skipToGroupEnd();
                }

                Unit unit = Unit.INSTANCE;
                return unit;
            }
            // Kind 1 and the default branch do the same thing: cast p1 to a RowReceiver and render
            // versionLabel with no modifier or style.
            case 1: {
                RowReceiver $this$null = (RowReceiver) p1;
                Composer $composer = (Composer) p2;
                int $changed = (Integer) p3;
                $this$null.getClass();

                if ($composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
                    TextComposable.render(this.versionLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262142);
                } else {
                    $composer.skipToGroupEnd();
                }

                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                RowReceiver $this$null = (RowReceiver) p1;
                Composer $composer = (Composer) p2;
                int $changed = (Integer) p3;
                $this$null.getClass();

                if ($composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
                    TextComposable.render(this.versionLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262142);
                } else {
                    $composer.skipToGroupEnd();
                }

                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
