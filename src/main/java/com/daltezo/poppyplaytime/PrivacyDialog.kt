package com.daltezo.poppyplaytime

import android.app.Activity

import androidx.appcompat.app.AlertDialog

/**
 * The privacy policy: its title and text from string resources, and a button that closes it.
 */
class PrivacyDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setTitle(R.string.privacy_title)
        setMessage(activity.getString(R.string.privacy_text))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.privacy_close)) { _, _ -> }
    }
}
