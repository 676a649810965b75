// Stand-in for MobileAds of the Google Mobile Ads SDK
// (play-services-ads): its current release needs play-services-ads-api, which no registry here
// serves, and older releases lack the API the app calls.
// initialize(context, listener) completes at once: the listener runs on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}
