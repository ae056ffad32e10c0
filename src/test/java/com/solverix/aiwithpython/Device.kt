package com.solverix.aiwithpython

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.solverix.aiwithpython.activity.SplashActivity
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager
import com.solverix.aiwithpython.firebaseandadsutils.GetData
import java.io.File
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Shared by the tests and AppStart: the device's network, the config the remote-config stand-in
// serves, and what a screen shows.

/** Wi-Fi as the active network, or no network at all. */
fun setNetwork(wifi: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    if (!wifi) {
        // Both are cleared, so a check through either the default network or the network info sees
        // no connection.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        return
    }
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // Marks the active network as Wi-Fi by giving it Wi-Fi transport.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Serves stubs/remote-config.json, changed by edit, as the remote config. */
fun serveConfig(edit: JSONObject.() -> Unit = {}) {
    // A new temp file per call keeps the shared stubs config unchanged.
    val file = File.createTempFile("remote-config", ".json")
    file.deleteOnExit()
    file.writeText(JSONObject(File("stubs/remote-config.json").readText()).apply(edit).toString())
    // The served config is read from the path in this property.
    System.setProperty("remoteconfig.file", file.path)
}

fun JSONObject.ads(): JSONObject = getJSONObject("APP_CONFIG").getJSONObject("ads")

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the splash on Wi-Fi with the served config, as a launch does, and lets the fetch land. */
fun splash(edit: JSONObject.() -> Unit = {}): SplashActivity {
    serveConfig(edit)
    setNetwork(true)
    // Clears the cached config, the app list and the custom-banner switch, so nothing from an
    // earlier splash carries over.
    GetData.APP_CONFIG_JSON = null
    GetData.MORE_APPS_ARRAY = null
    AdsManager.setCustomAds(true)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // Runs the queued main-thread work so the fetch result lands and the splash starts its next
    // screen.
    idle()
    return splash
}

/**
 * setup takes the activity through create, start and resume, so it is on screen.
 */
fun <T : Activity> open(activity: Class<T>): T = Robolectric.buildActivity(activity).setup().get()

/** The texts a view shows, in order, with the rows of its lists and grids. */
fun texts(view: View): List<String> = when {
    // A hidden view gives nothing, and neither do its children.
    view.visibility != View.VISIBLE -> emptyList()
    // Rows are built from the adapter, so rows off screen are listed too.
    view is AdapterView<*> -> (0 until view.adapter.count).flatMap { texts(view.adapter.getView(it, null, view)) }
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the shown view whose text this is. */
fun tap(view: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        // The first match in depth-first order wins, and only a whole-text match counts.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // Throws NullPointerException when no view has this text.
    find(view)!!.performClick()
}
