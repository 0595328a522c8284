// Stand-in for the AppMetrica SDK, which can't be had here: only the members the app calls. The
// config builder keeps its settings; activate logs the config under the tag "AppMetrica".
package com.yandex.metrica

import android.content.Context
import android.util.Log

data class YandexMetricaConfig(
    val apiKey: String,
    val firstActivationAsUpdate: Boolean = false,
    val locationTracking: Boolean = false,
    val statisticsSending: Boolean = true,
) {
    class Builder(private var config: YandexMetricaConfig) {
        fun handleFirstActivationAsUpdate(value: Boolean) = apply { config = config.copy(firstActivationAsUpdate = value) }

        fun withLocationTracking(value: Boolean) = apply { config = config.copy(locationTracking = value) }

        fun withStatisticsSending(value: Boolean) = apply { config = config.copy(statisticsSending = value) }

        fun build() = config
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(YandexMetricaConfig(apiKey))
    }
}

object YandexMetrica {
    fun activate(context: Context, config: YandexMetricaConfig) {
        Log.i("AppMetrica", "activated $config")
    }
}
