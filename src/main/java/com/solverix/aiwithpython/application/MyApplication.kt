/*
 * Sets up push notifications and two ad SDKs once at process start, before any activity runs.
 */
package com.solverix.aiwithpython.application

import android.app.Application

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.onesignal.OneSignal

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Shows foreground notifications as system notifications and unsubscribes when
        // notifications are disabled.
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()

        AudienceNetworkAds.initialize(this)
        MobileAds.initialize(this)

    }
}
