/*
 * Activates Yandex AppMetrica analytics when the process starts, with location tracking and
 * statistics sending turned on.
 */
package com.daltezo.poppyplaytime

import android.app.Application

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        this.activateAppMetrica()
    }

    private fun activateAppMetrica() {
        val config =
            YandexMetricaConfig
                .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .handleFirstActivationAsUpdate(this.isFirstActivationAsUpdate())
                .withLocationTracking(true)
                .withStatisticsSending(true)
                .build()
        YandexMetrica.activate(this.applicationContext, config)
    }

    private fun isFirstActivationAsUpdate(): Boolean {
        return true
    }
}
