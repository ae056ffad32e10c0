// Stand-in for the OneSignal push service, which no registry here serves: the builder only keeps
// its settings; no push service is reached.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    @JvmStatic
    fun startInit(context: Context) = Builder(context)

    class Builder(val context: Context) {
        var inFocusDisplayOption: OSInFocusDisplayOption? = null
        var unsubscribeWhenNotificationsAreDisabled = false

        fun inFocusDisplaying(option: OSInFocusDisplayOption): Builder {
            inFocusDisplayOption = option
            return this
        }

        fun unsubscribeWhenNotificationsAreDisabled(unsubscribe: Boolean): Builder {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe
            return this
        }

        // Does nothing; the library starts its push service here.
        fun init() {}
    }
}
