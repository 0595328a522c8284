/*
 * Robolectric tests for the install screen (MainActivity), its Ads helper and MinecraftPlugin, run
 * against the stub ad SDK. Each screen is reached through openInstallScreen, so the main menu is
 * launched first. The tests check outcomes through "Ads" log lines, started intents, toasts and
 * files. The stub ads finish loading on the main looper, so the tests idle the looper before they
 * assert. Whether Minecraft is present depends only on what installMinecraft registers in the
 * shadow package manager.
 */
package com.daltezo.poppyplaytime

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.ads.nativetemplates.TemplateView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Minecraft is not rebuilt: an activity registered for the add-on's VIEW intent stands in for it. */
    private fun installMinecraft() {
        val minecraft = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(minecraft)
        shadowOf(app.packageManager).addIntentFilterForActivity(minecraft, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("minecraft")
            addDataType("file/*")
        })
    }

    /**
     * Clicks install and then the given button of the newest dialog. idle() runs the work already
     * posted, and idle(500) moves the clock on so that work delayed by up to 500 ms also runs
     * before the caller asserts.
     */
    private fun MainActivity.answerInstallDialog(button: Int) {
        findViewById<Button>(R.id.install_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
        idle(500)
    }

    @Test
    fun installScreenLoadsBannerAndStyledNativeAd() {
        val screen = openInstallScreen()
        assertTrue(adLogs().contains("banner adView loaded"))
        val template = screen.findViewById<TemplateView>(R.id.my_template)
        assertEquals(View.VISIBLE, template.visibility)
        // The literal is a Long because it exceeds Int.MAX_VALUE, so toInt() gives the ARGB int
        // that ColorDrawable.color returns; the stub TemplateView takes its background from the
        // style the screen passes.
        assertEquals(0xFFDD1ACA.toInt(), (template.background as ColorDrawable).color)
    }

    @Test
    fun installOkCopiesAddonAndOpensItInMinecraft() {
        installMinecraft()
        val screen = openInstallScreen()
        // Filling the file with 5000 bytes first means the byte comparison below passes only if
        // the install replaces the old contents.
        val copy = File(app.externalCacheDir, "mod.mcaddon").apply { writeBytes(ByteArray(5000)) }
        screen.answerInstallDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("rewarded shown", adLogs().last())
        assertArrayEquals(app.resources.openRawResource(R.raw.poppy_playtime_addon).readBytes(), copy.readBytes())
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Uri.parse("minecraft://?import=" + copy.absolutePath), started.data)
        assertEquals("file/*", started.type)
        // A second confirm must start the same import URI again, even though the stub rewarded ad
        // logs only its first show.
        screen.answerInstallDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(started.data, shadowOf(screen).nextStartedActivity.data)
    }

    @Test
    fun installWithoutMinecraftToastsToInstallIt() {
        openInstallScreen().answerInstallDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Please, install MCPE", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun installCancelDoesNothing() {
        installMinecraft()
        // apply hands back the screen after the cancel, so the next assertions can check that no
        // activity was started.
        val screen = openInstallScreen().apply { answerInstallDialog(DialogInterface.BUTTON_NEGATIVE) }
        assertFalse(adLogs().contains("rewarded shown"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun closeShowsInterstitialAndFinishes() {
        val screen = openInstallScreen()
        screen.findViewById<ImageView>(R.id.closeButton).performClick()
        assertEquals("interstitial shown", adLogs().last())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutAdsInitLoadsFailAndShowsDoNothing() {
        // In the stub, a load fails only when its request is null; idle() delivers the posted
        // results before both show calls.
        val ads = Ads(openInstallScreen())
        ads.rewardedInit()
        ads.interstitialInit()
        idle()
        var rewarded = false
        ads.rewardShow { rewarded = true }
        ads.interstitialShow()
        assertFalse(rewarded || adLogs().any { it.endsWith("shown") })
    }

    @Test
    fun isAppInstalledAnswersNullBeforeInitialize() {
        val plugin = MinecraftPlugin()
        // IsAppInstalled returns a nullable Boolean, which is null until Initialize supplies a
        // context, hence the assertEquals(true/false, …) form.
        assertNull(plugin.IsAppInstalled(app.packageName))
        plugin.Initialize(app)
        assertEquals(true, plugin.IsAppInstalled(app.packageName))
        assertEquals(false, plugin.IsAppInstalled("com.mojang.minecraftpe"))
    }

    @Test
    fun openAppStartsLaunchIntentElseStorePage() {
        val plugin = MinecraftPlugin().apply { Initialize(app) }
        plugin.OpenApp(app.packageName)
        val launched = shadowOf(app).nextStartedActivity
        assertEquals(MainMenuActivity::class.java.name, launched.component!!.className)
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
        // rather than from an activity.
        assertTrue(launched.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        plugin.OpenApp("com.mojang.minecraftpe")
        assertEquals(Uri.parse("market://details?id=com.mojang.minecraftpe"), shadowOf(app).nextStartedActivity.data)
    }
}
