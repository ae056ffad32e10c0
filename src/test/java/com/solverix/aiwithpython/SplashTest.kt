/*
 * Runs the splash with the served config, with no network, with a newer version and under
 * maintenance, and checks the dialogs it shows and where it goes.
 */
package com.solverix.aiwithpython

import android.content.Intent
import com.solverix.aiwithpython.activity.SelectionActivity
import com.solverix.aiwithpython.activity.SplashActivity
import com.solverix.aiwithpython.application.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun dialog() = ShadowDialog.getLatestDialog()!!
    /**
     * texts reads the dialog's decor view, where the stubs' SweetAlertDialog holds its title, text
     * and buttons as TextViews.
     */
    private fun dialogTexts() = texts(dialog().window!!.decorView)

    @Test
    fun servedConfigStartsHome() {
        // Robolectric builds the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        val splash = splash()
        assertEquals(SelectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun noNetworkShowsOopsAndOkayFinishes() {
        // With no network set, the splash is opened directly and must show the Oops dialog.
        setNetwork(false)
        val splash = open(SplashActivity::class.java)
        assertTrue("Oops!" in dialogTexts())
        tap(dialog().window!!.decorView, "Okay")
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onlyNewerVersionAsksForUpdate() {
        // Version code 4 counts as current, so the splash goes straight home.
        val current = splash { getJSONObject("APP_CONFIG").put("version_code", 4) }
        assertEquals(SelectionActivity::class.java.name, shadowOf(current).nextStartedActivity.component!!.className)
        val splash = splash { getJSONObject("APP_CONFIG").put("version_code", 6).put("package", "com.example.next") }
        assertTrue(splash.getString(R.string.update_text) in dialogTexts())
        tap(dialog().window!!.decorView, "Update")
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next", store.dataString)
        // The confirm listener opens the store without dismissing, so the dialog stays up and the
        // splash stays open until Cancel.
        assertTrue(dialog().isShowing)
        assertFalse(splash.isFinishing)
        tap(dialog().window!!.decorView, "Cancel")
        assertTrue(splash.isFinishing)
    }

    @Test
    fun maintenanceShowsDialogAndOkayFinishes() {
        val splash = splash { put("MAINTENANCE", "1") }
        assertTrue("Server under maintenance!" in dialogTexts())
        // Not cancelable, so back can't dismiss the dialog.
        assertFalse(shadowOf(dialog()).isCancelable)
        tap(dialog().window!!.decorView, "Okay")
        assertTrue(splash.isFinishing)
    }
}
