// Stand-in for AdError and LoadAdError of the Google Mobile Ads SDK
// (play-services-ads): its current release needs play-services-ads-api, which no registry here
// serves, and older releases lack the API the app calls.
// Every ad load of this stand-in fails with "no ad", so the app's no-ad branches run.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Reports "no ad" (the SDK's no-fill code 3) on the main thread, as the SDK reports its loads. */
internal fun reportNoAd(onAdFailedToLoad: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { onAdFailedToLoad(LoadAdError(3, "no ad", "com.google.android.gms.ads")) }
}
