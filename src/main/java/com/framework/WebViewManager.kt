/*
 * Routes app events and response strings onto the Android main thread from a single shared object.
 * Most methods log their input, then post a named runnable through a new main-looper Handler with
 * a 1 ms delay, so the work runs later on the main thread whatever thread the caller is on.
 * betWebView is shared state: blocks posted by checkIntent read it when they run, to reach the
 * hosting MainActivity for dialogs. registerPush first waits for the Firebase Messaging token, and
 * checkIntent chooses between a view link and several push payloads carried in extras.
 */
package com.framework

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.talrolin.FullScreenDialog
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.utils.IGTAnalytics
import org.json.JSONObject

object WebViewManager {

    /**
     * Read when posted dialog blocks run, not when checkIntent is called; while it is null those
     * blocks show nothing, and its context must be a MainActivity.
     */
    var betWebView : WebView? = null
    var returnCashierURL : String = ""

    /**
     * Optional hooks, null until other code sets them; success hooks take response DTO lists,
     * error hooks take an Exception and return a Boolean.
     */
    var onCompletedGetLicenceSuccess: ((List<AcquireLicenceResponseDTO>) -> Unit)? = null
    var onCompletedGetLicenceError: ((Exception) -> Boolean)? = null
    var onCompletedGeoCheckSuccess: ((List<ValidateGeolocationResponseDTO>) -> Unit)? = null
    var onCompletedGeoCheckError: ((Exception) -> Boolean)? = null

    /**
     * Posts GetLicenceRunnable instead of running it, so the work happens on the main thread after
     * this call returns.
     */
    fun getLicence() {
        Logger.d("WebViewManager", " call getLicence ")
        Handler(Looper.getMainLooper()).postDelayed(
            GetLicenceRunnable,
            1L
        )
    }

    /**
     * Logs the licence text between marker lines, then wraps it in a new LicenceSuccessRunnable;
     * onGetLicenceError does the same with error text.
     */
    fun onGetLicenceSuccess(license: String) {
        Logger.d("WebViewManager", "--------------------LICENCE---------------------------")
        Logger.d("WebViewManager", license)
        Logger.d("WebViewManager", "--------------------LICENCE---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            LicenceSuccessRunnable(license),
            1L
        )
    }
    fun onGetLicenceError(error: String) {
        Logger.d("WebViewManager", "--------------------LICENCE error---------------------------")
        Logger.d("WebViewManager", error)
        Logger.d("WebViewManager", "--------------------LICENCE error---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            LicenceErrorRunnable(error),
            1L
        )
    }


    /**
     * The three geolocation methods follow the licence pattern, each wrapping its string in its
     * own runnable type.
     */
    fun doGeoCheck(geoPacket: String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET check---------------------------")
        Logger.d("WebViewManager", geoPacket)
        Logger.d("WebViewManager", "--------------------GEOPACKET check---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            GeoCheckRunnable(geoPacket),
            1L
        )

    }
    fun onGeoCheckSuccess(response: String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET ---------------------------")
        Logger.d("WebViewManager", response)
        Logger.d("WebViewManager", "--------------------GEOPACKET---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            GeoCheckSuccessRunnable(response),
            1L
        )
    }
    fun onGeoCheckError(error: String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET error---------------------------")
        Logger.d("WebViewManager", error)
        Logger.d("WebViewManager", "--------------------GEOPACKET error---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            GeoCheckErrorRunnable(error),
            1L
        )
    }





    /**
     * Posts the shared AppAwakeRunnable instance; checkSession, checkMaintenance and
     * callCloseCashier work the same way with their own runnables.
     */
    fun appAwake() {
        Logger.d("WebViewManager", " call appAwake")
        Handler(Looper.getMainLooper()).postDelayed(
            AppAwakeRunnable,
            1L
        )
    }


    fun checkSession() {
        Logger.d("WebViewManager", " call checkSession")
        Handler(Looper.getMainLooper()).postDelayed(
            CheckSessionRunnable,
            1L
        )
    }


    fun personalID(data: String) {
        Logger.d("WebViewManager", "--------------------personalID---------------------------")
        Logger.d("WebViewManager", data)
        Logger.d("WebViewManager", "--------------------personalID---------------------------")
        Handler(Looper.getMainLooper()).postDelayed(
            PersonalIdRunnable(data),
            1L
        )
    }


