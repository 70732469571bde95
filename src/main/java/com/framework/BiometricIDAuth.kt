/*
 * Connects Android biometric login to a WebView page by running JavaScript callbacks, mostly on
 * window.nativeBiometrics. writeData stores credentials from JSON in preferences.
 * checkAvailability reports whether credentials are saved and the device can authenticate.
 * readData shows a biometric prompt; on success it sends the saved username and password to the
 * page, and on lockout or cancel it sends NO_DATA. fragment, betWebView and preferences are shared
 * state the host must set first; fragment and preferences are asserted non-null in several paths,
 * and responses are posted to the main looper.
 */
package com.framework

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.wang.avi.R
import java.util.concurrent.Executor

object BiometricIDAuth {
    /**
     * Host for the biometric prompt; doReadData asserts it non-null, so it must be set before
     * readData runs.
     */
    var fragment: Fragment? = null
    /**
     * Receives every response; while it is null, each response is dropped because every call uses
     * a safe call.
     */
    var betWebView: WebView? = null
    /**
     * Rebuilt, with the prompt and its info, on each doReadData call, so no prompt state carries
     * over between reads.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: androidx.biometric.BiometricPrompt
    private lateinit var promptInfo: androidx.biometric.BiometricPrompt.PromptInfo
    /**
     * writeData, doReadData and checkAvailability assert it non-null, while the two settings
     * methods skip their work when it is null.
     */
    var preferences: CPreference? = null

    /**
     * writes the credentials used for the biometric login to the preferences
     * @param data credentials as JSON
     */
    fun writeData(data: String) {
        val credentials = GsonHelper.gson.fromJson(data, Credentials::class.java)
        // Overwrites any credentials saved earlier.
        preferences!!.credentialsForBiometricsLogin = credentials
    }

    /**
     * Tries to read data stored in the preferences
     * @See doReadData
     */
    fun readData() {
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper with a 1 ms delay runs doReadData on the main thread even
        // when readData is called from another thread.
        handler.postDelayed({
            doReadData()
        }, 1)
    }

    fun doReadData() {
        // The main executor delivers the callbacks on the main thread, where evaluateJavascript is
        // then called.
        executor = ContextCompat.getMainExecutor(App.app.applicationContext)
        val callback: androidx.biometric.BiometricPrompt.AuthenticationCallback =
            object : androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    // Only these four codes fall back to the password UI; any other error code
                    // sends nothing to the page.
                    if (androidx.biometric.BiometricPrompt.ERROR_LOCKOUT == errorCode /*too many failed attempts*/
                        || androidx.biometric.BiometricPrompt.ERROR_NEGATIVE_BUTTON == errorCode /*user clicks the left button on the dialog*/
                        || androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED == errorCode /*user dismisses the dialog*/
                        || androidx.biometric.BiometricPrompt.ERROR_LOCKOUT_PERMANENT == errorCode
                    ) {
                        showLoginDialog() //Show normal username/pass UI.
                    }
                }

                override fun onAuthenticationSucceeded(result: androidx.biometric.BiometricPrompt.AuthenticationResult) {

                    // If nothing is saved, credentials is null, escapeJs returns null, and string
                    // concatenation puts the text null inside the quotes.
                    val credentials = preferences!!.credentialsForBiometricsLogin
                    // Escaping keeps a quote in the password from ending the literal; for example
                    // it's is sent as it\'s.
                    val responseReadData =
                        "" +
                                "  window.nativeBiometrics.readDataResponse({'username': '" + escapeJs(credentials?.username) + "', 'password': '" + escapeJs(credentials?.password) + "'}); "

                    betWebView?.evaluateJavascript(
                        responseReadData
                    ) { s -> }
                }


