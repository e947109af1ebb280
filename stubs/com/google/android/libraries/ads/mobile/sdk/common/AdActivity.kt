// Stand-in for the ads SDK's full-screen ad activity.
package com.google.android.libraries.ads.mobile.sdk.common

import android.app.Activity

open class AdActivity : Activity()
