// Plain stand-in for the ads SDK's Gson adapter factory for Bundles; the SDK is not rebuilt.
package com.google.android.libraries.ads.mobile.sdk.internal.util

class AndroidBundleTypeAdapterFactory
