// Stand-in for the Google Mobile Ads SDK's interstitial: loads as MobileAds.kt says, shows by logging.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.TAG
import com.google.android.gms.ads.finishLoad

class InterstitialAd private constructor() {
    /**
     * This stub only logs; the real SDK shows a full-screen ad over the activity.
     */
    fun show(activity: Activity) {
        Log.i(TAG, "interstitial shown")
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest?, callback: InterstitialAdLoadCallback) {
            finishLoad(request, InterstitialAd(), callback)
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
