// Stand-in for OnUserEarnedRewardListener of the Google Mobile Ads SDK
// (play-services-ads): its current release needs play-services-ads-api, which no registry here
// serves, and older releases lack the API the app calls.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
