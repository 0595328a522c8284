/*
 * Runs the main menu. It starts the Mobile Ads SDK, creates the string wrapper in English, shows
 * the privacy dialog and loads the interstitial and banner ads. The language buttons change the
 * wrapper language, reload two button labels, and set the default locale and base resource
 * configuration. Other buttons open the install screen or the privacy dialog again.
 */
package com.daltezo.poppyplaytime

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ixvidex.locale.ResourcesWrapperImpl

import java.util.Locale

class MainMenuActivity : AppCompatActivity() {
    var wrapperImpl : ResourcesWrapperImpl? = null

    public var ads = Ads(this)

    private var adRequest: AdRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_PoppyPlaytime_NoActionBar)
        // Starts the SDK before any ad load in this activity.
        MobileAds.initialize(this)
        setContentView(R.layout.activity_main_menu)
        wrapperImpl = ResourcesWrapperImpl(applicationContext,"en")
        // Called again after each language change, before updateString reads the labels.
        wrapperImpl!!.invalidate()
        updateString()
        val dialog = PrivacyDialog(this)
        dialog.show()

        ads.adsInit()
        ads.interstitialInit()
        ads.interstitialShow()
        ads.bannerInit(findViewById<AdView>(R.id.adViewMainMenu))
    }
    /**
     * Click handler; the wrapper relabels only the two buttons, while setLocale affects resources
     * read later.
     */
    fun setEnLocale(view: View) {
        wrapperImpl!!.iso2Language = "en"
        wrapperImpl!!.invalidate()
        updateString()
        setLocale("en")
    }
    fun setRuLocale(view: View) {
        wrapperImpl!!.iso2Language = "ru"
        wrapperImpl!!.invalidate()
        updateString()
        setLocale("ru")
    }

    fun installActivity(view: View) {
        startActivity(Intent(this, MainActivity::class.java))

    }

    fun openPrivacy(view: View) {
        PrivacyDialog(this).show()
    }

    private fun updateString() {
        // Only the title and policy buttons are relabeled here.
        findViewById<Button>(R.id.title_button).text = wrapperImpl!!.getString(R.string.main_title)
        findViewById<Button>(R.id.policy_button).text = wrapperImpl!!.getString(R.string.policy_button)
    }

    private fun setLocale(lang: String) {
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.setLocale(myLocale)
        // A new Configuration carrying only the locale is applied to the base context's resources.
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }
}