    /**
     * The token request is asynchronous: the listener body runs after it completes, not before
     * registerPush returns.
     */
    fun registerPush() {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token.addOnCompleteListener(
            OnCompleteListener<String?> { task ->
                if (!task.isSuccessful) {
                    // A failed token fetch is only reported to analytics, and nothing is posted.
                    IGTAnalytics.logPushRegistrationFailure()
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result ?: ""

                // A successful task with a null result still posts, with token set to an empty
                // string; every other field is a fixed value or build and device data given as a
                // string.
                val json = JSONObject()
                json.put("token", token)
                json.put("platform", "Android")
                json.put("application_id", "com.example.sportsapp")
                json.put("version_code", BuildConfig.VERSION_CODE.toString())
                json.put("version_name", BuildConfig.VERSION_NAME)
                json.put("manufacturer", Build.MANUFACTURER)
                json.put("model", Build.MODEL)
                json.put("sdk_version", Build.VERSION.SDK_INT.toString())
                json.put("release", Build.VERSION.RELEASE.toString())

                // An indent of 3 pretty-prints the JSON over several lines, and both the posted
                // runnable and the log get this form.
                val data = json.toString(3)

                Handler(Looper.getMainLooper()).postDelayed(
                    RegisterPushRunnable(data),
                    1L
                )

                Logger.d("TOKEN:", data)
            }
        )
    }


    /**
     * Handles a view link or a push payload in extras; delayMillis applies to the link and URL
     * cases, while the alert uses 0 ms and the data dialog 2500 ms.
     */
    fun checkIntent(intent: Intent?, delayMillis : Long) {
        //         Notification data payload handler push

        Logger.d("WebViewManager", "intent: '" + intent)
        Logger.d("WebViewManager", "extras: '" + intent?.extras)

        val intentAction = intent?.action
        val  intentData = intent?.data
        val intentExtras = intent?.extras

        // Logs each extra's key and value; null extras log nothing.
        intentExtras?.keySet()?.forEach {
            Logger.d("WebViewManager", "extras: $it: ${intentExtras.get(it)}")
        }

        // Only the host is compared, ignoring case; a null intent, data or host fails because null
        // never equals the parsed host.
        if ( intentAction == Intent.ACTION_VIEW   &&   intentData?.host.equals(Uri.parse("https://bet.sportsbook.example/").host, ignoreCase = true)) {
            val  userVerification = "${intentData?.scheme}://${intentData?.host}${intentData?.path}"

            Logger.d(
                "WebViewManager",
                "--------------------userVerification---------------------------"
            )
            Logger.d("WebViewManager", userVerification)
            Logger.d("WebViewManager", "--------------------userVerification---------------------------")
            Handler(Looper.getMainLooper()).postDelayed(
                UserVerificationRunnable(userVerification),
                delayMillis
            )

        } else {   // data messages from push

            // The branches are checked in order, so title plus message wins even if URL or data
            // keys are also present.
            if (intentExtras != null &&
                intentExtras.containsKey("igt.title") &&
                intentExtras.containsKey("igt.message")
            ) {
                val title = intentExtras.getString("igt.title")
                val message = intentExtras.getString("igt.message")
                // Posted with no delay; the cast to MainActivity throws if the web view's context
                // is another type.
                Handler(Looper.getMainLooper()).postDelayed({
                    betWebView?.run {
                        val activity = context as MainActivity
                        val builder = AlertDialog.Builder(activity)

                        builder.setPositiveButton("OK") { _, _ -> }
                        builder.setMessage(message).setTitle(title)

                        val dialog = builder.create()
                        dialog.show()
                    }
                }, 0)
            } else if (intentExtras != null &&
                intentExtras.containsKey("igt.url")
            ) {
                // getString returns null for a non-string value, and that null passes to
                // OpenUrlRunnable unchanged.
                val url = intentExtras.getString("igt.url")
                Logger.d("WebViewManager", "open url:$url")

                Handler(Looper.getMainLooper()).postDelayed(
                    OpenUrlRunnable(url),
                    delayMillis
                )

            } else if (intentExtras != null &&
                intentExtras.containsKey("igt.push_notification_data")
            ) {
                val data = intentExtras.getString("igt.push_notification_data")
                Logger.d(
                    "WebViewManager",
                    "data: '" + data + " betWebView:" + WebViewManager.betWebView
                )
                // Uses a fixed 2500 ms instead of delayMillis, then shows the payload in a
                // FullScreenDialog on the activity's fragment manager.
                Handler(Looper.getMainLooper()).postDelayed({
                    WebViewManager.betWebView?.let {
                        val activity = it.context as MainActivity
                        val fragment = FullScreenDialog()
                        fragment.data = data
                        fragment.show(activity.supportFragmentManager, "FullScreenDialog")
                    }
                }, 2500)
            }
        }
    }


    fun checkMaintenance() {
        Logger.d("WebViewManager", " checkMaintenance")
        Handler(Looper.getMainLooper()).postDelayed(
            CheckMaintenanceRunnable,
            1L
        )
    }


    fun callCloseCashier() {
        Handler(Looper.getMainLooper()).postDelayed(
            CallCloseCashierRunnable,
            1L)

    }

    /**
     * Wraps the lookup response string in a new LookupAddressRunnable posted to the main thread.
     */
    fun lookupAddressResponse(json: String) {
        Handler(Looper.getMainLooper()).postDelayed(
            LookupAddressRunnable(json),
            1L
        )

    }




}
