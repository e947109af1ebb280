/*
 * Draws the media-scan screen in Compose along with its per-file views. showScanScreen collects
 * ScanManager.state and ScanSettings.limit as State, gets a start handler from
 * showAppScaffoldHelper, and hands all three to a ScanLayoutByWidth lambda. showResultCard and
 * showResultColumn arrange the start button, showScanStatus and, for a ScanSummary,
 * showMediaSummary, either side by side or stacked. showScanStatus picks its view from the
 * ScanState subtype, and a summary's items flow into showFileList's grid. ScanManager.isScanning
 * is shared state: startScan sets it and showMediaSummary reads it to enable its buttons.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bradevan.datemediafixer.R;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import androidx.compose.runtime.State;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Only static members live here, and no method reads or writes instance fields. The two date
 * formatters are shared DateTimeFormatter instances, which are immutable, so every call of
 * formatTimestamp can reuse them.
 */
public abstract class MediaFileInfoUi {
    /**
     * formatTimestamp uses this pattern whenever the UTC time of day is not exactly 00:00:00. HH
     * is the 24-hour field, so 90,000,000 ms (25 hours past the epoch) prints its time part as
     * 01:00:00.
     */
    public static final DateTimeFormatter dateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    /**
     * formatTimestamp chooses this pattern only when hour, minute and second are all zero, as with
     * 86,400,000 ms, which lands on UTC midnight. Milliseconds are not checked, so 86,400,500 ms
     * also prints without a time part.
     */
    public static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Renders a column of two full-width buttons for a finished scan. The first is built from
     * FixFilesClick and FixFilesLabel around shownCount, and the second is a watch-video button
     * whose handler holds the summary. Both are enabled only while summary.totalCount is positive
     * and ScanManager.isScanning is false. Both callers pass changed as 8 plus their own state and
     * limit bits.
     */
    public static final void showMediaSummary(ScanSummary summary, int limit, Composer composer, int changed) {
        composer.X(1035160391);
        // Summary bits are 4 (changed) or 2, and limit bits are 32 or 16. With changed = 0 and
        // nothing new, dirty = 2 | 16 = 18, and 18 & 0x13 = 18, so the second shouldExecute
        // argument is false. A new summary gives 20 & 0x13 = 16, so the argument is true.
        int dirty = (composer.changedInstance(summary) ? 4 : 2) | changed | (composer.changed(limit) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(PlatformLocals.context);
            int total = summary.totalCount;
            // At most 50 entries are offered at once
            int shownCount = Math.min(total, Math.min(limit, 50));
            // hasShown is false when shownCount is 0, which happens for an empty summary or a
            // limit of 0. A negative limit also makes shownCount negative and hasShown false. For
            // example, total 120 with limit 200 gives 50, and total 10 with limit 30 gives 10.
            boolean hasShown;
            if (shownCount > 0) {
                hasShown = true;
            } else {
                hasShown = false;
            }
            // Children are spaced 4dp apart and aligned to the start edge. The same
            // SpacedAligned(4.0f, true, ...) setup is used by showResultCard's side column and by
            // showFileList's grid.
            ColumnPolicy measurePolicy = ColumnPolicies.create(new SpacedAligned(4.0f, true, new SpacingAlignment((byte) 2)), LayoutStatics.horizontalStart, composer, 6);
            // Long.hashCode folds the long composer.T into an int before the node is emitted. That
            // int is then pushed through keyHashSetter along with the policy, the local map and
            // the materialized modifier.
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, BaseModifier.INSTANCE);
            NodeTypes.companion.getClass();
            composer.Z();
            // composer.S chooses between passing the layoutNode factory to k and calling j0. Every
            // layout node in this class repeats this same branch before its setter calls.
            if (composer.S) {
                composer.k(NodeFactories.layoutNode);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(LayoutStatics.policySetter, composer, measurePolicy);
            SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, composer, localMap);
            Integer keyHash = compositeKeyHash;
            SharedHelpers.updateIfChanged(LayoutStatics.keyHashSetter, composer, keyHash);
            // Here the key hash goes through updateIfChanged followed by addResetHandler. Nodes
            // nested inside another node, and the branch nodes of showScanStatus, use
            // GroupHelpers.applyKeyHash instead.
            SharedHelpers.addResetHandler(composer);
            SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, composer, materialized);
            // The open handler is rebuilt only when hasShown, context or shownCount report a
            // change, or on first use while the slot still holds the empty marker. Otherwise the
            // stored FixFilesClick is reused.
            boolean inputsChanged = composer.changed(hasShown) | composer.changedInstance(context) | composer.changed(shownCount);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = CompositionSentinels.EMPTY;
            if (inputsChanged || remembered == empty) {
                remembered = new FixFilesClick(hasShown, context, shownCount);
                composer.updateRememberedValue(remembered);
            }
            Function0 onOpenClick = (Function0) remembered;
            FillElement fillModifier = LayoutModifiers.fillMaxWidth;
            boolean enabled;
            // Both buttons share this rule: a summary with no files, or a running scan
            // (ScanManager.isScanning, set by startScan), disables them. The watch-video call
            // below recomputes the same expression inline instead of reusing enabled.
            if (total > 0 && !ScanManager.isScanning) {
                enabled = true;
            } else {
                enabled = false;
            }
            // The open button gets the remembered handler, full width and a label lambda keyed
            // -226456287. A new FixFilesLabel carrying shownCount and hasShown is constructed on
            // each executed run, while the click handler is reused.
            Buttons.button(onOpenClick, fillModifier, enabled, null, null, null, null, null,
                    ComposableLambdas.composableLambda(-226456287, new FixFilesLabel(shownCount, hasShown), composer), composer, 805306416, 504);
            // summaryChanged is 1 when summary's bits equal 4 or changedInstance(summary) reports true.
            // changedInstance(summary) is evaluated only when those bits are not 4.
            int summaryChanged = (dirty & 0xe) != 4 && !composer.changedInstance(summary) ? 0 : 1;
            Object rememberedClick = composer.rememberedValue();
            if (summaryChanged != 0 || rememberedClick == empty) {
                // WatchVideoClick holds the summary object itself. It is rebuilt whenever
                // changedInstance reports a new summary, even if that summary's counts match the
                // old one.
                rememberedClick = new WatchVideoClick(summary, (byte) 13);
                composer.updateRememberedValue(rememberedClick);
            }
            // This button uses the same enable rule and the same fillMaxWidth modifier as the open
            // button. Its handler is the remembered WatchVideoClick.
            ScanButtons.watchVideo((Function0) rememberedClick, fillModifier, total > 0 && !ScanManager.isScanning, null, null, null, null,
                    composer, 805306416);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart object stores the caller's changed value, not dirty, together with summary
        // and limit. A restart therefore replays the original call's arguments.
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new MediaSummaryRestart(summary, limit, changed);
        }
    }

    /**
     * Shows one view per ScanState subtype inside the caller's box. ScanIdle gets a centered start
     * button, ScanInProgress gets a progress bar, the formatted progress and the current file, and
     * ScanSummary gets an optional title and the file grid. ScanFailed gets a progress bar and the
     * message, and ScanWarning gets a centered headline message. A null state or an unknown
     * subtype hits Crash.unreachable and returns without registering a restart object.
     */
    public static final void showScanStatus(ScanState state, Function0 onStartScan, boolean showTitle, float thumbnailSize,
            Composer composer, int changed) {
        // The setters and alignments are hoisted once here because four of the branches below
        // build a layout node with them.
        NodeSetter setModifier = LayoutStatics.modifierSetter;
        NodeSetter setCompositeKeyHash = LayoutStatics.keyHashSetter;
        NodeSetter setLocalMap = LayoutStatics.localsSetter;
        NodeSetter setMeasurePolicy = LayoutStatics.policySetter;
        BoxScope boxScope = BoxScope.INSTANCE;
        HorizontalAlign centerHorizontally = LayoutStatics.horizontalCenter;
        Align center = LayoutStatics.center;
        composer.X(-1850415238);
        // Only state (32/16) and onStartScan (256/128) are checked here, so showTitle and
        // thumbnailSize depend on the caller's changed bits. Both callers pass 0x6c06 plus their
        // own shifted bits. With nothing new, dirty & 0x2493 = 9218 + 16 + 128 = 9362 and the
        // second argument is false. A caller bit of 32 for state gives 9218 + 128 = 9346, and the
        // argument is true.
        int dirty = changed | (composer.changed(state) ? 32 : 16) | (composer.changedInstance(onStartScan) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // A null state is ruled out before any instanceof test, so the casts in the branches
            // below hold. It takes the same unreachable exit as an unmatched subtype.
            if (state == null) {
                composer.W(-132576223);
                composer.p(false);
                Crash.unreachable();
                return;
            }
            boolean isIdle = state instanceof ScanIdle;
            EmptyMarker empty = CompositionSentinels.EMPTY;
            if (isIdle) {
                composer.W(185079926);
                // startChanged is 1 only when the onStartScan bits read exactly 256, which
                // rebuilds StartScanClick. A value of 128, or 384 when caller and composer
                // disagree, reuses the stored handler unless the slot is still empty.
                int startChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object remembered = composer.rememberedValue();
                if (startChanged != 0 || remembered == empty) {
                    remembered = new StartScanClick(onStartScan, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                // The button is aligned to the center of the caller's box. Its label is the fixed
                // ScreenTexts.startScan rather than a composable lambda.
                Buttons.button((Function0) remembered, boxScope.align(center), false, null, null, null, null, null, ScreenTexts.startScan, composer,
                        805306368, 508);
                composer.p(false);
            } else {
                boolean inProgress = state instanceof ScanInProgress;
                BaseModifier emptyModifier = BaseModifier.INSTANCE;
                NodeFactory nodeFactory = NodeFactories.layoutNode;
                Arrangement verticalArrangement = Arrangements.columnTop;
                // The in-progress column is centered in the box and gets fillMaxWidth, and the
                // linear progress bar inside it also gets fillMaxWidth.
                if (inProgress) {
                    composer.W(185337784);
                    ModifierChain centered = boxScope.align(center);
                    FillElement fillModifier = LayoutModifiers.fillMaxWidth;
                    ModifierChain columnModifier = centered.then(fillModifier);
                    ColumnPolicy measurePolicy = ColumnPolicies.create(verticalArrangement, centerHorizontally, composer, 48);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    LocalMap localMap = composer.currentLocalMap();
                    ModifierChain materialized = ModifierTools.materialize(composer, columnModifier);
                    NodeTypes.companion.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    SharedHelpers.updateIfChanged(setMeasurePolicy, composer, measurePolicy);
                    SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
                    GroupHelpers.applyKeyHash(compositeKeyHash, composer, setCompositeKeyHash, composer);
                    SharedHelpers.updateIfChanged(setModifier, composer, materialized);
                    // stateChanged is 1 only when dirty & 0x70 is exactly 32, which builds a new
                    // ScanProgressValue around the new state. A value of 16 or 48 keeps the stored
                    // one unless the slot is empty.
                    int stateChanged = (dirty & 0x70) != 32 ? 0 : 1;
                    Object remembered = composer.rememberedValue();
                    if (stateChanged != 0 || remembered == empty) {
                        // ScanProgressValue captures the state object itself and is handed to the
                        // progress bar as a Function0. Variant 0 is used here and variant 1 in the
                        // failure branch.
                        remembered = new ScanProgressValue(state, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ProgressIndicators.linear((Function0) remembered, fillModifier, 0L, 0L, 0, 0.0f, null, composer, 48);
                    LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 16.0f));
                    Object[] formatArgs = new Object[1];
                    // The cast holds because inProgress was checked above. progress fills the
                    // single format argument of scansione_in_corso, and currentFile is rendered
                    // beneath it in bodySmall.
                    ScanInProgress inProgressState = (ScanInProgress) state;
                    formatArgs[0] = inProgressState.progress;
                    TextComposable.render(StringResources.formattedStringRes(R.string.scansione_in_corso, formatArgs, composer), null, 0L, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 262142);
                    TextComposable.render(inProgressState.currentFile, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((TypeScale) composer.consume(TypeScaleKeys.current)).bodySmall, composer, 0, 0, 131070);
                    composer.p(true);
                    composer.p(false);
                } else if (state instanceof ScanSummary) {
                    composer.W(186017087);
                    // The summary column has no modifier of its own and aligns to the start edge,
                    // unlike the centered in-progress, failure and warning columns.
                    ColumnPolicy measurePolicy = ColumnPolicies.create(verticalArrangement, LayoutStatics.horizontalStart, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    LocalMap localMap = composer.currentLocalMap();
                    ModifierChain materialized = ModifierTools.materialize(composer, emptyModifier);
                    NodeTypes.companion.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    SharedHelpers.updateIfChanged(setMeasurePolicy, composer, measurePolicy);
                    SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
                    GroupHelpers.applyKeyHash(compositeKeyHash, composer, setCompositeKeyHash, composer);
                    SharedHelpers.updateIfChanged(setModifier, composer, materialized);
                    // showResultColumn passes showTitle = true. showResultCard passes false
                    // because it already renders summary.title in its side column.
                    if (showTitle) {
                        composer.W(-1425007383);
                        String title = ((ScanSummary) state).title;
                        TextStyling titleStyle = ((TypeScale) composer.consume(TypeScaleKeys.current)).titleMedium;
                        TextComposable.render(title, PaddingModifiers.padding(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, 0L, null, 0L, null, 0L, 0,
                                false, 0, 0, titleStyle, composer, 48, 0, 131068);
                        composer.p(false);
                    } else {
                        composer.W(-1424784834);
                        composer.p(false);
                    }
                    // The grid gets a LayoutWeightElement(1.0f, true) modifier and receives the
                    // summary's items list as is. changed = 48 sets both bits (32 and 16) of
                    // showFileList's thumbnailSize slot.
                    showFileList(((ScanSummary) state).items, thumbnailSize, new LayoutWeightElement(1.0f, true), composer, 48);
                    composer.p(true);
                    composer.p(false);
                } else if (state instanceof ScanFailed) {
                    composer.W(186569910);
                    ModifierChain centered = boxScope.align(center);
                    ColumnPolicy measurePolicy = ColumnPolicies.create(verticalArrangement, centerHorizontally, composer, 48);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    LocalMap localMap = composer.currentLocalMap();
                    ModifierChain materialized = ModifierTools.materialize(composer, centered);
                    NodeTypes.companion.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    SharedHelpers.updateIfChanged(setMeasurePolicy, composer, measurePolicy);
                    SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
                    GroupHelpers.applyKeyHash(compositeKeyHash, composer, setCompositeKeyHash, composer);
                    SharedHelpers.updateIfChanged(setModifier, composer, materialized);
                    int stateChanged = (dirty & 0x70) != 32 ? 0 : 1;
                    Object remembered = composer.rememberedValue();
                    if (stateChanged != 0 || remembered == empty) {
                        remembered = new ScanProgressValue(state, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ProgressIndicators.linear((Function0) remembered, LayoutModifiers.fillMaxWidth, 0L, 0L, 0, 0.0f, null, composer, 48);
                    LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 16.0f));
                    TextComposable.render(((ScanFailed) state).message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262142);
                    composer.p(true);
                    composer.p(false);
                } else {
                    // ScanWarning is tested last, so any further ScanState subtype falls into the
                    // unreachable exit. A new subtype needs its own branch above this check.
                    if (!(state instanceof ScanWarning)) {
                        composer.W(-132576223);
                        composer.p(false);
                        Crash.unreachable();
                        return;
                    }
                    composer.W(187066561);
                    ModifierChain centered = boxScope.align(center);
                    ColumnPolicy measurePolicy = ColumnPolicies.create(verticalArrangement, centerHorizontally, composer, 48);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    LocalMap localMap = composer.currentLocalMap();
                    ModifierChain materialized = ModifierTools.materialize(composer, centered);
                    NodeTypes.companion.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    SharedHelpers.updateIfChanged(setMeasurePolicy, composer, measurePolicy);
                    SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
                    GroupHelpers.applyKeyHash(compositeKeyHash, composer, setCompositeKeyHash, composer);
                    SharedHelpers.updateIfChanged(setModifier, composer, materialized);
                    // The warning message is drawn with the headline style taken from
                    // TypeScaleKeys.current, inside a column centered in the box.
                    String message = ((ScanWarning) state).message;
                    TextStyling messageStyle = ((TypeScale) composer.consume(TypeScaleKeys.current)).headline;
                    TextComposable.render(message, null, 0L, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, messageStyle, composer, 0,
                            0, 130046);
                    composer.p(true);
                    composer.p(false);
                }
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Only paths that reach this point register ScanStatusRestart. Both unreachable exits
        // return before it.
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ScanStatusRestart(state, onStartScan, showTitle, thumbnailSize, changed);
        }
    }

    /**
     * Lays out one item's full details in a column with 12dp padding. It contains a header row
     * with the file name and showStatusBadge, the formatted path, and a dates row. The dates row
     * pairs the gallery date with an end-aligned column holding the new date and the method label.
     * Both dates go through formatTimestamp with the data_non_disponibile text as fallback.
     */
    public static final void showFileDetails(MediaItem item, Composer composer, int changed) {
        composer.X(-883750084);
        // Only item is tracked here. With changed = 0, an unchanged item gives dirty = 2, and 2 &
        // 3 == 2 makes the second shouldExecute argument false. A changed item gives 4, and 4 & 3
        // = 0 makes it true.
        int dirty = changed | (composer.changedInstance(item) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // All four labels are read on every executed run, before any node is emitted.
            // formatTimestamp and selectMethodLabel below therefore receive plain strings.
            String noDateLabel = StringResources.stringRes(R.string.data_non_disponibile, composer);
            String fileNameLabel = StringResources.stringRes(R.string.metodo_nome_file, composer);
            String metadataLabel = StringResources.stringRes(R.string.metodo_metadati, composer);
            String lastModifiedLabel = StringResources.stringRes(R.string.metodo_last_modified, composer);
            BaseModifier emptyModifier = BaseModifier.INSTANCE;
            ModifierChain paddedModifier = PaddingModifiers.paddingAll(emptyModifier, 12.0f);
            HorizontalAlign start = LayoutStatics.horizontalStart;
            Arrangement verticalArrangement = Arrangements.columnTop;
            ColumnPolicy columnPolicy = ColumnPolicies.create(verticalArrangement, start, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, paddedModifier);
            NodeTypes.companion.getClass();
            composer.Z();
            boolean inserting = composer.S;
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            NodeSetter setMeasurePolicy = LayoutStatics.policySetter;
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = LayoutStatics.localsSetter;
            SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeSetter setCompositeKeyHash = LayoutStatics.keyHashSetter;
            SharedHelpers.updateIfChanged(setCompositeKeyHash, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            NodeSetter setModifier = LayoutStatics.modifierSetter;
            SharedHelpers.updateIfChanged(setModifier, composer, materialized);
            FillElement fillModifier = LayoutModifiers.fillMaxWidth;
            VerticalAlign centerVertically = LayoutStatics.verticalCenter;
            Arrangement horizontalArrangement = Arrangements.rowStart;
            // The header row centers its children vertically and spans the full width through
            // fillModifier.
            RowPolicy headerPolicy = RowPolicies.create(horizontalArrangement, centerVertically, composer, 54);
            int headerKeyHash = Long.hashCode(composer.T);
            LocalMap headerLocalMap = composer.currentLocalMap();
            ModifierChain headerModifier = ModifierTools.materialize(composer, fillModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, headerPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, headerLocalMap);
            GroupHelpers.applyKeyHash(headerKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, headerModifier);
            String fileName = item.fileName;
            TextStyling titleStyle = MaterialTheme.typography(composer).titleSmall;
            // The file name gets LayoutWeightElement(1.0f, false), and the badge is emitted after
            // it in the same row. With status ordinal 0 the badge draws nothing, so the name
            // stands alone.
            TextComposable.render(fileName, new LayoutWeightElement(1.0f, false), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                    0, 131068);
            showStatusBadge(item.status, composer, 0);
            composer.p(true);
            // label_path receives item.path as its single format argument. The result is drawn in
            // onSurfaceVariant with bodySmall.
            String pathText = StringResources.formattedStringRes(R.string.label_path, new Object[]{item.path}, composer);
            TextStyling pathStyle = MaterialTheme.typography(composer).bodySmall;
            TextComposable.render(pathText, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, pathStyle, composer, 0, 0,
                    131066);
            LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 6.0f));
            // The dates row aligns its children to the top. The gallery column, the arrow and the
            // three-line new-date column therefore start on the same line.
            RowPolicy datesPolicy = RowPolicies.create(horizontalArrangement, LayoutStatics.verticalTop, composer, 6);
            int datesKeyHash = Long.hashCode(composer.T);
            LocalMap datesLocalMap = composer.currentLocalMap();
            ModifierChain datesModifier = ModifierTools.materialize(composer, fillModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, datesPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, datesLocalMap);
            GroupHelpers.applyKeyHash(datesKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, datesModifier);
            ColumnPolicy galleryPolicy = ColumnPolicies.create(verticalArrangement, start, composer, 0);
            int galleryKeyHash = Long.hashCode(composer.T);
            LocalMap galleryLocalMap = composer.currentLocalMap();
            ModifierChain galleryModifier = ModifierTools.materialize(composer, emptyModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, galleryPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, galleryLocalMap);
            GroupHelpers.applyKeyHash(galleryKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, galleryModifier);
            // The gallery column holds a label_data_galleria caption and item.galleryDate. A
            // galleryDate of 0 or less prints the noDateLabel text instead.
            String galleryLabel = StringResources.stringRes(R.string.label_data_galleria, composer);
            TextStyling galleryLabelStyle = MaterialTheme.typography(composer).labelSmall;
            TextComposable.render(galleryLabel, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, galleryLabelStyle,
                    composer, 0, 0, 131066);
            TextComposable.render(formatTimestamp(item.galleryDate, noDateLabel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    MaterialTheme.typography(composer).body, composer, 0, 0, 131070);
            composer.p(true);
            TextStyling arrowStyle = MaterialTheme.typography(composer).body;
            long arrowColor = MaterialTheme.colorScheme(composer).onSurfaceVariant;
            // The arrow sits between the two date columns. It gets a CenterVerticallyElement
            // modifier with 8dp padding and uses onSurfaceVariant body text.
            TextComposable.render("\u2192", PaddingModifiers.paddingHorizontal(new CenterVerticallyElement(), 8.0f, 0.0f, 2), arrowColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    arrowStyle, composer, 6, 0, 131064);
            // The new-date column aligns its children to the end edge. It holds the
            // label_nuova_data caption, the new date in primaryColor, and the method label.
            ColumnPolicy newDatePolicy = ColumnPolicies.create(verticalArrangement, LayoutStatics.horizontalEnd, composer, 48);
            int newDateKeyHash = Long.hashCode(composer.T);
            LocalMap newDateLocalMap = composer.currentLocalMap();
            ModifierChain newDateModifier = ModifierTools.materialize(composer, emptyModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, newDatePolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, newDateLocalMap);
            GroupHelpers.applyKeyHash(newDateKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, newDateModifier);
            String newDateLabel = StringResources.stringRes(R.string.label_nuova_data, composer);
            TextStyling newDateLabelStyle = MaterialTheme.typography(composer).labelSmall;
            TextComposable.render(newDateLabel, null, MaterialTheme.colorScheme(composer).primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, newDateLabelStyle,
                    composer, 0, 0, 131066);
            String newDateText = formatTimestamp(item.newDate, noDateLabel);
            TextStyling newDateStyle = MaterialTheme.typography(composer).body;
            TextComposable.render(newDateText, null, MaterialTheme.colorScheme(composer).primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, newDateStyle, composer,
                    0, 0, 131066);
            // An item with a null dateSource gets an empty method label. The same mapping is used
            // by the compact layout.
            String methodText = selectMethodLabel(item.dateSource, fileNameLabel, metadataLabel, lastModifiedLabel);
            TextStyling methodStyle = MaterialTheme.typography(composer).labelSmall;
            TextComposable.render(methodText, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, methodStyle, composer,
                    0, 0, 131066);
            composer.p(true);
            composer.p(true);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new FileDetailsRestart(item, changed, (byte) 0);
        }
    }

    /**
     * Shows the same fields as showFileDetails, but inside the caller's modifier and stacked in a
     * single column. It holds a header row with the name and a padded badge box, then the path and
     * the gallery date. The new date follows, prefixed by an arrow and drawn semi-bold in
     * primaryColor, and the method label comes last. The name and path text calls pass 2 and 1
     * where showFileDetails passes 0.
     */
    public static final void showFileDetailsCompact(MediaItem item, ModifierChain modifier, Composer composer, int changed) {
        composer.X(553969144);
        // Item bits are 4 or 2 and modifier bits are 32 or 16. With changed = 0 and nothing new,
        // dirty = 18, and 18 & 0x13 = 18 gives false, the same test as in showMediaSummary.
        int dirty = changed | (composer.changedInstance(item) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            String noDateLabel = StringResources.stringRes(R.string.data_non_disponibile, composer);
            String fileNameLabel = StringResources.stringRes(R.string.metodo_nome_file, composer);
            String metadataLabel = StringResources.stringRes(R.string.metodo_metadati, composer);
            String lastModifiedLabel = StringResources.stringRes(R.string.metodo_last_modified, composer);
            // The outer column materializes the caller's modifier directly, with no padding of its
            // own, whereas showFileDetails adds 12dp.
            ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.columnTop, LayoutStatics.horizontalStart, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, modifier);
            NodeTypes.companion.getClass();
            composer.Z();
            boolean inserting = composer.S;
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            NodeSetter setMeasurePolicy = LayoutStatics.policySetter;
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = LayoutStatics.localsSetter;
            SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeSetter setCompositeKeyHash = LayoutStatics.keyHashSetter;
            SharedHelpers.updateIfChanged(setCompositeKeyHash, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            NodeSetter setModifier = LayoutStatics.modifierSetter;
            SharedHelpers.updateIfChanged(setModifier, composer, materialized);
            FillElement fillModifier = LayoutModifiers.fillMaxWidth;
            VerticalAlign centerVertically = LayoutStatics.verticalCenter;
            RowPolicy headerPolicy = RowPolicies.create(Arrangements.rowStart, centerVertically, composer, 48);
            int headerKeyHash = Long.hashCode(composer.T);
            LocalMap headerLocalMap = composer.currentLocalMap();
            ModifierChain headerModifier = ModifierTools.materialize(composer, fillModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, headerPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, headerLocalMap);
            GroupHelpers.applyKeyHash(headerKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, headerModifier);
            String fileName = item.fileName;
            TextStyling titleStyle = MaterialTheme.typography(composer).titleSmall;
            TextComposable.render(fileName, new LayoutWeightElement(1.0f, false), 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0,
                    24960, 110588);
            BaseModifier emptyModifier = BaseModifier.INSTANCE;
            // The badge sits alone in a top-start box. The first of the four padding values is 8dp
            // and the rest are 0.
            ModifierChain badgePadding = PaddingModifiers.padding(emptyModifier, 8.0f, 0.0f, 0.0f, 0.0f, 14);
            BoxPolicy boxPolicy = BoxPolicies.create(LayoutStatics.topStart, false);
            int boxKeyHash = Long.hashCode(composer.T);
            LocalMap boxLocalMap = composer.currentLocalMap();
            ModifierChain boxModifier = ModifierTools.materialize(composer, badgePadding);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, boxPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, boxLocalMap);
            GroupHelpers.applyKeyHash(boxKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, boxModifier);
            showStatusBadge(item.status, composer, 0);
            composer.p(true);
            composer.p(true);
            String pathText = StringResources.formattedStringRes(R.string.label_path, new Object[]{item.path}, composer);
            TextStyling pathStyle = MaterialTheme.typography(composer).bodySmall;
            TextComposable.render(pathText, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 2, false, 1, 0, pathStyle, composer, 0,
                    24960, 110586);
            LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 6.0f));
            String galleryText = formatTimestamp(item.galleryDate, noDateLabel);
            TextStyling galleryStyle = MaterialTheme.typography(composer).bodySmall;
            TextComposable.render(galleryText, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, galleryStyle,
                    composer, 0, 0, 131066);
            // An arrow and a space are prepended to the text. A midnight date becomes the arrow
            // plus a dd/MM/yyyy string, and a missing date becomes the arrow plus the fallback
            // text.
            String newDateText = "\u2192 " + formatTimestamp(item.newDate, noDateLabel);
            TextStyling newDateStyle = MaterialTheme.typography(composer).body;
            FontWeight fontWeight = FontWeights.semiBold;
            // The font weight is passed explicitly as semi-bold on top of the body style, and the
            // color is primaryColor.
            TextComposable.render(newDateText, null, MaterialTheme.colorScheme(composer).primaryColor, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0, newDateStyle,
                    composer, 1572864, 0, 131002);
            String methodText = selectMethodLabel(item.dateSource, fileNameLabel, metadataLabel, lastModifiedLabel);
            TextStyling methodStyle = MaterialTheme.typography(composer).labelSmall;
            TextComposable.render(methodText, null, MaterialTheme.colorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, methodStyle, composer,
                    0, 0, 131066);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new FileItemRestart(item, modifier, changed, (byte) 1);
        }
    }

    /**
     * Side-by-side result layout: a full-size row with 8dp padding and 8dp gaps. The left column
     * is 280dp wide, full height and vertically scrollable. It holds the start button and, for a
     * ScanSummary, the summary title and showMediaSummary. The right box gets
     * LayoutWeightElement(1.0f, true) plus fillMaxHeight and shows showScanStatus without a title,
     * with 72dp thumbnails.
     */
    public static final void showResultCard(ScanState state, int limit, Function0 onStartScan, Composer composer, int changed) {
        composer.X(754402860);
        // Bits are state 4/2, limit 32/16 and onStartScan 256/128. With changed = 0 and nothing
        // new, dirty = 146, and 146 & 0x93 = 146 gives false. A changed state makes dirty 148,
        // which masks to 144, and the argument turns true.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(limit) ? 32 : 16)
                | (composer.changedInstance(onStartScan) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierChain paddedModifier = PaddingModifiers.paddingAll(LayoutModifiers.fillMaxSize, 8.0f);
            RowPolicy rowPolicy = RowPolicies.create(new SpacedAligned(8.0f, true, new SpacingAlignment((byte) 2)), LayoutStatics.verticalTop, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, paddedModifier);
            NodeTypes.companion.getClass();
            composer.Z();
            boolean inserting = composer.S;
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            NodeSetter setMeasurePolicy = LayoutStatics.policySetter;
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = LayoutStatics.localsSetter;
            SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeSetter setCompositeKeyHash = LayoutStatics.keyHashSetter;
            SharedHelpers.updateIfChanged(setCompositeKeyHash, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            NodeSetter setModifier = LayoutStatics.modifierSetter;
            SharedHelpers.updateIfChanged(setModifier, composer, materialized);
            ModifierChain sideWidth = LayoutModifiers.width(BaseModifier.INSTANCE, 280.0f);
            FillElement fillHeight = LayoutModifiers.fillMaxHeight;
            // The side column's scroll state comes from ScrollModifiers.rememberScrollState. The
            // scroll is applied after the 280dp width and the full height.
            ModifierChain sideModifier = ScrollModifiers.verticalScroll(sideWidth.then(fillHeight), ScrollModifiers.rememberScrollState(composer));
            ColumnPolicy sidePolicy = ColumnPolicies.create(new SpacedAligned(4.0f, true, new SpacingAlignment((byte) 2)), LayoutStatics.horizontalStart, composer, 6);
            int sideKeyHash = Long.hashCode(composer.T);
            LocalMap sideLocalMap = composer.currentLocalMap();
            ModifierChain sideMaterialized = ModifierTools.materialize(composer, sideModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, sidePolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, sideLocalMap);
            GroupHelpers.applyKeyHash(sideKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, sideMaterialized);
            // dirty >> 6 & 0xe moves the onStartScan bits into the button's first slot: 256 >> 6 =
            // 4 and 128 >> 6 = 2.
            ScanButtons.startScan(onStartScan, null, composer, dirty >> 6 & 0xe);
            if (state instanceof ScanSummary) {
                composer.W(1281242129);
                ScanSummary summary = (ScanSummary) state;
                TextComposable.render(summary.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypeScaleKeys.current)).titleMedium,
                        composer, 0, 0, 131070);
                // 8 | dirty & 0xe | dirty & 0x70 keeps this method's state bits (4 or 2) and limit
                // bits (32 or 16) in place and adds 8. For example, state 2 and limit 32 give 8 |
                // 2 | 32 = 42.
                showMediaSummary(summary, limit, composer, 8 | dirty & 0xe | dirty & 0x70);
                composer.p(false);
            } else {
                composer.W(1281467964);
                composer.p(false);
            }
            composer.p(true);
            // The content box combines a weight of 1 (fill true) with fillMaxHeight and places its
            // children at the top start.
            ModifierChain contentModifier = new LayoutWeightElement(1.0f, true).then(fillHeight);
            BoxPolicy boxPolicy = BoxPolicies.create(LayoutStatics.topStart, false);
            int boxKeyHash = Long.hashCode(composer.T);
            LocalMap boxLocalMap = composer.currentLocalMap();
            ModifierChain boxMaterialized = ModifierTools.materialize(composer, contentModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, boxPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, boxLocalMap);
            GroupHelpers.applyKeyHash(boxKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, boxMaterialized);
            // The fixed 0x6c06 is combined with the state bits shifted up by 3 (4 << 3 = 32, 2 <<
            // 3 = 16), which lands them in showScanStatus's state slot. onStartScan's 256/128 bits
            // pass through unchanged under 0x380.
            showScanStatus(state, onStartScan, false, 72.0f, composer, 0x6c06 | dirty << 3 & 0x70 | dirty & 0x380);
            composer.p(true);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ResultLayoutRestart(state, limit, onStartScan, changed, (byte) 0);
        }
    }

    /**
     * Entry composable for the scan screen. It collects ScanManager.state and ScanSettings.limit
     * as State and builds the start handler with showAppScaffoldHelper. It then passes all three
     * to the ScanLayoutByWidth content of a boxWithConstraints that fills the maximum size.
     */
    public static final void showScanScreen(ModifierChain modifier, Composer composer, int changed) {
        composer.X(656547116);
        int dirty;
        // (changed & 6) == 0 means the caller supplied no modifier bits, so changed(modifier) is
        // asked. For example, changed = 0 with an equal modifier gives dirty = 2, and 2 & 3 == 2
        // makes the second argument false. Otherwise the caller's value is used as is.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            State scanState = StateCollectors.collectAsState(ScanManager.state, composer);
            State limitState = StateCollectors.collectAsState(ScanSettings.limit, composer);
            // defaults = 1 makes showAppScaffoldHelper ignore the null onReady and remember a
            // NoAction callback instead. The handler it returns is itself a remembered value.
            Function0 onStartScan = showAppScaffoldHelper(null, composer, 0, 1);
            // The State objects themselves, not their current values, are passed into
            // ScanLayoutByWidth together with onStartScan.
            Boxes.boxWithConstraints(modifier.then(LayoutModifiers.fillMaxSize), null,
                    ComposableLambdas.composableLambda(1547012886, new ScanLayoutByWidth(onStartScan, scanState, limitState, (byte) 3), composer), composer, 3072);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ScanScreenRestart(modifier, changed, (byte) 1);
        }
    }

    /**
     * Stacked result layout in a full-size column with 8dp padding. It holds the start button, an
     * 8dp spacer, and a weighted full-width box with showScanStatus showing the title at 88dp
     * thumbnails. Only for a ScanSummary does another 8dp spacer and showMediaSummary follow below
     * the box.
     */
    public static final void showResultColumn(ScanState state, int limit, Function0 onStartScan, Composer composer, int changed) {
        composer.X(-671265168);
        // This uses the same three-slot dirty scheme and 0x93 test as showResultCard. The start
        // button, status and summary calls therefore receive identically shifted bits.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(limit) ? 32 : 16)
                | (composer.changedInstance(onStartScan) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierChain paddedModifier = PaddingModifiers.paddingAll(LayoutModifiers.fillMaxSize, 8.0f);
            ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.columnTop, LayoutStatics.horizontalStart, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, paddedModifier);
            NodeTypes.companion.getClass();
            composer.Z();
            boolean inserting = composer.S;
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            NodeSetter setMeasurePolicy = LayoutStatics.policySetter;
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = LayoutStatics.localsSetter;
            SharedHelpers.updateIfChanged(setLocalMap, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeSetter setCompositeKeyHash = LayoutStatics.keyHashSetter;
            SharedHelpers.updateIfChanged(setCompositeKeyHash, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            NodeSetter setModifier = LayoutStatics.modifierSetter;
            SharedHelpers.updateIfChanged(setModifier, composer, materialized);
            ScanButtons.startScan(onStartScan, null, composer, dirty >> 6 & 0xe);
            BaseModifier emptyModifier = BaseModifier.INSTANCE;
            LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 8.0f));
            ModifierChain contentModifier = new LayoutWeightElement(1.0f, true).then(LayoutModifiers.fillMaxWidth);
            BoxPolicy boxPolicy = BoxPolicies.create(LayoutStatics.topStart, false);
            int boxKeyHash = Long.hashCode(composer.T);
            LocalMap boxLocalMap = composer.currentLocalMap();
            ModifierChain boxMaterialized = ModifierTools.materialize(composer, contentModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(setMeasurePolicy, composer, boxPolicy);
            SharedHelpers.updateIfChanged(setLocalMap, composer, boxLocalMap);
            GroupHelpers.applyKeyHash(boxKeyHash, composer, setCompositeKeyHash, composer);
            SharedHelpers.updateIfChanged(setModifier, composer, boxMaterialized);
            showScanStatus(state, onStartScan, true, 88.0f, composer, 0x6c06 | dirty << 3 & 0x70 | dirty & 0x380);
            composer.p(true);
            // The summary buttons follow the status box as siblings in the outer column. They
            // appear below it, not in a side column as in showResultCard.
            if (state instanceof ScanSummary) {
                composer.W(-1068886977);
                LeafComposables.spacer(composer, LayoutModifiers.height(emptyModifier, 8.0f));
                showMediaSummary((ScanSummary) state, limit, composer, 8 | dirty & 0xe | dirty & 0x70);
                composer.p(false);
            } else {
                composer.W(-1068766852);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ResultLayoutRestart(state, limit, onStartScan, changed, (byte) 1);
        }
    }

    /**
     * Draws the items as a lazy vertical grid built from a new AdaptiveCells object with 4dp
     * spacing. The grid content comes from a remembered FileGridContent that holds items and
     * thumbnailSize. showScanStatus calls this with the summary's items and changed = 48.
     */
    public static final void showFileList(ArrayList items, float thumbnailSize, ModifierChain modifier, Composer composer,
            int changed) {
        composer.X(100263090);
        // thumbnailSize is not checked here, so its slot (32/16) relies on changed. From
        // showScanStatus, with items and modifier unchanged, dirty = 2 | 48 | 128 = 178, and 178 &
        // 0x93 = 146 gives false. A changed items list gives 4 | 48 | 128, which masks to 144 and
        // gives true.
        int dirty = (composer.changed(items) ? 4 : 2) | changed | (composer.changed(modifier) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AdaptiveCells gridState = new AdaptiveCells();
            float minSize = 230.0f;
            // The min size must be positive. The fixed 230 passes, so illegalArgument is reached
            // only if that value is edited to zero or below.
            if (Float.compare(minSize, 0.0f) <= 0) {
                ErrorHelper.illegalArgument("Provided min size should be larger than zero.");
            }
            SpacedAligned spacing = new SpacedAligned(4.0f, true, new SpacingAlignment((byte) 2));
            // Only an exact 4 in the items bits rebuilds FileGridContent. A thumbnailSize change
            // alone keeps the stored content, which still holds the earlier size.
            int itemsChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object remembered = composer.rememberedValue();
            if (itemsChanged != 0 || remembered == CompositionSentinels.EMPTY) {
                remembered = new FileGridContent(items, thumbnailSize, (byte) 1);
                composer.updateRememberedValue(remembered);
            }
            // dirty >> 3 & 0x70 moves the modifier bits 256/128 down to 32/16 for the grid's
            // modifier slot. 0x180000 is combined in as a fixed value.
            LazyGrids.lazyVerticalGrid(gridState, modifier, null, null, null, spacing, null, false, null, (Function1) remembered, composer,
                    dirty >> 3 & 0x70 | 0x180000);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new FileListRestart(items, thumbnailSize, modifier, changed);
        }
    }

    /**
     * Wraps one item in a clickable card. The card gets onClick, the caller's modifier widened to
     * full width with padding values 0 and 4, an alpha based on the item's status, and a container
     * color from statusColor. Its body is FileCardContent(item, thumbnailSize).
     */
    public static final void showStatusCard(MediaItem item, Function0 onClick, ModifierChain modifier, float thumbnailSize,
            Composer composer, int changed) {
        composer.X(-1227039050);
        // Mask 0x493 keeps the unchanged bits 2, 16, 128 and 1024 of the four slots plus bit 1.
        // With changed = 0 and all four unchanged, dirty is 1170 and the second argument is false.
        // A change to item, onClick, modifier or thumbnailSize makes it true.
        int dirty = changed | (composer.changedInstance(item) ? 4 : 2) | (composer.changedInstance(onClick) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changed(thumbnailSize) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // Already corrected items are drawn faded
            Cards.card(onClick, ModifierTools.alpha(PaddingModifiers.paddingHorizontal(modifier.then(LayoutModifiers.fillMaxWidth), 0.0f, 4.0f, 1),
                            item.status == ResultCode.CORRETTO ? 0.7f : 1.0f), false, null,
                    CardDefaults.cardColors(statusColor(item.status, composer), composer), null,
                    ComposableLambdas.composableLambda(-632638815, new FileCardContent(item, thumbnailSize), composer), composer,
                    dirty >> 3 & 0xe | 0x6000000);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new StatusCardRestart(item, onClick, modifier, thumbnailSize, changed);
        }
    }

    /**
     * Shows a clipped thumbnail for one item. An image request for the file path, with a
     * video-frame step for videos, is loaded into a box through SingletonImageLoader, with
     * solid-color placeholder and error painters. Videos get a play tag at the top end. Status
     * ordinals 1 and 2 add a full-size corner badge overlay from showCornerBadge.
     */
    public static final void showFilePreview(MediaItem item, ModifierChain modifier, Composer composer, int changed) {
        composer.X(-56204469);
        int dirty = changed | (composer.changedInstance(item) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(PlatformLocals.context);
            String path = item.path;
            boolean isVideo = item.isVideo;
            // The request is keyed on path and isVideo only. A different MediaItem with the same
            // path and the same isVideo value reuses the stored request.
            boolean inputsChanged = composer.changed(path) | composer.changed(isVideo);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = CompositionSentinels.EMPTY;
            if (inputsChanged || remembered == empty) {
                ImageRequestBuilder requestBuilder = new ImageRequestBuilder(context);
                // The request's data is a File built from item.path. The builder receives the same
                // Context that SingletonImageLoader.get uses below.
                requestBuilder.data = new File(item.path);
                // Video items get the extra ImageRequests.videoFrame step before the request is built.
                if (isVideo) {
                    ImageRequests.videoFrame(requestBuilder);
                }
                remembered = requestBuilder.build();
                composer.updateRememberedValue(remembered);
            }
            ImageRequest request = (ImageRequest) remembered;
            long placeholderColor = MaterialTheme.colorScheme(composer).surfaceContainerHighest;
            long errorColor = MaterialTheme.colorScheme(composer).errorContainer;
            // The modifier is clipped to the medium shape from ShapeKeys.current before it is
            // materialized for the box, so the image and overlays are drawn inside that clip.
            ModifierChain clippedModifier = ModifierTools.clip(modifier, ((Shapes) composer.consume(ShapeKeys.current)).medium);
            BoxPolicy boxPolicy = BoxPolicies.create(LayoutStatics.topStart, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, clippedModifier);
            NodeTypes.companion.getClass();
            composer.Z();
            if (composer.S) {
                composer.k(NodeFactories.layoutNode);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(LayoutStatics.policySetter, composer, boxPolicy);
            SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, composer, localMap);
            Integer keyHash = compositeKeyHash;
            SharedHelpers.updateIfChanged(LayoutStatics.keyHashSetter, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, composer, materialized);
            BoxScope boxScope = BoxScope.INSTANCE;
            ImageLoader imageLoader = SingletonImageLoader.get(context);
            // Both painter colors are read from MaterialTheme.colorScheme on each executed run.
            // Each ColorPainter is rebuilt only when changed reports a new color value, so a theme
            // switch replaces them.
            boolean placeholderChanged = composer.changed(placeholderColor);
            Object rememberedPlaceholder = composer.rememberedValue();
            if (placeholderChanged || rememberedPlaceholder == empty) {
                rememberedPlaceholder = new ColorPainter(placeholderColor);
                composer.updateRememberedValue(rememberedPlaceholder);
            }
            ColorPainter placeholderPainter = (ColorPainter) rememberedPlaceholder;
            boolean errorChanged = composer.changed(errorColor);
            Object rememberedError = composer.rememberedValue();
            if (errorChanged || rememberedError == empty) {
                rememberedError = new ColorPainter(errorColor);
                composer.updateRememberedValue(rememberedError);
            }
            ColorPainter errorPainter = (ColorPainter) rememberedError;
            // The image gets boxScope.matchParentSize(), as does each corner badge below, so all
            // layers share the box's bounds.
            ModifierChain fillParent = boxScope.matchParentSize();
            AsyncImageState model = new AsyncImageState((EqualityDelegate) composer.consume(EqualityDelegateKeys.current), request, imageLoader);
            AsyncImages.asyncImage(model, null, fillParent,
                    placeholderPainter == null && errorPainter == null && errorPainter == null ? AsyncImages.defaultTransform
                            : new PainterTransform(placeholderPainter, errorPainter, errorPainter, (byte) 12),
                    null, la0.a, composer, 1572912);
            if (isVideo) {
                composer.W(1145538852);
                TextStyling playStyle = MaterialTheme.typography(composer).labelSmall;
                long playColor = ComposeColor.white;
                // The play tag is aligned to the top end with 4dp padding and drawn on black at
                // 0.55 alpha. It is padded 7dp and 3dp and rendered as white labelSmall text.
                TextComposable.render("\u25b6", PaddingModifiers.paddingHorizontal(ModifierTools.background(PaddingModifiers.paddingAll(boxScope.align(LayoutStatics.topEnd), 4.0f), ComposeColor.copy(0.55f, ComposeColor.black), e93.a), 7.0f, 3.0f, 0),
                        playColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, playStyle, composer, 390, 0, 131064);
                composer.p(false);
            } else {
                composer.W(1145941821);
                composer.p(false);
            }
            // This uses the same ordinal mapping as showStatusBadge. Ordinal 0 adds no corner
            // mark, 1 adds a check mark and 2 adds an exclamation mark. Other values return early
            // after Crash.unreachable().
            switch (item.status.ordinal()) {
                case 0:
                    composer.W(-101560983);
                    composer.p(false);
                    break;
                case 1:
                    composer.W(-101579101);
                    showCornerBadge("\u2713", MaterialTheme.colorScheme(composer).tertiaryContainer, MaterialTheme.colorScheme(composer).onTertiaryContainer, boxScope.matchParentSize(), composer, 6);
                    composer.p(false);
                    break;
                case 2:
                    composer.W(-101569923);
                    showCornerBadge("!", MaterialTheme.colorScheme(composer).errorContainer, MaterialTheme.colorScheme(composer).onErrorContainer, boxScope.matchParentSize(), composer, 6);
                    composer.p(false);
                    break;
                default:
                    composer.W(-101580503);
                    composer.p(false);
                    Crash.unreachable();
                    return;
            }
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new FileItemRestart(item, modifier, changed, (byte) 0);
        }
    }

    /**
     * Draws a small text pill for a ResultCode. Ordinal 0 draws nothing, ordinal 1 shows
     * badge_corretto on tertiary colors, and ordinal 2 shows badge_errore on error colors. status
     * must be non-null, because ordinal() is called on it directly. Both detail layouts call this
     * in their header rows with changed = 0.
     */
    public static final void showStatusBadge(ResultCode status, Composer composer, int changed) {
        composer.X(817848171);
        // Change tracking compares status.ordinal() as an int. With changed = 0, an unchanged
        // ordinal gives dirty = 2 and a changed one gives 4.
        int dirty = changed | (composer.changed(status.ordinal()) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            int ordinal = status.ordinal();
            if (ordinal == 0) {
                composer.W(-834063151);
                composer.p(false);
                // Ordinal 0 ends the restart group here and stores StatusBadgeRestart variant 0.
                // It then returns, so the shared endRestartGroup call at the end is not reached a
                // second time.
                RecomposeScope restartScope = composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.updateBlock = new StatusBadgeRestart(status, changed, (byte) 0);
                    return;
                }
                return;
            }
            // Each visible case fills a Triple with the label and two ComposeColor wrappers. The
            // long color values are boxed so they fit the generic Triple, and they are read back
            // through .value below.
            Triple badge;
            if (ordinal != 1) {
                // Any ordinal past 2 returns here after Crash.unreachable(). It draws no badge and sets no
                // restart lambda.
                if (ordinal != 2) {
                    composer.W(-26919780);
                    composer.p(false);
                    Crash.unreachable();
                    return;
                }
                composer.W(-26911876);
                String label = StringResources.stringRes(R.string.badge_errore, composer);
                long background = MaterialTheme.colorScheme(composer).errorContainer;
                ComposeColor backgroundColor = new ComposeColor(background);
                long content = MaterialTheme.colorScheme(composer).onErrorContainer;
                ComposeColor contentColor = new ComposeColor(content);
                badge = new Triple(label, backgroundColor, contentColor);
                composer.p(false);
            } else {
                composer.W(-26918716);
                String label = StringResources.stringRes(R.string.badge_corretto, composer);
                long background = MaterialTheme.colorScheme(composer).tertiaryContainer;
                ComposeColor backgroundColor = new ComposeColor(background);
                long content = MaterialTheme.colorScheme(composer).onTertiaryContainer;
                ComposeColor contentColor = new ComposeColor(content);
                badge = new Triple(label, backgroundColor, contentColor);
                composer.p(false);
            }
            String text = (String) badge.getFirst();
            long background = ((ComposeColor) badge.getSecond()).value;
            long content = ((ComposeColor) badge.getThird()).value;
            TextStyling badgeStyle = MaterialTheme.typography(composer).labelSmall;
            Shape shape = ((Shapes) composer.consume(ShapeKeys.current)).small;
            // The background uses the small shape from ShapeKeys.current. Padding of 8dp and 2dp
            // is chained after it, so the padding lies inside the colored shape.
            TextComposable.render(text, PaddingModifiers.paddingHorizontal(ModifierTools.background(BaseModifier.INSTANCE, background, shape), 8.0f, 2.0f, 0), content, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, badgeStyle, composer, 0, 0, 131064);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new StatusBadgeRestart(status, changed, (byte) 1);
        }
    }

    /**
     * Fills the given modifier's area with the background color at 0.7 alpha and centers bold
     * headlineMedium text in textColor. showFilePreview calls this with a check mark on tertiary
     * colors or an exclamation mark on error colors, passing changed = 6.
     */
    public static final void showCornerBadge(String text, long background, long textColor, ModifierChain modifier,
            Composer composer, int changed) {
        composer.X(-1747471589);
        // text is never checked, so its slot reads only the caller's bits (6 from
        // showFilePreview). With the rest unchanged, dirty = 6 | 16 | 128 | 1024 = 1174, and 1174
        // & 0x493 = 1170 gives false.
        int dirty = changed | (composer.changed(background) ? 32 : 16) | (composer.changed(textColor) ? 256 : 128)
                | (composer.changed(modifier) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierChain backgroundModifier = ModifierTools.background(modifier, ComposeColor.copy(0.7f, background), co1.q);
            BoxPolicy boxPolicy = BoxPolicies.create(LayoutStatics.center, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierTools.materialize(composer, backgroundModifier);
            NodeTypes.companion.getClass();
            composer.Z();
            if (composer.S) {
                composer.k(NodeFactories.layoutNode);
            } else {
                composer.j0();
            }
            SharedHelpers.updateIfChanged(LayoutStatics.policySetter, composer, boxPolicy);
            SharedHelpers.updateIfChanged(LayoutStatics.localsSetter, composer, localMap);
            Integer keyHash = compositeKeyHash;
            SharedHelpers.updateIfChanged(LayoutStatics.keyHashSetter, composer, keyHash);
            SharedHelpers.addResetHandler(composer);
            SharedHelpers.updateIfChanged(LayoutStatics.modifierSetter, composer, materialized);
            TextStyling badgeStyle = ((TypeScale) composer.consume(TypeScaleKeys.current)).headlineMedium;
            TextComposable.render(text, null, textColor, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer,
                    0x180006 | dirty & 0x380, 0, 131002);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new CornerBadgeRestart(text, background, textColor, modifier, changed);
        }
    }

    /**
     * Picks the card container color. ERRORE gets the palette's errorContainer at 0.3 alpha, and
     * every other status, CORRETTO included, gets surfaceContainerLow. It reads
     * PaletteKeys.palette rather than MaterialTheme.colorScheme.
     */
    public static final long statusColor(ResultCode status, Composer composer) {
        if (status == ResultCode.ERRORE) {
            composer.W(-656661693);
            long errorColor = ComposeColor.copy(0.3f, ((Palette) composer.consume(PaletteKeys.palette)).errorContainer);
            composer.p(false);
            return errorColor;
        }
        composer.W(-656659708);
        long color = ((Palette) composer.consume(PaletteKeys.palette)).surfaceContainerLow;
        composer.p(false);
        return color;
    }

    // Timestamps at exactly midnight are shown as a date only
    public static final String formatTimestamp(long timestampMillis, String fallback) {
        // Zero and negative timestamps count as missing. A value of 0 therefore prints the
        // fallback, not a date at the epoch.
        if (timestampMillis <= 0) {
            return fallback;
        }
        try {
            // The instant is read at UTC rather than the device zone, so the midnight test on the
            // next line is a UTC-midnight test. A timestamp at local midnight in another zone
            // therefore shows a time part.
            LocalDateTime dateTime = Instant.ofEpochMilli(timestampMillis).atOffset(ZoneOffset.UTC).toLocalDateTime();
            DateTimeFormatter formatter = (dateTime.getHour() == 0 && dateTime.getMinute() == 0 && dateTime.getSecond() == 0) ? dateFormat : dateTimeFormat;
            String formatted = dateTime.format(formatter);
            return formatted;
        } catch (Exception unused) {
            return fallback;
        }
    }

    /**
     * Maps a DateSource to one of three caller-supplied labels through
     * DateSourceSwitchMap.switchMapDateSource, which is indexed by the enum ordinal.
     */
    public static final String selectMethodLabel(DateSource source, String fileNameLabel, String metadataLabel,
            String lastModifiedLabel) {
        // A null source maps to -1 and returns an empty label. Other values go through the
        // ordinal-indexed table, and any entry other than 1, 2 or 3 lands in the default branch,
        // which returns null after Crash.unreachable().
        switch (source == null ? -1 : DateSourceSwitchMap.switchMapDateSource[source.ordinal()]) {
            case -1:
                return "";
            // For example, a source whose table entry is 2 returns metadataLabel. Both detail
            // layouts pass the metodo_* strings they read earlier in the same run.
            case 1:
                return fileNameLabel;
            case 2:
                return metadataLabel;
            case 3:
                return lastModifiedLabel;
            default:
                Crash.unreachable();
                return null;
        }
    }

    // Returns a remembered click handler; a confirmation dialog is shown while its flag is set
    public static final Function0 showAppScaffoldHelper(Function0 onReady, Composer composer, int changed, int defaults) {
        // Wires up the start flow. It sets up two activity-result launchers, a dialog flag, and a
        // StartWithPermission handler that receives the activity, the request launcher, the
        // context, the latest callback and the flag. showScanScreen calls this with defaults = 1.
        EmptyMarker empty = CompositionSentinels.EMPTY;
        Function0 callback;
        // With defaults bit 0 set, onReady is ignored and a NoAction default is used instead. That
        // default is created once and then reused.
        if ((defaults & 1) != 0) {
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
                remembered = new NoAction((byte) 29);
                composer.updateRememberedValue(remembered);
            }
            callback = (Function0) remembered;
        } else {
            callback = onReady;
        }
        Context context = (Context) composer.consume(PlatformLocals.context);
        Activity activity;
        // The context need not be an Activity. When it is not, activity is null, and
        // SettingsResult, OpenSettingsButton and StartWithPermission all receive null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        // The handlers below capture latestCallback rather than callback, so a handler built
        // earlier can still read the current callback from the State when it runs.
        State latestCallback = Compose.rememberUpdatedState(callback, composer);
        Object rememberedFlag = composer.rememberedValue();
        if (rememberedFlag == empty) {
            // The dialog flag starts as false and is created once. DismissDialog, CancelButton,
            // OpenSettingsButton and StartWithPermission all receive this same State.
            rememberedFlag = Compose.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(rememberedFlag);
        }
        State showDialog = (State) rememberedFlag;
        // Contract variant 1 feeds the SettingsResult handler, and variant 0 below feeds
        // PermissionResult. Each result handler is rebuilt when the inputs it captures report a
        // change.
        ActivityResultContract dialogContract = new ActivityResultContract((byte) 1);
        boolean dialogInputsChanged = composer.changedInstance(activity) | composer.changedInstance(context) | composer.changed(latestCallback);
        Object rememberedDialogResult = composer.rememberedValue();
        if (dialogInputsChanged || rememberedDialogResult == empty) {
            rememberedDialogResult = new SettingsResult(activity, context, latestCallback, (byte) 4);
            composer.updateRememberedValue(rememberedDialogResult);
        }
        // Only OpenSettingsButton inside the dialog uses dialogLauncher. Only the returned click
        // handler uses requestLauncher.
        ActivityResultLauncher dialogLauncher = ActivityResultLauncher.rememberLauncherForActivityResult(dialogContract, (Function1) rememberedDialogResult, composer);
        ActivityResultContract requestContract = new ActivityResultContract((byte) 0);
        boolean requestInputsChanged = composer.changedInstance(context) | composer.changed(latestCallback);
        Object rememberedRequestResult = composer.rememberedValue();
        if (requestInputsChanged || rememberedRequestResult == empty) {
            rememberedRequestResult = new PermissionResult(context, latestCallback, (byte) 14);
            composer.updateRememberedValue(rememberedRequestResult);
        }
        ActivityResultLauncher requestLauncher = ActivityResultLauncher.rememberLauncherForActivityResult(requestContract, (Function1) rememberedRequestResult, composer);
        // The alert dialog is composed only while the flag is true. Its dismiss handler is
        // remembered once, and the confirm and cancel buttons are lambdas built around the same
        // flag.
        if ((Boolean) showDialog.getValue()) {
            composer.W(6853064);
            Object rememberedDismiss = composer.rememberedValue();
            if (rememberedDismiss == empty) {
                rememberedDismiss = new DismissDialog(showDialog, (byte) 2);
                composer.updateRememberedValue(rememberedDismiss);
            }
            Dialogs.alertDialog((Function0) rememberedDismiss,
                    ComposableLambdas.composableLambda(-332687112, new OpenSettingsButton(activity, dialogLauncher, showDialog, (byte) 3), composer), null,
                    ComposableLambdas.composableLambda(-1655866058, new CancelButton(showDialog, (byte) 2), composer), ScreenTexts.permissionTitle, ScreenTexts.permissionText, null, 0L, 0L, 0L, 0L,
                    null, composer, 1772598);
            composer.p(false);
        } else {
            composer.W(7611293);
            composer.p(false);
        }
        // The returned handler is rebuilt when activity, context, latestCallback or
        // requestLauncher report a change. showDialog is not checked because it is created once
        // and then kept in its slot.
        boolean clickInputsChanged = composer.changedInstance(activity) | composer.changedInstance(context) | composer.changed(latestCallback)
                | composer.changedInstance(requestLauncher);
        Object rememberedClick = composer.rememberedValue();
        if (clickInputsChanged || rememberedClick == empty) {
            StartWithPermission onClick = new StartWithPermission(activity, requestLauncher, context, latestCallback, showDialog, (byte) 1);
            composer.updateRememberedValue(onClick);
            rememberedClick = onClick;
        }
        return (Function0) rememberedClick;
    }

    // Starts a scan unless one is already running, then runs the stored callback
    public static final void startScan(Context context, State onStart) {
        CoroutineScope scanScope = ScanManager.scope;
        // isScanning is set before the job is launched, and showMediaSummary reads the same flag
        // to disable its buttons. A call made while the flag is true skips the launch but still
        // runs the callback.
        if (!ScanManager.isScanning) {
            ScanManager.isScanning = true;
            MutableStateFlow processedCount = ProgressTracker.processedCount;
            Integer zero = 0;
            // The processed counter is reset to 0 before the new job starts, so the new scan's
            // count begins at zero.
            processedCount.setValue(zero);
            // AppStartupCoroutine receives only the application context. The passed-in Context is
            // used for nothing else.
            Context applicationContext = context.getApplicationContext();
            // The launched job is stored in ScanManager.scanJob, replacing any earlier reference
            // held there.
            ScanManager.scanJob = StartupJobs.launch(ScanManager.scope, null, null, new AppStartupCoroutine(applicationContext, (byte) 3), 3);
        }
        ((Function0) onStart.getValue()).invoke();
    }
}
