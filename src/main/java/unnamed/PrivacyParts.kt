package unnamed

/** A privacy policy section; the last two flags come from the default mask (bit 16 and bit 32 clear: shown). */
data class privacySection(
    @JvmField val titleRes: Int, @JvmField val paragraphsRes: Int, @JvmField val bulletsRes: Int?, @JvmField val extraParagraphsRes: Int?,
    @JvmField val showGoogleLinks: Boolean, @JvmField val showContactEmail: Boolean
) {
    constructor(titleRes: Int, paragraphsRes: Int, bulletsRes: Int?, extraParagraphsRes: Int?, mask: Int) :
        this(titleRes, paragraphsRes, bulletsRes, extraParagraphsRes, mask and 16 == 0, mask and 32 == 0)
}

/** Restart lambdas of the privacy screen: each composes its function again with the same arguments. */
class BulletListRestart(private val arrayRes: Int, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, force: Any?): Any? {
        PrivacyPolicyScreen.showBulletList(arrayRes, composer as Composer, changed or 1)
        return Unit
    }
}

class IndexedAction(private val changed: Int, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, force: Any?): Any? {
        PrivacyPolicyScreen.showPrivacyContent(changed or 1, composer as Composer)
        return Unit
    }
}

class ArgLambda(private val section: Any?, private val changed: Int, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, force: Any?): Any? {
        PrivacyPolicyScreen.showSection(section as privacySection, composer as Composer, changed or 1)
        return Unit
    }
}
