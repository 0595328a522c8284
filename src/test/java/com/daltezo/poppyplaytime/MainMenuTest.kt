/*
 * Robolectric tests for the main menu as launchApp starts it. They cover analytics activation, the
 * English and Russian labels, the privacy dialog, the ad logs, navigation to the install screen
 * and ResourcesWrapperImpl. Language switches change the process-wide default Locale.
 */
package com.daltezo.poppyplaytime

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvidex.locale.ResourcesWrapperImpl
import com.yandex.metrica.YandexMetricaConfig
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
import org.robolectric.shadows.ShadowLog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a freshly launched menu with
     * its startup dialog already showing.
     */
    private val menu = launchApp()

    private fun labels() = listOf(R.id.title_button, R.id.policy_button).map { menu.findViewById<Button>(it).text.toString() }

    private fun click(id: Int) = menu.findViewById<Button>(id).performClick()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun appStartActivatesAnalyticsOnceWithItsConfig() {
        // Comparing lists checks both the data-class toString and that activate was logged exactly
        // once.
        val config = YandexMetricaConfig("YOUR_APPMETRICA_API_KEY", true, true, true)
        assertEquals(listOf("activated $config"), ShadowLog.getLogsForTag("AppMetrica").map { it.msg })
    }

    @Test
    fun mainMenuShowsEnglishLabelsPrivacyDialogAndAds() {
        assertNull(menu.supportActionBar)
        assertEquals(listOf("Get the add-on", "Privacy policy"), labels())
        assertTrue(dialog() is PrivacyDialog && dialog().isShowing)
        // The exact list fixes the order: initialization is logged before the banner load, which
        // idle-free setup has already delivered.
        assertEquals(listOf("initialized", "banner adViewMainMenu loaded"), adLogs())
        menu.ads.interstitialShow()
        assertEquals("interstitial shown", adLogs().last())
    }

    @Test
    fun languageSwitchRelabelsInRussianThenEnglish() {
        // Both label checks and the dialog title show that the switch recreates texts from the new
        // locale's resources.
        click(R.id.ru_button)
        assertEquals(listOf("Получить аддон", "Конфиденциальность"), labels())
        assertEquals("ru", Locale.getDefault().language)
        click(R.id.policy_button)
        assertEquals("Конфиденциальность", dialog().text(R.id.alertTitle))
        click(R.id.en_button)
        assertEquals(listOf("Get the add-on", "Privacy policy"), labels())
    }

    @Test
    fun privacyButtonOpensPolicyThatItsButtonCloses() {
        // This is the dialog shown at launch; the policy button must open a new PrivacyDialog
        // instead of reusing it.
        val first = dialog()
        click(R.id.policy_button)
        val policy = dialog()
        assertTrue(policy !== first && policy is PrivacyDialog)
        assertEquals("Privacy policy", policy.text(R.id.alertTitle))
        assertEquals(menu.getString(R.string.privacy_text), policy.text(android.R.id.message))
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dismiss triggered by the click is settled only after the looper runs.
        idle()
        assertFalse(policy.isShowing)
    }

    @Test
    fun titleButtonOpensInstallScreen() {
        click(R.id.title_button)
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun resourcesWrapperFormatsInItsLanguageAndKeepsColours() {
        val wrapper = ResourcesWrapperImpl(RuntimeEnvironment.getApplication(), "ru")
        // The colour is read before invalidate and compared after it, so invalidate must leave
        // colour lookups unchanged.
        val colour = wrapper.getColor(R.color.abc_search_url_text_normal)
        wrapper.invalidate()
        assertEquals("Поделиться с помощью MCPE", wrapper.getString(R.string.abc_shareactionprovider_share_with_application, "MCPE"))
        assertEquals(colour, wrapper.getColor(R.color.abc_search_url_text_normal))
    }
}
