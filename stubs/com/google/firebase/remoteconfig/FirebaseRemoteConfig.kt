// Stand-in for Firebase Remote Config, which no registry here serves: a working client whose
// server is a JSON file named by the system property "remoteconfig.file" (a member's string value
// is taken as it is, any other value as its JSON text). Defaults come from the app's XML resource.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()

    /** A file is read on every fetch, so the fetch interval has nothing to throttle. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Reads a defaultsMap of entry/key/value elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        // The XML is parsed here, so the returned task is already complete.
        val parser = application().resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") defaults[key!!] = parser.text.trim()
            }
        }
        return Tasks.forResult(null)
    }

    /** Fails, as a fetch with no server does, when the file is not set or can't be read. */
    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val served = JSONObject(File(System.getProperty("remoteconfig.file")!!).readText())
            active.clear()
            served.keys().forEach { active[it] = served.get(it).toString() }
            // True on every read; the library gives false when nothing new was activated.
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }

        private fun application(): Context = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            minimumFetchIntervalInSeconds = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
