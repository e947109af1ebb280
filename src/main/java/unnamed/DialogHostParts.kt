/*
 * Dialog state shared across screens: DialogEvents.current names the dialog to show, and answers
 * carries each button choice as a DialogState. Showing a dialog replaces the current request, and
 * answering resets it to NESSUNO before emitting. The remaining classes are composable lambdas:
 * body texts, a DialogSpec's title and button rows, a dismiss handler, and restart lambdas that
 * recompose DialogHost or the local providers.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.bradevan.datemediafixer.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** What a dialog reports about; its order is the dialog kind that DialogHost shows (0: none). */
enum class RewardStatus {
    NESSUNO, INFO_APP, NOVITA, CONFERMA_USCITA, OPERAZIONE_IN_CORSO, ERRORE_REWARDED_NON_DISPONIBILE, CONSENSO_PUBBLICITA_MANCANTE, AVVISO
}

enum class DialogAction { CONFERMA, NEGATIVO }

class DialogRequest(@JvmField val type: RewardStatus) {
    override fun toString() = type.toString()
}

/** The answer to a dialog, handled by MainEventHandler. */
data class DialogState(@JvmField val status: RewardStatus, @JvmField val action: DialogAction)

/**
 * A null dismissRes gives a dialog with only a confirm button; confirmRes has no such fallback.
 */
class DialogSpec(@JvmField val titleRes: Int, @JvmField val text: Any?, @JvmField val confirmRes: Int?, @JvmField val dismissRes: Int?)

object DialogEvents {
    @JvmField val current = MutableStateFlow(DialogRequest(RewardStatus.NESSUNO))
    /**
     * The extra buffer lets tryEmit succeed without suspending while up to eight answers wait for
     * a slow collector. Beyond that, tryEmit returns false and the answer is dropped. With no
     * collector subscribed, the answer is not kept.
     */
    @JvmField val answers = MutableSharedFlow<DialogState>(extraBufferCapacity = 8)

    /**
     * Each call builds a new DialogRequest, which compares by identity, so showing the same kind
     * twice still emits a new value.
     */
    @JvmStatic fun show(status: RewardStatus) { current.value = DialogRequest(status) }

    fun answer(request: DialogRequest, action: DialogAction) {
        // The dialog closes even when tryEmit cannot buffer the answer.
        show(RewardStatus.NESSUNO)
        answers.tryEmit(DialogState(request.type, action))
    }
}

object RewardReporter {
    @JvmStatic fun report(status: RewardStatus) = DialogEvents.show(status)
}

/** A dialog text: the string [res] as body text. */
class TextContent(private val res: Int) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        TextComposable.render(StringResources.stringRes(res, c), null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, c, 0, 0, 0)
        return Unit
    }
}

object UiSupport {
    /** The about screen, in a column, with the installed version. */
    @JvmField val suInfoText = object : CoroutineScopeFlow {
        override fun invoke(composer: Any?, changed: Any?): Any? {
            val c = composer as Composer
            val context = c.consume(PlatformLocals.context) as Context
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            val column = LayoutNode()
            column.policy = ColumnPolicies.create(Arrangements.columnTop, LayoutStatics.horizontalStart, c, 0)
            // The column's children are the about content, which AboutScreenLambda builds from the
            // version string.
            c.emit(column) { AboutScreenLambda(version, 0).invoke(ColumnReceiver, c, 0) }
            return Unit
        }
    }
    @JvmField val whatsNewText = TextContent(R.string.testo_novita)
    @JvmField val appDialogText = TextContent(R.string.testo_chiudi_app)
    @JvmField val waitText = TextContent(R.string.testo_operazione_in_corso)
    @JvmField val noticeText = TextContent(R.string.testo_rewarded_non_disponibile)
    @JvmField val consentNoticeText = TextContent(R.string.testo_consenso_mancante)
    @JvmField val extraNoticeText = TextContent(R.string.testo_avviso)

    /** Set by the about screen's privacy link: the privacy policy screen is to be shown. */
    @JvmField val privacyVisible = mutableStateOf(false)

    @JvmStatic fun sideEffect(effect: Function0<*>, composer: Composer) = composer.addSideEffect(effect)
}

/** Kind 0: the dialog's buttons (dismiss, if any, then confirm); each answers the shown request. */
class DialogButtonLambda(private val spec: DialogSpec, private val state: State<*>, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // The request is read at composition time, so each answer names the dialog that was shown
        // when the buttons were drawn.
        val request = state.value as DialogRequest
        // The dismiss button is emitted first, so it comes before confirm; a null dismissRes gives
        // a single button.
        spec.dismissRes?.let { button(c, it) { DialogEvents.answer(request, DialogAction.NEGATIVO) } }
        // A null confirmRes makes the !! throw NullPointerException.
        button(c, spec.confirmRes!!) { DialogEvents.answer(request, DialogAction.CONFERMA) }
        return Unit
    }

    private fun button(c: Composer, label: Int, onClick: () -> Unit) = Buttons.button(c, BaseModifier.INSTANCE, true, onClick) {
        TextComposable.render(StringResources.stringRes(label, c), null, (c.consume(PaletteKeys.palette) as Palette).primaryColor, 0L, FontWeights.semiBold, 0L, null, 0L, 0, true, 0, 0, null, c, 0, 0, 0)
    }
}

/** Kind 0: the dialog's title; kind 1: its text. */
class DialogTextLambda(private val spec: DialogSpec, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // Any kind other than 0 renders spec.text, which must be a CoroutineScopeFlow such as a
        // TextContent or suInfoText, or the cast fails.
        if (kind.toInt() == 0) {
            TextComposable.render(StringResources.stringRes(spec.titleRes, c), null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, (c.consume(TypeScaleKeys.current) as TypeScale).sectionTitle, c, 0, 0, 0)
        } else {
            (spec.text as CoroutineScopeFlow).invoke(c, 0)
        }
        return Unit
    }
}

/** Kind 7: a dialog dismissed outside its buttons closes without an answer. */
class VoidLambda(private val kind: Byte) : Function0<Unit> {
    /**
     * The dialog is reset without emitting to answers, so no handler sees a choice.
     */
    override fun invoke() = DialogEvents.show(RewardStatus.NESSUNO)
}

/** Restart lambdas: each composes its function again with the same arguments. */
class IntRecompose(private val changed: Int, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // changed or 1 sets the lowest bit: 4 becomes 5, and 5 stays 5.
        SharedHelpers.DialogHost(changed or 1, composer as Composer)
        return Unit
    }
}

class ProvidersRecompose(private val kind: Byte, private val changed: Int, private val values: Any?, private val content: CoroutineScopeFlow) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, force: Any?): Any? {
        val c = composer as Composer
        // Kind 3 passes values to ProvideLocal as one ProvidedValue; any other kind casts it to an
        // array for ProvideLocals, so the kind must match what values holds.
        @Suppress("UNCHECKED_CAST")
        if (kind.toInt() == 3) SharedHelpers.ProvideLocal(values as ProvidedValue, content, c, changed or 1)
        else SharedHelpers.ProvideLocals(values as Array<ProvidedValue>, content, c, changed or 1)
        return Unit
    }
}
