// Stand-in for OneSignal's push SDK, whose dependencies no registry here serves: it keeps what
// MyApplication gives it and sends nothing.
package com.onesignal

import android.content.Context

object OneSignal {
    var context: Context? = null
        private set
    var appId: String? = null
        private set

    /**
     * This stub only stores the context, unlike OneSignal's SDK, which starts up here.
     */
    fun initWithContext(context: Context) {
        this.context = context
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }
}
