/*
 * Opens each of the three topic lists and checks its row count, the numbered row layout, the
 * extras a tap hands FinalData, the bundled page each row opens, and the badge drawable chosen by
 * position.
 */
package com.solverix.aiwithpython

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import com.solverix.aiwithpython.activity.AIActivity
import com.solverix.aiwithpython.activity.AdvanceAIActivity
import com.solverix.aiwithpython.activity.FinalData
import com.solverix.aiwithpython.activity.PythonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicsTest {
    /**
     * Per list: its row count, the key1 value FinalData receives, and the key the first row sends.
     */
    private class Track(val screen: Class<out Activity>, val rows: Int, val key1: Int, val firstKey: Int)

    // AdvanceAIActivity puts key1 as a null Bundle, which FinalData reads as 0.
    private val tracks = listOf(
        Track(AIActivity::class.java, 28, 1, 0),
        Track(AdvanceAIActivity::class.java, 19, 0, 1),
        Track(PythonActivity::class.java, 18, 2, 1)
    )

    private fun listView(list: Activity) = list.findViewById<ListView>(R.id.list_item)

    private fun tapRow(list: Activity, row: Int): Intent {
        listView(list).performItemClick(null, row, 0)
        return shadowOf(list).nextStartedActivity
    }

    @Test
    fun listsShowNumberedRowsAndTapOpensFinalData() {
        splash()
        for (track in tracks) {
            val list = open(track.screen)
            val rows = listView(list)
            assertEquals(track.rows, rows.adapter.count)
            // A row shows its number counted from 1, then the title held by the adapter.
            assertEquals(listOf("1", rows.adapter.getItem(0)), texts(rows.adapter.getView(0, null, rows)))
            val intent = tapRow(list, 0)
            assertEquals(FinalData::class.java.name, intent.component!!.className)
            // A default of -1 makes a missing key fail instead of passing as 0.
            assertEquals(track.firstKey, intent.getIntExtra("key", -1))
            assertEquals(track.key1, intent.extras!!.getInt("key1"))
        }
    }

    @Test
    fun eachRowOpensBundledPageWithItsTitle() {
        splash()
        val assets = RuntimeEnvironment.getApplication().assets
        for (track in tracks) {
            val list = open(track.screen)
            val rows = listView(list).adapter
            for (row in 0 until rows.count) {
                // FinalData is built from the intent the tap produced, so it sees the same extras.
                val page = Robolectric.buildActivity(FinalData::class.java, tapRow(list, row)).setup().get()
                val url = shadowOf(page.findViewById<WebView>(R.id.data)).lastLoadedUrl
                val html = assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
                // Titles with & appear escaped in the pages, and the url is the failure message so
                // a mismatch names the page.
                assertTrue(url, "<h1>${(rows.getItem(row) as String).replace("&", "&amp;")}</h1>" in html)
            }
        }
    }

    @Test
    fun badgeColourFollowsPosition() {
        val rows = listView(open(PythonActivity::class.java))
        val badges = (0..4).map {
            shadowOf(rows.adapter.getView(it, null, rows).findViewById<View>(R.id.llNumberBack).background).createdFromResId
        }
        val one = R.drawable.no_bg_one
        // Badges cycle through four drawables: rows 0 to 3 get one, four, three, two, and row 4
        // starts again with one.
        assertEquals(listOf(one, R.drawable.no_bg_four, R.drawable.no_bg_three, R.drawable.no_bg_two, one), badges)
    }
}