                // One unrecognized attempt takes no action here; only the error codes above reach
                // the fallback.
                override fun onAuthenticationFailed() {
                }
            }
        // Throws if fragment was never set.
        biometricPrompt = androidx.biometric.BiometricPrompt(fragment!!, executor, callback)
        promptInfo = androidx.biometric.BiometricPrompt.PromptInfo.Builder()
            .setTitle(App.app.resources.getText(R.string.app_name))
            .setSubtitle("Log in using your biometric credential")
            .setNegativeButtonText("Use account password")
            .setConfirmationRequired(false) //do not require confirmation after the biometric authentication
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    internal fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
            ?.replace("\u2028", "\\u2028")
            ?.replace("\u2029", "\\u2029")

    /**
     * shows the regular UI
     */
    fun showLoginDialog() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // The page receives this object nested under a response key, which is a different
            // shape from the availability reply.
            val response = "{'biometrics': 'NO_DATA'}"
            betWebView?.evaluateJavascript(
                "  window.nativeBiometrics.readDataResponse({'response': $response}); "
            ) { s -> }
        }, 1)
    }


    /*########################  Verify if biometrics can be used in this device #############################*/
    fun checkAvailability() {
        checkAvailabilityResponse()
    }

    private fun checkAvailabilityResponse() {
        // Stays NO_DATA when no credentials are saved or when canAuthenticate returns anything
        // other than success.
        var checkAvailabilityResponse = "{'biometrics': 'NO_DATA'}"
        val biometricManager = androidx.biometric.BiometricManager.from(App.app.applicationContext)

        val credentialSavedForBiometrics =
            preferences!!.credentialsForBiometricsLogin
        if (credentialSavedForBiometrics != null) {
            // Unlisted result codes match no branch and keep the default.
            when (biometricManager.canAuthenticate()) {
                androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS ->
                    checkAvailabilityResponse =
                        "{'biometrics': 'DATA', 'type': 'FACE_ID','btn_text': 'Login with biometric' }"

                androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                    Log.e("MY_APP_TAG", "No biometric features available on this device.")

                androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")

                androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                    Log.e(
                        "MY_APP_TAG",
                        "The user hasn't associated " +
                                "any biometric credentials with their account."
                    )
            }
        }

        val handler = Handler(Looper.getMainLooper())
        // Like the other replies, this is deferred to the main thread so the WebView is touched
        // there.
        handler.postDelayed({
            betWebView?.evaluateJavascript(
                " window.nativeBiometrics.checkAvailabilityResponse($checkAvailabilityResponse); "
            ) { s -> }
        }, 1)
    }


    fun biometricsSettingsState(allowBiometrics:String){

        preferences?.let {
            // Any casing of true enables biometrics, for example TRUE; every other string,
            // including an empty one, disables them.
            it.isAllowBiometrics = allowBiometrics.toLowerCase() == "true"
        }


    }


    fun checkBiometricsSettings() {
        // Display stays false and the button text stays empty unless canAuthenticate returns
        // success.
        var biometricsDisplay = false
        var biometricsButtonText : String  =""
        // Becomes null when preferences is null, and the page then receives the string null.
        var biometricEnabled = preferences?.isAllowBiometrics
        val biometricManager = androidx.biometric.BiometricManager.from(App.app.applicationContext)
        when (biometricManager.canAuthenticate()) {
            androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS -> {
                biometricsButtonText = "Login with biometric"
                biometricsDisplay = true
            }


            androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                Log.e("MY_APP_TAG", "No biometric features available on this device.")

            androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")

            androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                Log.e(
                    "MY_APP_TAG",
                    "The user hasn't associated " +
                            "any biometric credentials with their account."
                )
        }

        // Each value is quoted, so the page gets the strings 'true' or 'false' rather than
        // booleans.
        var biometricsSettingsResponse = " {'biometrics_display': '$biometricsDisplay', 'biometrics_enabled':'$biometricEnabled' , 'btn_text':'$biometricsButtonText' , 'btn_text':'$biometricsButtonText' } "
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Calls a global function instead of going through window.nativeBiometrics like the
            // other replies.
            betWebView?.evaluateJavascript(
                " isNativeAppsBiometricsEnabledResponse($biometricsSettingsResponse); "
            ) { s -> }
        }, 1)
    }




}
