// Stand-in for the Google Mobile Ads SDK's rewarded ad: loads as MobileAds.kt says; its one show
// logs and then grants the reward to its listener.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.TAG
import com.google.android.gms.ads.finishLoad

class RewardItem

class RewardedAd private constructor() {
    private var shown = false

    fun show(activity: Activity, onUserEarnedReward: (RewardItem) -> Unit) {
        if (shown) return
        shown = true
        Log.i(TAG, "rewarded shown")
        onUserEarnedReward(RewardItem())
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest?, callback: RewardedAdLoadCallback) {
            finishLoad(request, RewardedAd(), callback)
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
