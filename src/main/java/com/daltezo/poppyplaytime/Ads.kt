/*
 * Loads and shows Google Mobile Ads banner, interstitial, rewarded and native ads for one
 * Activity. adsInit builds one shared request that the banner, rewarded and interstitial loads
 * reuse, so it must run before them. Loaded full-screen ads wait in nullable fields until shown,
 * and each show call does nothing while its field is null.
 */
package com.daltezo.poppyplaytime

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class Ads(private var context: Activity) {
    private var mAdView: AdView? = null
    /**
     * Filled only by the load callback and reset to null when a load fails; interstitialShow does
     * not clear it.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Cleared by rewardShow, which then starts the next load.
     */
    private var mRewardedAd: RewardedAd? = null
    private var rewardId: String = "YOUR_REWARDED_AD_UNIT_ID"
    private var interstitialID: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private var nativeId: String = "YOUR_NATIVE_AD_UNIT_ID"
    /**
     * Built once by adsInit; nativeInit builds its own request instead.
     */
    private var adRequest: AdRequest? = null
    /**
     * Reading this before nativeInit throws UninitializedPropertyAccessException.
     */
    public lateinit var adLoader: AdLoader

    fun adsInit() {
        adRequest = AdRequest.Builder().build()
    }

    fun bannerInit(view: AdView) {
        mAdView = view
        mAdView!!.loadAd(adRequest)
    }

    fun rewardedInit() {
        // The load is asynchronous, so mRewardedAd stays null until the callback below runs.
        RewardedAd.load(context,rewardId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mRewardedAd = null
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                mRewardedAd = rewardedAd
            }
        })
    }

    fun interstitialInit() {
        InterstitialAd.load(context, interstitialID, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
        })
    }

    fun interstitialShow(){
        // If no interstitial has finished loading yet, nothing is shown.
        if(mInterstitialAd != null){
            mInterstitialAd!!.show(context)
        }
    }

    fun rewardShow(rewardFun: () -> Unit){
        if(mRewardedAd != null){
            // The lambda runs only when the user earns the reward, so rewardFun is skipped if the
            // ad is closed early.
            mRewardedAd!!.show(context, {rewardItem ->
                rewardFun()
            })
            // A rewarded ad can be shown only once, so the field is cleared and a fresh load
            // starts for the next call.
            mRewardedAd = null
            rewardedInit()
        }
    }

    fun nativeInit(template: TemplateView) {
        val builder = AdLoader.Builder(context, nativeId)
        // Each loaded native ad gets a fixed background color and is bound into the given template
        // view.
        adLoader = builder.forNativeAd {
            val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(Color.parseColor("#DD1ACA"))).build()
            template.setStyles(styles)
            template.setNativeAd(it) }
            .build()
        // Uses a new request rather than adRequest, so this load does not depend on adsInit.
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
