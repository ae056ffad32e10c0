/*
 * Checks where the home screen leads: each track button, each options menu item, and back, which
 * opens the exit screen only when the config lists apps.
 */
package com.solverix.aiwithpython

import android.content.Intent
import com.solverix.aiwithpython.activity.AIActivity
import com.solverix.aiwithpython.activity.AdvanceAIActivity
import com.solverix.aiwithpython.activity.ExitActivity
import com.solverix.aiwithpython.activity.PythonActivity
import com.solverix.aiwithpython.activity.SelectionActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun eachButtonOpensItsTrack() {
        splash()
        val home = open(SelectionActivity::class.java)
        // nextStartedActivity takes the latest start off Robolectric's queue, so each button's
        // assertion sees the start that its own tap made.
        mapOf(
            R.id.btnLearnAI to AIActivity::class.java,
            R.id.btnLearnAdvanceAI to AdvanceAIActivity::class.java,
            R.id.btnLearnPython to PythonActivity::class.java
        ).forEach { (button, track) ->
            home.findViewById<android.view.View>(button).performClick()
            assertEquals(track.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun menuItemsStartTheirIntents() {
        splash()
        val home = open(SelectionActivity::class.java)
        val store = "https://play.google.com/store/apps/details?id=com.solverix.aiwithpython"
        // The rate item opens this app's store page, and share sends a chooser whose wrapped
        // intent's text ends with that same link.
        shadowOf(home).clickMenuItem(R.id.rate)
        assertEquals(store, shadowOf(home).nextStartedActivity.dataString)
        shadowOf(home).clickMenuItem(R.id.share)
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
        // Privacy opens the policy page; for more apps only the view action is checked.
        shadowOf(home).clickMenuItem(R.id.privacy)
        assertEquals("https://privacy.example/p/privacy-policy.html", shadowOf(home).nextStartedActivity.dataString)
        shadowOf(home).clickMenuItem(R.id.moreapps)
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
    }

    @Test
    fun backOpensExitScreenOnlyWithApps() {
        splash()
        val home = open(SelectionActivity::class.java)
        home.onBackPressed()
        assertEquals(ExitActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Home finishes once it has started the exit screen.
        assertTrue(home.isFinishing)

        splash { put("MORE_APPS", JSONArray()) }
        val noApps = open(SelectionActivity::class.java)
        // With no apps, back only finishes home and starts nothing.
        noApps.onBackPressed()
        // The most recent start is still the splash's, not ExitActivity.
        assertEquals(SelectionActivity::class.java.name, shadowOf(noApps).nextStartedActivity.component!!.className)
        assertTrue(noApps.isFinishing)
    }
}
