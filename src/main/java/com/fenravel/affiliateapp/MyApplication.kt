/*
 * Sets up app-wide state at startup. onCreate stores the instance so getAppContext can return the
 * application context, then starts OneSignal in the background. The companion holds mutable base
 * URL and endpoint strings, plus the request body and URL used for the domain lookup.
 */
package com.fenravel.affiliateapp

import android.app.Application
import android.content.Context
import com.fenravel.affiliateapp.model.getDomain.GetDomainRequest
import com.fenravel.affiliateapp.utils.AppFlowType
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApplication : Application() {

    private val oneSignalAppID = "YOUR_ONESIGNAL_APP_ID"

    companion object {

        var isHomeFragmentBase = false

        /**
         * A var, so any code may reassign it while the app runs.
         */
        var BASE_URL = "https://affiliate-site.example/"

        var END_POINTS_SELECTED = "api/newApssd/v3/"

        //Request body for the get-domain call
        val getDomainConstant = GetDomainRequest("jeetexch", "21")

        //DOMAIN API REQUEST
        var GET_DOMAIN_API_REQUEST =
            "https://adminaffiliate.example/api/newApssd/v3/"
        const val APP_BUILD_VERSION = "1.0"

        //Application
        private lateinit var instance: MyApplication
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned the
         * lateinit instance.
         */
        fun getAppContext(): Context = instance.applicationContext
    }

    //Application Setup
    override fun onCreate() {
        super.onCreate()
        // Must come before anything calls getAppContext, because the lateinit field cannot be read
        // until it is set.
        instance = this
        setNotificationService()
    }

    //SetUp for OneSignal
    private fun setNotificationService() {
        // The coroutine is not awaited, so onCreate can return before OneSignal is initialized;
        // setAppId runs after initWithContext.
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.initWithContext(this@MyApplication)
            OneSignal.setAppId(oneSignalAppID)
        }
    }

    //Flow the app uses to resolve its domain
    fun appFlowType() : AppFlowType{
        return AppFlowType.GET_DOMAIN_FLOW
    }


    //User agent sent with every API request
    fun appUserAgent(): String {
        return "Mozilla/5.0 (Linux; Android 12; SM-G955U Build/R16NW) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Mobile Safari/537.36"
    }
}
