/*
 * Loads the app's remote configuration from Firebase Remote Config, stores flags in the "DATA"
 * shared preferences, and answers ad and more-apps queries from the parsed result. The
 * two-argument constructor starts a fetch. Its callback parses APP_CONFIG into APP_CONFIG_JSON and
 * MORE_APPS into MORE_APPS_ARRAY. Both live in the companion, so any later instance reads the same
 * data, including one built with the context-only constructor. Each path through the callback ends
 * in a SplashInterface call. The check methods afterwards read APP_CONFIG_JSON and return false
 * while it is still null.
 */
package com.solverix.aiwithpython.firebaseandadsutils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.solverix.aiwithpython.R
import java.security.SecureRandom
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetData {
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    var configSettings: FirebaseRemoteConfigSettings? = null
    var preferences: SharedPreferences
    /**
     * One editor is created per instance and reused, so puts made in different steps accumulate
     * until the next apply or commit.
     */
    lateinit var editor: SharedPreferences.Editor
    private lateinit var context: Context
    /**
     * Stays 0 with the context-only constructor, which never fetches; it is compared only in the
     * fetch callback.
     */
    private var versionCode = 0
    private lateinit var splashInterface: SplashInterface

    /**
     * The context must be an Activity that implements SplashInterface. It is cast to
     * SplashInterface here and to Activity when the fetch listener is attached, and either cast
     * throws ClassCastException otherwise.
     */
    constructor(context: Context, versionCode: Int) {
        this.context = context
        this.versionCode = versionCode
        splashInterface = context as SplashInterface
        preferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE)
        editor = preferences.edit()
        getRemoteConfig()
    }

    /**
     * Reads cached preferences and the shared static config only; it starts no fetch and leaves
     * splashInterface uninitialized.
     */
    constructor(context: Context) {
        this.context = context
        preferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    /**
     * Implemented by the context given to the two-argument constructor; the fetch callback ends by
     * calling one of these.
     */
    interface SplashInterface {
        fun handleShowUpdateDialog(pkgName: String)
        fun handleStartApp()
        fun handleShowMaintenanceDialog()
    }

    /**
     * Returns the UPDATE flag stored by an earlier fetch, so a previous launch's result is
     * available when no fetch succeeds; false if never stored.
     */
    fun checkOfflineUpdate(): Boolean {
        return preferences.getBoolean("UPDATE", false)
    }

    /**
     * Same as checkOfflineUpdate but for the MAINTENANCE flag written in the fetch callback.
     */
    fun checkOfflineMaintenance(): Boolean {
        return preferences.getBoolean("MAINTENANCE", false)
    }

    /**
     * Is -1 when nothing was stored, so the first successful fetch differs from it unless the
     * remote custom_ad_flag is itself -1.
     */
    private val customAdsFlag: Int
        get() {
            return preferences.getInt("CUSTOM_ADS", -1)
        }

    /**
     * A null string clears all three values to empty strings. Otherwise the JSON must hold name,
     * url and logo, and a JSONException from a missing key skips the apply here.
     */
    private fun setCustomAds(string: String?) {
        try {
            if (string == null) {
                editor.putString("ad_name", "")
                editor.putString("ad_url", "")
                editor.putString("ad_logo", "")
            } else {
                val jsonObject = JSONObject(string)
                editor.putString("ad_name", jsonObject.getString("name"))
                editor.putString("ad_url", jsonObject.getString("url"))
                editor.putString("ad_logo", jsonObject.getString("logo"))
            }
            editor.apply()
            editor.commit()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns name, url and logo in that order, each an empty string if never stored.
     */
    fun getCustomAdsData(): ArrayList<String> {
        val ar = ArrayList<String>()
        ar.add(preferences.getString("ad_name", "")!!)
        ar.add(preferences.getString("ad_url", "")!!)
        ar.add(preferences.getString("ad_logo", "")!!)
        return ar
    }

    fun isMoreApps(): Boolean {
        return preferences.getBoolean("isMoreApps", false)
    }

    private fun getRemoteConfig() {
        // Setup Firebase Remote Config for in app versioning
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum fetch interval makes fetchAndActivate go to the server on nearly
        // every launch instead of serving cached values.
        configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings!!)

        // set in-app defaults
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        // The listener is bound to the Activity, so Play Services drops it if the activity stops
        // before the fetch completes.
        mFirebaseRemoteConfig!!.fetchAndActivate()
                .addOnCompleteListener(context as Activity, OnCompleteListener<Boolean> { task ->
                    if (task.isSuccessful) {
                        APP_CONFIG = mFirebaseRemoteConfig!!.getString("APP_CONFIG")
                        MORE_APPS = mFirebaseRemoteConfig!!.getString("MORE_APPS")

                        // The string "0" for either key, or MAINTENANCE set to "1", means
                        // maintenance. The flag is stored, the shared parsed data is cleared so
                        // the ad checks return false, and no parsing happens.
                        if (APP_CONFIG == "0" || MORE_APPS == "0" || mFirebaseRemoteConfig!!.getString("MAINTENANCE") == "1") {
                            editor.putBoolean("MAINTENANCE", true)
                            editor.apply()
                            editor.commit()
                            GetData.APP_CONFIG_JSON = null
                            GetData.MORE_APPS_ARRAY = null
                            splashInterface.handleShowMaintenanceDialog()
                            return@OnCompleteListener
                        }
                        try {
                            // This false is persisted by whichever apply runs next below,
                            // including the one in the catch block.
                            editor.putBoolean("MAINTENANCE", false)
                            APP_CONFIG_JSON = JSONObject(APP_CONFIG)
                            MORE_APPS_ARRAY = JSONArray(MORE_APPS)


                            //check for update
                            if (versionCode < APP_CONFIG_JSON!!.getInt("version_code")) {
                                editor.putBoolean("UPDATE", true)
                                editor.apply()
                                editor.commit()
                                splashInterface.handleShowUpdateDialog(APP_CONFIG_JSON!!.getString("package"))
                            } else {
                                editor.putBoolean("UPDATE", false)
                                // Sets the modulo that gates how often the interstitial checks can
                                // pass.
                                AdsManager.adsModulo = APP_CONFIG_JSON!!.getJSONObject("ads").getInt("interstitial_click_modulo")

                                // optString yields an empty string for a missing key, so only an
                                // explicit "0" turns custom ads off.
                                if (APP_CONFIG_JSON!!.getJSONObject("ads").optString("custom_banner_show") == "0")
                                    AdsManager.setCustomAds(false)

                                if (MORE_APPS_ARRAY == null || MORE_APPS == null) {
                                    editor.putBoolean("isMoreApps", false)
                                } else {
                                    editor.putBoolean("isMoreApps", true)
                                }
                                editor.apply()
                                editor.commit()
                                // Custom ad data is rewritten only when the remote flag differs
                                // from the stored one. For example, stored 2 and remote 3 stores 3
                                // and reloads CUSTOM_ADS_DATA. The CUSTOM_ADS put is saved by the
                                // apply inside setCustomAds, which uses this same editor.
                                if (customAdsFlag != APP_CONFIG_JSON!!.getInt("custom_ad_flag")) {
                                    editor.putInt("CUSTOM_ADS", APP_CONFIG_JSON!!.getInt("custom_ad_flag"))
                                    setCustomAds(mFirebaseRemoteConfig!!.getString("CUSTOM_ADS_DATA"))
                                }
                                splashInterface.handleStartApp()
                            }
                        } catch (e: Exception) {
                            // Any parse or missing-key error lands here and the app still starts.
                            // MORE_APPS_ARRAY may hold the array parsed on this pass or, if that
                            // parse threw, whatever it held before.
                            e.printStackTrace()

                            if (MORE_APPS_ARRAY == null || MORE_APPS == null) {
                                editor.putBoolean("isMoreApps", false)
                            } else {
                                editor.putBoolean("isMoreApps", true)
                            }
                            editor.apply()
                            editor.commit()
                            splashInterface.handleStartApp()
                        }
                    } else {
                        // A failed fetch (offline, timed out) starts the app on what it has.
                        splashInterface.handleStartApp()
                    }
                })
    }

    /**
     * Builds one model per entry of the shared array; an entry missing name, package or logo is
     * skipped. For example, three entries with one lacking logo give two models. The list is empty
     * when the array is null.
     */
    fun getMoreAppsData(): ArrayList<MoreAppsModel> {
        val mData = ArrayList<MoreAppsModel>()
        if (MORE_APPS_ARRAY != null) {
            for (i in 0 until MORE_APPS_ARRAY!!.length()) {
                try {
                    val mApp = MoreAppsModel(MORE_APPS_ARRAY!!.getJSONObject(i).getString("name"),
                            MORE_APPS_ARRAY!!.getJSONObject(i).getString("package"),
                            MORE_APPS_ARRAY!!.getJSONObject(i).getString("logo"))
                    mData.add(mApp)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return mData
    }

    @Throws(JSONException::class)
    fun checkAds(): Boolean {
        // An ads_status of "1" enables ads; any other value, or no parsed config yet, disables
        // them. A missing ads object throws JSONException.
        return if (APP_CONFIG_JSON == null) false else APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_status") == "1"
    }

    @Throws(JSONException::class)
    fun isAdmob(): Boolean {
        // This is not null-checked, so call it only after a fetch has parsed APP_CONFIG_JSON. An
        // ads_priority of "2" selects AdMob, as opposed to "1" in isFacebook.
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_priority") == "2"
    }

    @Throws(JSONException::class)
    fun isFacebook(): Boolean {
        // Same precondition as isAdmob; an ads_priority of "1" selects Facebook.
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_priority") == "1"
    }

    //FACEBOOK ADS
    /*
     *
     * Facebook Banner ads data fetching
     * */
    @Throws(JSONException::class)
    fun checkFacebookBanner(): Boolean {
        return if (APP_CONFIG_JSON == null) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("fb_banner")
                .getString("status") == "1"
    }

    /*
     *
     * Facebook interstitial ads data fetching
     * */
    @Throws(JSONException::class)
    fun checkFacebookInterstitial(): Boolean {
        // Passes the random gate only when a number in 0..99 is divisible by adsModulo. With a
        // modulo of 3, 34 of the 100 values (0, 3, …, 99) pass, so about a third of calls go on to
        // check the status.
        return if (APP_CONFIG_JSON == null || SecureRandom().nextInt(100) % AdsManager.adsModulo != 0) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("fb_interstitial")
                .getString("status") == "1"
    }

    /*
     *
     * Facebook Native ads data fetching
     * */
    @Throws(JSONException::class)
    fun checkFacebookNative(): Boolean {
        return if (APP_CONFIG_JSON == null) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("fb_native")
                .getString("status") == "1"
    }

    fun getFacebookBannerId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_banner").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Picks one id uniformly from the configured list, so with three ids each is returned a
        // third of the time. The list must hold at least one id, since nextInt needs a positive
        // bound.
        return ids[Random().nextInt(ids.size)]
    }

    fun getFacebookInterstitialId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_interstitial").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ids[Random().nextInt(ids.size)]
    }

    fun getFacebookNativeId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_native").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ids[Random().nextInt(ids.size)]
    }

    //ADMOB ADS
    /*
    *
    * Admob Banner ads data fetching
    * */
    @Throws(JSONException::class)
    fun checkAdmobBanner(): Boolean {
        return if (APP_CONFIG_JSON == null) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("admob_banner")
                .getString("status") == "1"
    }

    /*
     *
     * Admob interstitial ads data fetching
     * */
    @Throws(JSONException::class)
    fun checkAdmobInterstitial(): Boolean {
        // Uses the same random gate as checkFacebookInterstitial; with a modulo of 1 every call
        // reaches the status check.
        return if (APP_CONFIG_JSON == null || SecureRandom().nextInt(100) % AdsManager.adsModulo != 0) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("admob_interstitial")
                .getString("status") == "1"
    }

    /*
     *
     * Admob Native ads data fetching
     * */
    @Throws(JSONException::class)
    fun checkAdmobNative(): Boolean {
        return if (APP_CONFIG_JSON == null) false else APP_CONFIG_JSON!!.getJSONObject("ads")
                .getJSONObject("admob_native")
                .getString("status") == "1"
    }

    fun getAdmobBannerId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_banner").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ids[Random().nextInt(ids.size)]
    }

    fun getAdmobInterstitialId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_interstitial").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ids[Random().nextInt(ids.size)]
    }

    fun getAdmobNativeId(): String {
        val ids: ArrayList<String> = ArrayList()
        try {
            val idjson = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_native").getJSONArray("id")
            for (j in 0 until idjson.length()) {
                ids.add(idjson.getString(j))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ids[Random().nextInt(ids.size)]
    }

    /**
     * Shared by all instances for the life of the process, which is how the context-only
     * constructor sees config fetched by another instance.
     */
    companion object {
        @JvmField
        var APP_CONFIG_JSON: JSONObject? = null
        @JvmField
        var MORE_APPS_ARRAY: JSONArray? = null
        var URL: String? = null
        /**
         * Stays "NONE" until a successful fetch overwrites it with the remote string.
         */
        var APP_CONFIG = "NONE"
        var MORE_APPS: String? = "NONE"
    }
}
