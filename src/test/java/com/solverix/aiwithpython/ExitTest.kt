/*
 * Checks the exit screen: its grid of apps from the served config, where its buttons and back
 * lead, and that it closes itself when the list of apps is empty.
 */
package com.solverix.aiwithpython

import android.view.View
import android.widget.GridView
import com.solverix.aiwithpython.activity.ExitActivity
import com.solverix.aiwithpython.activity.SelectionActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    @Test
    fun gridShowsAppsAndTapOpensStorePage() {
        splash()
        val exit = open(ExitActivity::class.java)
        val grid = exit.findViewById<GridView>(R.id.gvMain)
        assertEquals(listOf("Learn Java", "Learn C++", "Data Science"), texts(grid))
        // Position 1 is the second row, Learn C++, so that package's store page must be started.
        grid.performItemClick(null, 1, 0)
        assertEquals("https://play.google.com/store/apps/details?id=com.solverix.learncpp", shadowOf(exit).nextStartedActivity.dataString)
        assertFalse(exit.isFinishing)
    }

    @Test
    fun noAndBackGoHomeAndYesFinishes() {
        splash()
        // Both ways out run on a new ExitActivity, since each one finishes the screen it is tried
        // on.
        for (leave in listOf<(ExitActivity) -> Unit>({ it.findViewById<View>(R.id.no).performClick() }, { it.onBackPressed() })) {
            val exit = open(ExitActivity::class.java)
            leave(exit)
            assertEquals(SelectionActivity::class.java.name, shadowOf(exit).nextStartedActivity.component!!.className)
            assertTrue(exit.isFinishing)
        }
        val exit = open(ExitActivity::class.java)
        exit.findViewById<View>(R.id.yes).performClick()
        assertTrue(exit.isFinishing)
    }

    @Test
    fun closesItselfWithoutApps() {
        // An empty MORE_APPS array leaves no app to show, and the screen finishes during setup.
        splash { put("MORE_APPS", JSONArray()) }
        assertTrue(open(ExitActivity::class.java).isFinishing)
    }
}
