package com.solverix.aiwithpython

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README), not a test: starts the app as a launcher does, on a device with
 * Wi-Fi and the config from stubs/remote-config.json, follows each activity started, and prints
 * every screen reached.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Set directly, so the stubs config is served unedited.
        System.setProperty("remoteconfig.file", "stubs/remote-config.json")
        setNetwork(true)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // Lets posted work, such as the config fetch, finish before the screen is printed.
            idle()
            println("== ${screen.simpleName}: ${activity.title}" + if (activity.isFinishing) " (finished)" else "")
            texts(activity.findViewById(android.R.id.content)).forEach { println("   $it") }
            // Follows only the activity this one started; null ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
