package com.daltezo.poppyplaytime

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class MinecraftPlugin() {
    private var context: Context? = null
    fun Initialize(c: Context?) {
        context = c
    }

    fun AddMod(filepath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.type = "file/*"
        intent.flags =
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setDataAndType(Uri.parse("minecraft://?import=" + filepath), intent.type)
        // Runs on the main looper after 500 ms; if no app resolves the intent, a toast is shown
        // instead.
        Handler(Looper.getMainLooper()).postDelayed({
            if (intent.resolveActivity(context!!.packageManager) != null) {
                context!!.startActivity(intent)
            } else {
                Toast.makeText(context, "Please, install MCPE", Toast.LENGTH_SHORT).show()
            }
        }, 500)
    }

    /**
     * Returns null when there is no context, otherwise true or false.
     */
    fun IsAppInstalled(packageName: String): Boolean? {
        val packageManager = context?.packageManager
        packageManager?.let {
            return isPackageInstalled(packageName, it)
        }
        return null
    }

    fun OpenApp(packageName: String) {
        startNewActivity(packageName)
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Throws NameNotFoundException when the package is absent, which is mapped to false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun startNewActivity(packageName: String) {
        var intent = context?.packageManager?.getLaunchIntentForPackage(packageName)
        // A null launch intent, or a null context, falls back to a market details URI.
        if (intent == null) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
        }
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }
}
