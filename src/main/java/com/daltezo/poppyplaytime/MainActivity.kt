/*
 * Runs the install screen. onCreate starts every ad type and hands this activity to the plugin.
 * installClick asks for confirmation, and OK shows a rewarded ad whose reward callback runs
 * installMod. installMod copies a raw addon resource into the external cache and passes that
 * file's path to the plugin. The close button shows an interstitial and finishes.
 */
package com.daltezo.poppyplaytime

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MainActivity : AppCompatActivity() {
    /**
     * Has no context until Initialize runs in onCreate.
     */
    private val plugin = MinecraftPlugin()
    /**
     * Created before onCreate with this activity, which Ads only stores.
     */
    private val ads = Ads(this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must come before the banner, rewarded and interstitial loads, which reuse the request it
        // builds.
        ads.adsInit()
        ads.bannerInit(this.findViewById(R.id.adView))
        ads.rewardedInit()
        ads.interstitialInit()
        ads.nativeInit(this.findViewById(R.id.my_template))
        // Must run before installMod reaches plugin.AddMod, which unwraps the stored context.
        plugin.Initialize(this)
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            ads.interstitialShow()
            finish()
        }
    }

    /**
     * Installation is tied to the reward: if no rewarded ad has loaded, rewardShow does nothing
     * and installMod never runs.
     */
    fun installClick(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.dialog_text)
            .setTitle(R.string.dialog_title)
            .setPositiveButton(
                "OK"
            ) { di, i ->
                ads.rewardShow(::installMod)
                di.cancel()
            }
            .setNegativeButton(
                "Cancel"
            ) { di, i -> di.cancel() }
        builder.show()
    }

    /**
     * Copies a raw resource to externalCacheDir/mod.<ext>, replacing any earlier copy, and returns
     * null on IOException.
     */
    private fun getRawFile(context: Context, ext: String, rawId: Int): File? {
        val externalCacheDir = context.externalCacheDir
        val file = File(externalCacheDir.toString() + File.separator + "mod." + ext)
        return try {
            val `is` = context.resources.openRawResource(rawId)
            val os = FileOutputStream(file)
            val data = ByteArray(1024)
            var count: Int
            // read returns -1 at the end, which stops the loop; a 2500-byte resource is written as
            // 1024, 1024 and 452 bytes.
            while (`is`.read(data).also { count = it } > 0) {
                os.write(data, 0, count)
            }
            os.close()
            `is`.close()
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun installMod() {
        // Produces mod.mcaddon in the external cache.
        val file = getRawFile(applicationContext, "mcaddon",  R.raw.poppy_playtime_addon)
        // A failed copy gives null, and the install is then skipped with no message.
        file?.let {
            plugin.AddMod(it.absolutePath)
        }
    }
}
