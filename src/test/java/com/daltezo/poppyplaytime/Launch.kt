package com.daltezo.poppyplaytime

import android.app.Activity
import android.os.Looper
import android.widget.Button
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Starts the app as its host does: the manifest's launcher activity, under MyApplication. */
fun launchApp(): MainMenuActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(launcher, intent).setup().get() as MainMenuActivity
}

/** Opens the install screen from the main menu's title button. */
fun openInstallScreen(): MainActivity {
    val menu = launchApp()
    menu.findViewById<Button>(R.id.title_button).performClick()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
}

fun adLogs() = ShadowLog.getLogsForTag("Ads").map { it.msg }

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
