// Stand-in for the ads SDK's internal load outcomes, error base and payload wrappers (obfuscated names; not rebuilt).
package dramerex

import unnamed.AdLoadOutcome
import unnamed.AdPayload
import unnamed.LoadPayload

class q11 : AdLoadOutcome()

class r11 : AdLoadOutcome()

/** A load that failed with an exception. */
class j11(@JvmField val c: Throwable) : AdLoadOutcome() {
    constructor(c: Throwable, code: Int, extra: Any?, mask: Int) : this(c)
}

/** A load that ended with an SDK error. */
class l11(@JvmField val c: AdErrorBase) : AdLoadOutcome()

open class AdErrorBase(private val code: Int) {
    fun U() = code
}

class ad(@JvmField val payload: AdPayload, @JvmField val kind: Byte)

class lo(@JvmField val payload: LoadPayload, @JvmField val kind: Byte)
