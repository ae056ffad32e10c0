/*
 * Drives SelectionActivity and ExitActivity after a splash with an edited config, and checks which
 * ad views they hold: the banner's network and id, the custom banner's text, animation and link,
 * and the exit screen's native ad containers.
 */
package com.solverix.aiwithpython

import android.view.View
import android.widget.LinearLayout
import com.solverix.aiwithpython.activity.ExitActivity
import com.solverix.aiwithpython.activity.SelectionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Each call runs a new splash so the edit is fetched, then returns the first view in the
     * adView container, which is null when neither banner branch added one.
     */
    private fun banner(edit: JSONObject.() -> Unit): View? {
        splash(edit)
        return open(SelectionActivity::class.java).findViewById<LinearLayout>(R.id.adView).getChildAt(0)
    }

    @Test
    fun bannerComesFromConfiguredNetwork() {
        val facebook = banner { ads().put("ads_priority", "1") }
        assertEquals("fb-banner-1", (facebook as com.facebook.ads.AdView).placementId)
        val admob = banner { ads().put("ads_priority", "2") }
        assertEquals("admob-banner-1", (admob as com.google.android.gms.ads.AdView).adUnitId)
        // An ads_status of 0 fails the ads check, so neither network adds a view.
        assertNull(banner { ads().put("ads_status", "0") })
        // A config the checks can't read means no banner, not a crash.
        assertNull(banner { ads().put("ads_priority", "1").remove("fb_banner") })
    }

    @Test
    fun customBannerShowsStoredAdAndOpensItsUrl() {
        splash()
        val home = open(SelectionActivity::class.java)
        val custom = home.findViewById<LinearLayout>(R.id.adViewCustom)
        // The logo is an ImageView and gives no text, so only the stored name is listed.
        assertEquals(listOf("Python Quiz"), texts(custom))
        // Resumed, so the name jumps.
        assertNotNull(custom.getChildAt(1).animation)
        // The click listener sits on the container itself, so a tap anywhere on it starts the view
        // intent with the stored url.
        custom.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.solverix.pythonquiz", shadowOf(home).nextStartedActivity.dataString)
        splash { ads().put("custom_banner_show", "0") }
        assertEquals(View.GONE, open(SelectionActivity::class.java).findViewById<View>(R.id.adViewCustom).visibility)
    }

    @Test
    fun exitScreenShowsConfiguredNativeAd() {
        splash { ads().put("ads_priority", "1") }
        var exit = open(ExitActivity::class.java)
        assertEquals(View.VISIBLE, exit.findViewById<View>(R.id.nativeFacebookAdView).visibility)
        assertEquals(View.GONE, exit.findViewById<View>(R.id.admobNativeAdTemplate).visibility)
        splash { ads().put("ads_priority", "2") }
        exit = open(ExitActivity::class.java)
        assertEquals(View.VISIBLE, exit.findViewById<View>(R.id.admobNativeAdTemplate).visibility)
    }
}
