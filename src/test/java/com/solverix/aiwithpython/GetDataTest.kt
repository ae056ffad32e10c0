/*
 * Checks what the splash stores from the fetched config in the DATA preferences and GetData's
 * static fields, and how GetData's ad checks, id pickers and more-apps list read a config set by
 * hand.
 */
package com.solverix.aiwithpython

import android.content.Context
import com.solverix.aiwithpython.activity.SelectionActivity
import com.solverix.aiwithpython.activity.SplashActivity
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager
import com.solverix.aiwithpython.firebaseandadsutils.GetData
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GetDataTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file where the splash keeps its MAINTENANCE, UPDATE, isMoreApps and
     * CUSTOM_ADS values.
     */
    private fun prefs() = app.getSharedPreferences("DATA", Context.MODE_PRIVATE)

    @Test
    fun zeroConfigOrMaintenanceFlagMeansMaintenance() {
        // A config without APP_CONFIG reads the "0" default.
        for (edit in listOf<JSONObject.() -> Unit>({ put("MORE_APPS", "0") }, { put("MAINTENANCE", "1") }, { remove("APP_CONFIG") })) {
            // A MORE_APPS string of 0 or a MAINTENANCE flag of 1 must mark maintenance, keep no
            // config and start no screen.
            val splash = splash(edit)
            assertTrue(prefs().getBoolean("MAINTENANCE", false))
            assertNull(GetData.APP_CONFIG_JSON)
            assertNull(shadowOf(splash).nextStartedActivity)
        }
    }

    @Test
    fun updateAndStartStoreTheirFlags() {
        // Version code 6 is newer than the installed app, so UPDATE is stored true; the unedited
        // config then sets it back to false.
        splash { getJSONObject("APP_CONFIG").put("version_code", 6) }
        assertTrue(prefs().getBoolean("UPDATE", false))
        splash()
        assertFalse(prefs().getBoolean("UPDATE", true))
        assertFalse(prefs().getBoolean("MAINTENANCE", true))
        assertTrue(prefs().getBoolean("isMoreApps", false))
        assertEquals(3, AdsManager.adsModulo)
    }

    @Test
    fun customAdDataIsRewrittenOnlyWhenItsFlagChanges() {
        splash()
        assertEquals(1, prefs().getInt("CUSTOM_ADS", -1))
        // Only the name changes while the flag stays at 1, so the stored name is kept.
        splash { getJSONObject("CUSTOM_ADS_DATA").put("name", "Other") }
        assertEquals("Python Quiz", GetData(app).getCustomAdsData()[0])
        // Raising the flag to 2 makes the splash store the new data.
        splash { getJSONObject("APP_CONFIG").put("custom_ad_flag", 2); getJSONObject("CUSTOM_ADS_DATA").put("name", "Other") }
        assertEquals("Other", GetData(app).getCustomAdsData()[0])
    }

    @Test
    fun malformedConfigAndFailedFetchStillStart() {
        // APP_CONFIG given as the string { can't be read as an object, yet the splash still goes
        // home, with isMoreApps stored false.
        val malformed = splash { put("APP_CONFIG", "{") }
        assertEquals(SelectionActivity::class.java.name, shadowOf(malformed).nextStartedActivity.component!!.className)
        assertFalse(prefs().getBoolean("isMoreApps", true))
        System.setProperty("remoteconfig.file", "missing/remote-config.json")
        // With the file missing the fetch fails; opening the splash directly and idling lets that
        // failure land, and home still starts.
        val failed = open(SplashActivity::class.java)
        idle()
        assertEquals(SelectionActivity::class.java.name, shadowOf(failed).nextStartedActivity.component!!.className)
    }

    @Test
    fun adChecksAndIdPickersReadTheConfig() {
        val getData = GetData(app)
        GetData.APP_CONFIG_JSON = null
        assertFalse(getData.checkAds())
        val config = JSONObject(File("stubs/remote-config.json").readText()).getJSONObject("APP_CONFIG")
        GetData.APP_CONFIG_JSON = config
        assertTrue(getData.checkAds() && getData.isAdmob() && !getData.isFacebook())
        val banner = config.getJSONObject("ads").getJSONObject("admob_banner")
        // An id given as an array yields one of its entries; with no id the picker throws
        // IllegalArgumentException.
        banner.put("id", JSONArray(listOf("a", "b")))
        assertTrue(getData.getAdmobBannerId() in listOf("a", "b"))
        banner.remove("id")
        assertThrows(IllegalArgumentException::class.java) { getData.getAdmobBannerId() }
        config.getJSONObject("ads").remove("ads_status")
        // A config missing ads_status makes checkAds throw JSONException, which AdsManager catches
        // around its loads.
        assertThrows(JSONException::class.java) { getData.checkAds() }
    }

    @Test
    fun moreAppsSkipIncompleteEntries() {
        // The second entry has no package, so it is skipped.
        GetData.MORE_APPS_ARRAY = JSONArray("""[{"name":"A","package":"a","logo":"l"},{"name":"B","logo":"l"}]""")
        assertEquals(listOf("a"), GetData(app).getMoreAppsData().map { it.appPackage })
        GetData.MORE_APPS_ARRAY = null
        assertTrue(GetData(app).getMoreAppsData().isEmpty())
    }
}
