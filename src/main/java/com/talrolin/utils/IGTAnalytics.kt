/*
 * Forwards events, user properties and IDs to Firebase Analytics; logEvent turns a JSON string
 * into event parameters, while the other methods send fixed names.
 */
package com.talrolin.utils

import android.os.Bundle
import com.framework.App
import com.google.firebase.analytics.FirebaseAnalytics
import com.talrolin.ui.betting.LocationErrorResponse
import org.json.JSONObject

/**
 * The app's analytics events, and those the web app sends through AnalyticsWebInterface.
 */
object IGTAnalytics {
    /**
     * This is a getter, so each use calls FirebaseAnalytics.getInstance again.
     */
    private val analytics get() = FirebaseAnalytics.getInstance(App.app)

    /**
     * @param data the event's parameters as a JSON object, or null
     */
    fun logEvent(name: String, data: String?) {
        val params = Bundle()
        // Null or empty data logs the event with an empty Bundle; text that is not a JSON object
        // makes JSONObject throw.
        if (!data.isNullOrEmpty()) {
            val json = JSONObject(data)
            for (key in json.keys()) {
                // Numbers become doubles and everything else becomes a string:
                // {"score":3,"ok":true} gives score 3.0 and ok "true".
                when (val value = json.get(key)) {
                    is Number -> params.putDouble(key, value.toDouble())
                    else -> params.putString(key, value.toString())
                }
            }
        }
        analytics.logEvent(name, params)
    }

    fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }

    fun setUserID(userID: String) {
        analytics.setUserId(userID)
    }

    fun trackLogin(userID: String) {
        analytics.logEvent("login", Bundle().apply { putString("user_id", userID) })
    }

    fun setInfoCheck(info: String) {
        analytics.setUserProperty("info_check", info)
    }

    fun log(errorMessage: LocationErrorResponse?) {
        // A null response still logs the event, with a null message.
        analytics.logEvent("location_failed", Bundle().apply { putString("message", errorMessage?.getMessage()) })
    }

    fun logLocationSuccess() {
        analytics.logEvent("location_success", null)
    }

    fun logPushRegistrationFailure() {
        analytics.logEvent("push_registration_failure", null)
    }
}
