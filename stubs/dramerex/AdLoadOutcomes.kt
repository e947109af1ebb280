// Stand-in for the ads SDK's internal load outcomes, error base and payload wrappers (partly obfuscated names; not rebuilt).
package dramerex

import unnamed.AdLoadOutcome
import unnamed.AdPayload
import unnamed.LoadPayload

class q11 : AdLoadOutcome()

class r11 : AdLoadOutcome()

/** A load that failed with an exception. */
class ExceptionOutcome(@JvmField val cause: Throwable) : AdLoadOutcome() {
    constructor(cause: Throwable, code: Int, extra: Any?, mask: Int) : this(cause)
}

/** A load that ended with an SDK error. */
class SdkErrorOutcome(@JvmField val error: AdErrorBase) : AdLoadOutcome()

open class AdErrorBase(private val code: Int) {
    fun code() = code
}

class ad(@JvmField val payload: AdPayload, @JvmField val kind: Byte)

class lo(@JvmField val payload: LoadPayload, @JvmField val kind: Byte)
