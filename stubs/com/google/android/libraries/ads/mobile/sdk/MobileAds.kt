// Stand-in for the ads SDK's entry point: offline, initialisation completes with no adapters.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener
import unnamed.AdMobGate

object MobileAds {
    @JvmStatic fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener) {
        synchronized(AdMobGate.lock) {
            AdMobGate.context = context.applicationContext
            AdMobGate.isMobileAdsInitialized = true
        }
        listener.onAdapterInitializationComplete(getInitializationStatus())
    }

    @JvmStatic fun getInitializationStatus() = InitializationStatus(emptyMap())
}
