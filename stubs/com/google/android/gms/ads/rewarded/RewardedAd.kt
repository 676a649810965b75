// Stand-in for RewardedAd, RewardedAdLoadCallback and RewardItem of the Google Mobile Ads SDK
// (play-services-ads): its current release needs play-services-ads-api, which no registry here
// serves, and older releases lack the API the app calls.
// load(..) always reports "no ad", so no RewardedAd is ever made.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.reportNoAd

interface RewardItem

abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) =
            reportNoAd(loadCallback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
