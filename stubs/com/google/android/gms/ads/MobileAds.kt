// Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members the app calls.
// A load finishes asynchronously on the main looper: with the ad, or with a LoadAdError when the
// request is null. What the ads do is logged under the tag "Ads".
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd

internal const val TAG = "Ads"

object MobileAds {
    fun initialize(context: Context) {
        Log.i(TAG, "initialized")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** Finishes a load on the main looper: with the ad, or with an error when the request is null. */
internal fun <T> finishLoad(request: AdRequest?, ad: T, callback: AdLoadCallback<T>) {
    Handler(Looper.getMainLooper()).post {
        if (request == null) callback.onAdFailedToLoad(LoadAdError()) else callback.onAdLoaded(ad)
    }
}

/** A plain placeholder banner. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest?) {
        val name = resources.getResourceEntryName(id)
        Handler(Looper.getMainLooper()).post { Log.i(TAG, "banner $name " + if (request == null) "failed to load" else "loaded") }
    }
}

class AdLoader private constructor(private val onNativeAd: (NativeAd) -> Unit) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { onNativeAd(NativeAd()) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAd: (NativeAd) -> Unit = {}

        fun forNativeAd(listener: (NativeAd) -> Unit) = apply { onNativeAd = listener }

        fun build() = AdLoader(onNativeAd)
    }
}
