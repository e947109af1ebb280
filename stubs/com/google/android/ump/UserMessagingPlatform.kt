// Stand-in for Google's User Messaging Platform (consent): offline, consent is not required.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

fun interface OnConsentInfoUpdateSuccessListener {
    fun onConsentInfoUpdateSuccess()
}

fun interface OnConsentInfoUpdateFailureListener {
    fun onConsentInfoUpdateFailure(error: FormError)
}

class ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

/** Consent state of this device; an update finds that no consent is required here. */
open class ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    @Volatile var consentStatus = ConsentStatus.UNKNOWN
    @Volatile var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN

    /**
     * Activity and parameters are ignored, onFailure never runs, and onSuccess runs before
     * returning; the real update queries the network and answers later.
     */
    open fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        consentStatus = ConsentStatus.NOT_REQUIRED
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun canRequestAds() = consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED
}

object UserMessagingPlatform {
    @JvmField var consentInformation = ConsentInformation()

    @JvmStatic fun getConsentInformation(context: Context) = consentInformation

    /** The form shows only while consent is required; this stand-in has no form to show. */
    @JvmStatic fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) FormError(1, "No consent form available") else null
        )

    /**
     * Fails even when privacy options are required; the real call then shows the form.
     */
    @JvmStatic fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(FormError(1, "Privacy options form is not available"))
}
