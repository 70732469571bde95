package com.talrolin.ui.betting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import com.framework.ActionAllowBackPress
import com.framework.BiometricIDAuth
import com.framework.CPreference
import com.framework.FragmentController
import com.framework.Logger
import com.framework.WebViewManager
import com.framework.network.NetworkManager
import com.framework.utils.UIUtils
import com.google.gson.Gson
import com.talrolin.GeoManager
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.api.web_view_popup.ActivityWebViewPopup
import com.talrolin.boyd.nv.R
import com.talrolin.initAdjust
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.startMicroBlinkScanning
import com.talrolin.ui.betting.geostates.GeoStateCheck
import com.talrolin.ui.betting.geostates.GeoStateCheckContext
import com.talrolin.utils.GeoUtil
import com.talrolin.utils.IGTAnalytics
import com.talrolin.utils.IGTCrashlytics
import com.www.AndroidFile
import com.www.Response
import com.www.ResponseInterceptor
import com.www.WebServer

import dagger.android.support.DaggerFragment

import java.io.File
import java.io.InputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.URLDecoder
import java.nio.ByteOrder
import java.util.Properties

import javax.inject.Inject

import org.json.JSONObject

/**
 * Acts as the BettingView that the geo state machine reports to. Also acts as
 * ActionAllowBackPress, whose isBackPressedAllowed never lets the host navigate back itself.
 */
class BettingFragment : DaggerFragment(), BettingView, ActionAllowBackPress {

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var preference: CPreference;

    @Inject
    lateinit var geoManager: GeoManager;

    @Inject
    lateinit var geoStateContext: GeoStateCheckContext;

    @Inject
    lateinit var gson: Gson;

    var url = ""

    /**
     * True between onStart and onStop; exitFromApp only acts while it is true.
     */
    var active = true;

    var startTime = 0L
    /**
     * Set once locationVerified has been sent to the page. It is cleared on failure, logout or a
     * new check, so the next success notifies the page again. addressChanged only re-checks while
     * it is true.
     */
    var successfulGeoChecked = false;
    /**
     * Last location error from the geo checker. While it is non-null, a "check again" message from
     * the page shows this error instead of restarting the check. It is cleared when betting is
     * enabled or the user picks retry.
     */
    var messageErrorResponse: LocationErrorResponse? = null;

    /**
     * Both default to false; when set, they show debug toasts and the test maintenance button.
     */
    var showDebugToast = false;
    var showLogButton = false;


    /**
     * Values of the 'id' field sent to mobileBridge.geolocationFailed and received back in
     * showLocationMessage: "1" re-runs the check, "2" asks for location permission again.
     */
    private val WEB_MESSAGE_CHECK_AGAIN = "1";
    private val WEB_MESSAGE_PERMISSION = "2";


    override fun setErrorMessage(errorMessage: LocationErrorResponse?) {
        messageErrorResponse = errorMessage;
        IGTAnalytics.log(errorMessage);
    }


    /**
     * Prefers the Wi-Fi address from WifiManager, where 0 means Wi-Fi has none. Otherwise it
     * returns the first non-loopback address of any interface, which may be IPv6. An exception or
     * the no-address case yields a single space, so callers can compare strings without null
     * checks.
     */
    private fun getAddress(): String {
        try {
            val wm = (context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?);
            if (wm != null) {
                val connectionInfo = wm.connectionInfo;
                if (connectionInfo != null && connectionInfo.ipAddress != 0) {
                    return ipAddressToString(connectionInfo.ipAddress);
                }
            }
            val enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val networkInterface = enumNetworkInterfaces.nextElement()
                val enumInetAddress = networkInterface.inetAddresses
                while (enumInetAddress.hasMoreElements()) {
                    val inetAddress = enumInetAddress.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return " "
    }

    private fun ipAddressToString(ipAddress: Int): String {
        return try {
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                val byteAddress = BigInteger.valueOf(Integer.reverseBytes(ipAddress).toLong()).toByteArray()
                InetAddress.getByAddress(byteAddress).hostAddress
            } else {
                val byteAddress = BigInteger.valueOf(ipAddress.toLong()).toByteArray()
                InetAddress.getByAddress(byteAddress).hostAddress
            }
        } catch (ex: java.lang.Exception) {
            Logger.d("WIFI_IP", "Unable to get host address.")
            "NaN"
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        startTime = System.currentTimeMillis();
    }

    /**
     * stop() runs here and again in onDestroy. It nulls the worker and server it releases, so the
     * second run finds nothing left to stop.
     */
    override fun onDetach() {
        super.onDetach()
        Logger.d("SERVER ON_DETACH", "SERVER ON_DETACH");
        stop();
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_betting, container, false)
    }

    /**
     * Holds the no-network dialog while it is showing, so repeated WebView errors don't stack
     * dialogs. Both the OK button and the dismiss listener clear it.
     */
    var alertDialog: AlertDialog? = null;
    fun showErrorNetwork() {
        if (alertDialog == null) {
            alertDialog = AlertDialog
                .Builder(activity!!)
                .setTitle(R.string.error)
                .setMessage(R.string.no_internet_description)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                    dialog.dismiss()
                    alertDialog = null;
                    activity!!.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                }.setOnDismissListener { alertDialog = null }.show();
        }
    }

    /**
     * Pending callback from onShowFileChooser, answered in onActivityResult for request code 333.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null;
    /**
     * Request code 333 belongs to the file chooser started by the WebChromeClient. A picked Uri is
     * delivered as a one-element array, while cancel or failure delivers null, which WebView takes
     * as no file. The callback is cleared in both cases, since each chooser gets one answer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                filePathCallback?.let { callbackValue ->
                    callbackValue.onReceiveValue(arrayOf(data!!.data!!));
                }

            } else {
                filePathCallback?.let { callbackValue ->
                    callbackValue.onReceiveValue(null);
                };
            }
            filePathCallback = null;
            print("----------------------------333------------------------------------------")
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view creation starts the site with empty web storage, cache, history and form
        // data.
        WebStorage.getInstance().deleteAllData();
        requireView().findViewById<WebView>(R.id.betting_content)!!.clearCache(true);
        requireView().findViewById<WebView>(R.id.betting_content)!!.clearHistory();
        requireView().findViewById<WebView>(R.id.betting_content)!!.clearFormData();


        Logger.d("onNetworkStateChange", "onNetworkStateChange init: " +getAddress());

        // The bridge and the site need JavaScript and DOM storage. Multiple-window support must be
        // on for onCreateWindow to be called.
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.javaScriptEnabled = true;
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.allowContentAccess = true;
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.allowFileAccess = true;
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.databaseEnabled = true;
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.domStorageEnabled = true;
        requireView().findViewById<WebView>(R.id.betting_content)!!.settings.setSupportMultipleWindows(true);
        // Remote debugging of page contents is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        requireView().findViewById<WebView>(R.id.betting_content)!!.webChromeClient = object : WebChromeClient() {
            // Stores the callback and opens a system picker limited to images and PDFs. Returning
            // true tells WebView that the app will answer the callback.
            override fun onShowFileChooser(webView: WebView?, filePathCallbackWeb: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                filePathCallback = filePathCallbackWeb;
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                startActivityForResult(intent, 333);
                return true;
            }

            // The Message is not put into the Intent. It is stored in ActivityWebViewPopup's
            // shared map under a key built from the current time plus the message hash, and only
            // that key goes in the extra.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val key = System.currentTimeMillis().toString() + resultMsg.hashCode().toString()
                ActivityWebViewPopup.helperWebViewTransport.put(key, resultMsg);

                val i = Intent(context, ActivityWebViewPopup::class.java);
                i.putExtra("com.talrolin.boyd.nv.IGT_WEB_VIEW_TRANSPORT", key);

                startActivity(i);
                return true;
            }
        }


        // Page script reaches these objects as window.android and window.AnalyticsWebInterface.
        requireView().findViewById<WebView>(R.id.betting_content)!!.addJavascriptInterface(WebViewJavascriptInterface(this), "android")
        requireView().findViewById<WebView>(R.id.betting_content)!!.addJavascriptInterface(AnalyticsWebInterface(), "AnalyticsWebInterface");
        initAdjust(context!!.applicationContext, requireView().findViewById<WebView>(R.id.betting_content)!!);
        // Static holders receive this WebView, the preferences and the fragment so other
        // components can call into the page. stop() sets them back to null.
        WebViewManager.betWebView = requireView().findViewById<WebView>(R.id.betting_content);
        BiometricIDAuth.betWebView = requireView().findViewById<WebView>(R.id.betting_content);
        BiometricIDAuth.preferences = preference;
        BiometricIDAuth.fragment = this;

        // Stored so userAccountNumber can later read the session cookie for this URL.
        preference.setUrlBetting(BuildConfig.SERVER_URL);


        // Embedded-server builds start the local server and load its root URL 100 ms later on the
        // main looper. Other builds load the remote site URL directly.
        if (BuildConfig.USE_EMBEDDED_SERVER) {
            startServer();
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    requireView().findViewById<WebView>(R.id.betting_content)?.loadUrl("http://127.0.0.1:5042")
                }, 100
            );
        } else {
            requireView().findViewById<WebView>(R.id.betting_content)?.loadUrl(BuildConfig.SERVER_URL)
        }




        val client: WebViewClient = object : WebViewClient() {

            override fun onReceivedSslError(view: WebView?,
                                            handler: SslErrorHandler?, error: SslError?
            ) {
                handler?.cancel(); // Refuse pages whose certificate fails validation
            }


            // A URL containing /appmessage/ makes the app quit. The text after the marker (12 is
            // the marker's length) is URL-decoded and shown as an error unless it contains
            // "logout", and exitFromApp follows in both cases. For example,
            // .../appmessage/Session%20ended shows "Session ended".
            override fun onPageFinished(view: WebView?, url: String) {
                Logger.d("WebViewClient", "onPageFinished:" + url);
                if (url.contains("/appmessage/")) {
                    val msg = url.substring(url.indexOf("/appmessage/") + 12);
                    context?.let {
                        if (!msg.contains("logout")) {
                            GeoUtil.showInfo(
                                it,
                                R.string.error,
                                URLDecoder.decode(msg, "UTF-8")
                            );
                        }
                        exitFromApp();
                    }
                }
                super.onPageFinished(view, url)
            }

            // The no-network dialog appears only when the device is offline and nobody is logged
            // in; otherwise the error is only logged.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Logger.d("WebViewClient", "onReceivedError:" + request.toString());

                if (!networkManager.isNetworkAvailable() && !logInDone) {
                    showErrorNetwork();
                }
            }

            // mailto links open an email composer with only the recipient filled, and the page
            // reloads. Links outside the site prefix and the embedded server go to an external
            // app. Everything else returns false and loads in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.d("shouldOverrideUrlLoading", "URL:" + url);
                if (url.startsWith("mailto:")) {

                    var mt: MailTo = MailTo.parse(url);
                    activity!!.startActivity(newEmailIntent(mt.to, "", "", ""));
                    view.reload()
                    return true;
                }

                // isEmbeddedServerUrl parses the URI and requires scheme, host, port and missing
                // user info to match exactly, rather than testing a string prefix.
                var external = !url.startsWith("https://bet.bconnectedsports.com/") &&
                    !isEmbeddedServerUrl(url);

                if (external) {
                    val launchBrowser = Intent(Intent.ACTION_VIEW)
                    launchBrowser.data = Uri.parse(url);
                    startActivity(launchBrowser);
                    return true;
                }

                return false;
            }
        }
        requireView().findViewById<WebView>(R.id.betting_content)!!.setWebViewClient(client);


        // Test button that opens the maintenance page with a fixed sample payload.
        if (showLogButton) {
            requireView().findViewById<Button>(R.id.betting_login)!!.visibility = View.VISIBLE;
            requireView().findViewById<Button>(R.id.betting_login)!!.setOnClickListener {
                run {

                    val intent = Intent(context, ActivityMaintenancePage::class.java)
                    // Sample in the shape maintenanceActive passes on: title, text, footer and
                    // retryAfter.
                    var jsonObj = "{\n                \t\"title\": \"Planned maintenance\",\n                \t\"text\": \"We are undergoing scheduled maintenance beginning at 05:00 AM ET. Estimated duration is 1 hours. For any queries or assistance, please contact our Customer Support team at \",\n                \t\"footer\": \"This site has been authorized by the for use by registered users physically present in \u200b\u200b\u200b\u200bstate\u200b\u200b\u200b\u200b Serbia. If you or someone you know has a gambling problem and wants help, call 1-800-Gambler\",\n                \t\"retryAfter\": 300\n                }";

                    intent.putExtra("MAINTENANCE_PAGE",jsonObj);
                    startActivity(intent)
                }
            };
        }

        // Gives the geo state machine this fragment as its view and a context to work with.
        geoStateContext.view = this;
        geoStateContext.context = context!!;

        // Retry tap on the connection-problem overlay. When the device is online, it hides the
        // overlay and, for remote builds only, reloads the site after one second. When offline, it
        // shows a no-network dialog that is not tracked in alertDialog.
        requireView().findViewById<RelativeLayout>(R.id.info_container)!!.setOnClickListener {
            run {
                if (networkManager.isNetworkAvailable()) {
                    requireView().findViewById<RelativeLayout>(R.id.betting_overlay_connection_problem)?.setVisibility(View.GONE);
                    if (!BuildConfig.USE_EMBEDDED_SERVER) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                requireView().findViewById<WebView>(R.id.betting_content)?.loadUrl(BuildConfig.SERVER_URL)
                            }, 1000
                        );
                    }

                } else {
                    AlertDialog
                        .Builder(activity!!)
                        .setTitle(R.string.error)
                        .setMessage(R.string.no_internet_description)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                            dialog.dismiss()
                            activity!!.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                        }.show();
                }
            }
        }

        // Any earlier worker is stopped before a new one starts, so a recreated view doesn't leave
        // two threads polling.
        ipWorker?.stopWorker();
        ipWorker = IPWorker(this);
        ipWorker?.start();

    }

    private fun startServer() {

        try {
            var sockaddr: InetSocketAddress
            val adr = ByteArray(4)
            adr[0] = 127;
            adr[1] = 0;
            adr[2] = 0;
            adr[3] = 1;
            sockaddr = InetSocketAddress(InetAddress.getByAddress(adr), 5042);
            server = WebServer(sockaddr, AndroidFile("pro", context!!.applicationContext.resources.assets));

            if (preference.getBundleName().length > 0) {
                addWebHandlers(preference.getBundleName());
            }
        } catch (e: Exception) {
            Logger.e("SERVER START", "SERVER START", e, true);
        }
    }

    private fun isEmbeddedServerUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "http" && uri.host == "127.0.0.1" && uri.port == 5042 && uri.userInfo == null
    }

    /**
     * Replaces the responses for these two paths with the bundle-specific scripts.
     */
    private fun addWebHandlers(bundleName: String) {
        server?.addInterceptor("/static/env-config.js", EnvConfigInterceptor(bundleName));
        server?.addInterceptor("/static/app-config.js", AppConfigInterceptor(bundleName));
    }


    /**
     * Posted to the main looper because bridge methods run on WebView's background thread. On
     * grant, it resets the next-check time to 0, restarts the geo machine in the visible-progress
     * state and starts locating. On refusal, it tells the page with id "2". The permission result
     * is saved in both cases. The host context must be a FragmentController.
     */
    internal fun startGeoChecking() {
        Logger.d("startGeoChecking:", " startGeoChecking:");
        Handler(Looper.getMainLooper()).postDelayed(
            {
                (context as FragmentController).requestPermission(object : PermissionRequestFineLocation() {
                    override fun permissionResult(permissionGranted: Boolean) {
                        if (permissionGranted) {
                            geoManager.onPermissionFineLocationAccepted();
                            preference.setNextGeolocationInMillSeconds(0);
                            geoStateContext.stopGeoLocationCallView();
                            geoStateContext.setGeoState(GeoStateCheck.State.CHECKING_WITH_PROGRESS);
                            geoStateContext.startGeoLocation();
                        } else {
                            geolocationFailed(1, WEB_MESSAGE_PERMISSION);
                        }
                        preference.setPermissionsAccepted(permissionGranted);
                    }
                })
            }, 1
        );

    }

    /**
     * Last value given to enableBetting. While it is true, onStart asks the page to remove its
     * notification bar. Logout clears it.
     */
    private var enabled = false;
    override fun onStart() {
        super.onStart()
        active = true;
        if (enabled) {
           removeNotificationBar();
        }
        Logger.d("FRAGMENT", "onStart active:" + active);
    }

    /**
     * evaluateJavascript must run on the UI thread, and mobileLogout calls this from the bridge
     * thread, so the call is posted.
     */
    private fun removeNotificationBar() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                requireView().findViewById<WebView>(R.id.betting_content)!!.evaluateJavascript("   window.mobileBridge.removeNotificationBar(); ", ValueCallback<String> {  })
            }, 0);
    }

    internal fun logOutFromWeb() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                requireView().findViewById<WebView>(R.id.betting_content)!!.evaluateJavascript("   window.mobileBridge.logoutUser(); ", ValueCallback<String> {  })
            }, 0);
    }

    override fun onStop() {
        super.onStop()
        active = false;
        Logger.d("FRAGMENT", "onStop active:" + active);
    }

    /**
     * Makes exitFromApp run at most once.
     */
    var logOutDone = false;

    /**
     * True after the page reports a non-empty account number. It gates the no-network dialog and
     * the geolocationFailed calls to the page.
     */
    var logInDone = false;

    /**
     * Runs only once and only while the fragment is started. It finishes the activity, then kills
     * the process 200 ms later.
     */
    internal fun exitFromApp() {

        if (!logOutDone && active) {
            logOutDone = true;
            activity?.finish();
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, 200
            );
        }
    }

    /**
     * Ignores message and cancel; the page draws its own progress indicator.
     */
    override fun showProgressDialog(message: String, cancel: () -> Unit) {
        requireView().findViewById<WebView>(R.id.betting_content)!!.evaluateJavascript("  window.mobileBridge.geolocationInProgress(); ", ValueCallback<String> {  })
    }


    /**
     * Single listener for session events from the page, always invoked on the main thread.
     */
    var webViewCallback: WebViewCallback? = null;


    override fun addWebViewCallback(callback: WebViewCallback) {
        webViewCallback = callback;
    }

    /**
     * Clears only a matching callback, so removing a stale listener doesn't drop a newer one.
     */
    override fun removeWebViewCallback(callback: WebViewCallback) {
        if (callback == webViewCallback) {
            webViewCallback = null;
        }
    }

    inner class WebViewJavascriptInterface(
        var bettingFragment: BettingFragment
    ) {


        /**
         * Makes maintenanceInactive a no-op unless maintenanceActive opened the page first.
         */
        var maintenancePageVisible = false;

       /**
        * Called by the page once it has loaded. It hands the activity's intent to WebViewManager
        * with a 1200 value and probes biometric availability and settings.
        */
       @android.webkit.JavascriptInterface
        public fun siteLoaded(message: String) {
            if (showDebugToast) {
                Toast.makeText(context, "siteLoaded " + message, Toast.LENGTH_LONG).show();
            }
            Logger.d("siteLoaded:", message);
            WebViewManager.checkIntent(activity?.intent, 1200);
            BiometricIDAuth.checkAvailability();
            BiometricIDAuth.checkBiometricsSettings();
        }

        @android.webkit.JavascriptInterface
        public fun showLocationMessage(messageFromWebView: String) {
            Logger.d("showLocationMessage:", messageFromWebView);
            if (showDebugToast) {
                Toast.makeText(context, "showLocationMessage " + messageFromWebView, Toast.LENGTH_LONG).show();
            }
            if (messageFromWebView == WEB_MESSAGE_CHECK_AGAIN) {
                if (messageErrorResponse == null) {
                    successfulGeoChecked = false;
                    startGeoChecking();
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            messageErrorResponse?.let {


                                // Retry restarts the check and drops the stored error, so the next
                                // "check again" restarts directly.
                                var retryAction: (() -> Unit)? = null;
                                if (it.getTryAgain()) {
                                    retryAction = {
                                        startGeoChecking();
                                        messageErrorResponse = null;
                                    }
                                }
                                val cancelAction: () -> Unit = {
                                    //Nothing to do
                                }

                                var titleStringID = R.string.error;
                                if (it.getErrorCode()== LocationErrorResponseErrorCode.SESSION_TIME_OUT_ERROR) {
                                    titleStringID = R.string.info;
                                    logOutFromWeb();
                                }

                                GeoUtil.showInfo(
                                    context!!,
                                    titleStringID,
                                    it.getMessage(),
                                    cancelAction,
                                    retryAction
                                );
                            }
                        }, 1
                    );
                }
            } else if (messageFromWebView == WEB_MESSAGE_PERMISSION) {
                successfulGeoChecked = false;
                startGeoChecking();
            }
        }

        /**
         * A non-empty number means login succeeded. After 1.5 s on the main thread, it marks
         * login, saves the session cookie and user id, tags analytics and crash reports, registers
         * for push and starts the first geo check. An empty value means login failed and clears
         * logInDone.
         */
        @android.webkit.JavascriptInterface
        public fun userAccountNumber(userAccountNumber: String) {
            if (showDebugToast) {
                Toast.makeText(context, "userAccountNumber " + userAccountNumber, Toast.LENGTH_LONG).show();
            }
            Logger.d("LOGIN:", "userAccountNumber:" + userAccountNumber);
            if (userAccountNumber.length > 0) {

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        logInDone = true;
                        if (showDebugToast) {
                            Toast.makeText(context, userAccountNumber, Toast.LENGTH_LONG).show();
                        }
                        preference.setAspDotNetSessionID(UIUtils.getCookie(preference.getUrlBetting(), "ASP.NET_SessionId"));
                        preference.setUserID(userAccountNumber);

                        IGTAnalytics.setUserID(userAccountNumber);

                        IGTCrashlytics.setUserId(userAccountNumber);

                        IGTAnalytics.trackLogin(userAccountNumber);
                        IGTAnalytics.setInfoCheck("");

                        WebViewManager.registerPush();

                        startGeoChecking();
                    }, 1500
                );
            } else {
                logInDone = false;
                Toast.makeText(context, "Login failed please try again.", Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Resets the next-check time, stops the geo checker without calling back into the view,
         * and clears the login, verified and enabled flags so the next login starts from scratch.
         */
        @android.webkit.JavascriptInterface
        public fun mobileLogout(emptyMessageFromWebView: String) {
            Logger.d("BettingFragment", "mobileLogout");
            if (showDebugToast) {
                Toast.makeText(context, "LogOut done", Toast.LENGTH_LONG).show();
            }
            preference.setNextGeolocationInMillSeconds(0);

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    geoStateContext.stopGeoLocationDoNotCallView();
                }, 0);
            removeNotificationBar();
            logInDone = false;
            successfulGeoChecked = false;
            enabled = false;
        }

        @android.webkit.JavascriptInterface
        fun mobileDownloadPdf(url: String) {
            // In remote builds, every "~/" is replaced with the site prefix, so "~/docs/a.pdf"
            // becomes the prefix plus "docs/a.pdf". Embedded builds pass the URL unchanged.
            var urlCorrect = if (BuildConfig.USE_EMBEDDED_SERVER) url else url.replace("~/", "https://bet.bconnectedsports.com/");
            val intent = Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(urlCorrect), "application/pdf");
            // NO_HISTORY keeps the viewer activity off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public fun returnCashierURL(data: String) {
            WebViewManager.returnCashierURL = data;
        }

        @android.webkit.JavascriptInterface
        public fun openCashier(data: String) {
            val intent = Intent(context, ActivityCashier::class.java)
            intent.putExtra("CASHIER_URL",  data);
            startActivity(intent)
        }

        /**
         * Opens whatever URL the page passes in an external handler.
         */
        @android.webkit.JavascriptInterface
        public fun openLink(data: String) {
            val intent = Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
            startActivity(intent);
        }

        /**
         * This method and the next three forward licence and geolocation validation results from
         * the page to WebViewManager unchanged.
         */
        @android.webkit.JavascriptInterface
        public fun licenseSuccess(licence: String) {
            WebViewManager.onGetLicenceSuccess(licence);
        }

        @android.webkit.JavascriptInterface
        public fun licenseFailed(licence: String) {
            WebViewManager.onGetLicenceError(licence);
        }

        @android.webkit.JavascriptInterface
        public fun validateGeolocationSuccess(response: String) {
            WebViewManager.onGeoCheckSuccess(response);
        }

        @android.webkit.JavascriptInterface
        public fun validateGeolocationFailed(error: String) {
            WebViewManager.onGeoCheckError(error);
        }

        @android.webkit.JavascriptInterface
        public fun errorLogger(messageError: String) {
            Logger.e("WebErrorLogger:", messageError, true);
        }

        @android.webkit.JavascriptInterface
        public fun writeData(data: String) {
            BiometricIDAuth.writeData(data);
        }

        /**
         * The string argument is ignored by this method, readData and microBlink.
         */
        @android.webkit.JavascriptInterface
        public fun checkAvailability(messageError: String) {
            BiometricIDAuth.checkAvailability();
        }

        @android.webkit.JavascriptInterface
        public fun readData(messageError: String) {
            BiometricIDAuth.readData();
        }

        @android.webkit.JavascriptInterface
        public fun microBlink(messageError: String) {
            startMicroBlinkScanning();
        }

        /**
         * Opens the maintenance page with the JSON from the site and records that it is shown.
         */
        @android.webkit.JavascriptInterface
        public fun maintenanceActive(data: String) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val intent = Intent(context, ActivityMaintenancePage::class.java)
                    intent.putExtra("MAINTENANCE_PAGE",  data);
                    startActivity(intent)
                    maintenancePageVisible = true;
                }, 1
            );
        }

        /**
         * Tells the maintenance activity to close through an extra, then reloads the site from the
         * same URL the initial load chose.
         */
        @android.webkit.JavascriptInterface
        public fun maintenanceInactive(data: String) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (maintenancePageVisible) {
                        val intent = Intent(context, ActivityMaintenancePage::class.java)
                        intent.putExtra("MAINTENANCE_PAGE_CLOSE",  true);
                        startActivity(intent)
                        requireView().findViewById<WebView>(R.id.betting_content)?.loadUrl(if (BuildConfig.USE_EMBEDDED_SERVER) "http://127.0.0.1:5042" else BuildConfig.SERVER_URL)
                        maintenancePageVisible = false;
                    }
                }, 1
            );
        }

        /**
         * Stores AccessTokenExpirationUTC on the bridge thread; bad JSON or a missing key throws
         * JSONException before the callback is posted. The listener receives the raw JSON.
         */
        @android.webkit.JavascriptInterface
        fun sessionActive(data: String) {
            bettingFragment.preference.setTokenExpirationTime(JSONObject(data).getString("AccessTokenExpirationUTC"));

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    webViewCallback?.sessionActive(data);
                }, 0);
        }
        @android.webkit.JavascriptInterface
        fun sessionExpired(data: String) {
            // Stores the Unix epoch start as the expiry, so the saved token time is in the past.
            bettingFragment.preference.setTokenExpirationTime("1970-01-01T00:00:00.000Z");

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    webViewCallback?.sessionExpired(data);
                }, 0);
        }
        /**
         * Handled the same way as sessionActive, but notifies sessionTokens.
         */
        @android.webkit.JavascriptInterface
        fun sessionTokens(data: String) {
            bettingFragment.preference.setTokenExpirationTime(JSONObject(data).getString("AccessTokenExpirationUTC"));
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    webViewCallback?.sessionTokens(data);
                }, 0);
        }

        @android.webkit.JavascriptInterface
        public fun checkBiometricsSettings(messageError: String) {
            BiometricIDAuth.checkBiometricsSettings();
        }

        @android.webkit.JavascriptInterface
        public fun biometricsSettingsState(allowBiometrics: String) {
            BiometricIDAuth.biometricsSettingsState(allowBiometrics);
        }

    }

    /**
     * Passes page analytics events and user properties through unchanged; data may be null.
     */
    inner class AnalyticsWebInterface {

        @android.webkit.JavascriptInterface
        public fun logEvent(name: String, data: String?) {
            IGTAnalytics.logEvent(name, data);
        }

        @android.webkit.JavascriptInterface
        public fun setUserProperty(name: String, data: String?) {
            IGTAnalytics.setUserProperty(name, data);
        }
    }

    /**
     * Answers /static/app-config.js with pro/<bundle>/app-config.js, opening the asset on every
     * request and setting its length as Content-Length.
     */
    inner class AppConfigInterceptor(var bundleName: String): ResponseInterceptor {
        override fun processRequest(
            uri: String?,
            method: String?,
            header: Properties?,
            parms: Properties?,
            files: Properties?
        ): Response? {
            val assetsRoot = AndroidFile("pro", context!!.applicationContext.resources.assets);
            val filePath = bundleName + File.separator  + "app-config.js";

            val appConfig = AndroidFile(assetsRoot,filePath);
            val etag = Integer.toHexString((appConfig.getAbsolutePath() + appConfig.lastModified() + appConfig.length()).hashCode());


            val fileLength = appConfig.length();
            val fis: InputStream = appConfig.inputStream;
            val response = Response("200 OK", "js", fis);
            response.addHeader("Content-Length", "" + fileLength);

            return response;
        }

    }

    /**
     * Same as AppConfigInterceptor, but for env-config.js.
     */
    inner class EnvConfigInterceptor(var bundleName: String): ResponseInterceptor {
        override fun processRequest(
            uri: String?,
            method: String?,
            header: Properties?,
            parms: Properties?,
            files: Properties?
        ): Response? {
            val assetsRoot = AndroidFile("pro", context!!.applicationContext.resources.assets);
            val filePath = bundleName + File.separator  + "env-config.js";
            val envConfig = AndroidFile(assetsRoot,filePath);
            val etag = Integer.toHexString((envConfig.getAbsolutePath() + envConfig.lastModified() + envConfig.length()).hashCode());


            val fileLength = envConfig.length();
            val fis: InputStream = envConfig.inputStream;
            val response = Response("200 OK", "js", fis);
            response.addHeader("Content-Length", "" + fileLength);

            return response;
        }

    }

    /**
     * Posted to the main thread by IPWorker. It re-checks only while a verified location is held,
     * resetting the next-check time and restarting the geo machine in the background state,
     * without a progress UI.
     */
    private fun addressChanged(address: String) {
        Logger.d("IP ADDRESS ", "IP ADDRESS CHANGED:" + address);
        IGTCrashlytics.log("APP_ADDRESS_IP_CHECK_NOT_OK");
        if (showDebugToast) {
            Toast.makeText(context, "IP ADDRESS CHANGED:" + address, Toast.LENGTH_LONG).show();
        }

        if (successfulGeoChecked) {
            preference.setNextGeolocationInMillSeconds(0);
            geoStateContext.stopGeoLocationCallView();
            geoStateContext.setGeoState(GeoStateCheck.State.CHECKING_BACKGROUND);
            geoStateContext.startGeoLocation();
        }
    }


    var ipWorker: IPWorker? = null;
    /**
     * Samples the address at start, then compares every 60 s. On the first change, it posts
     * addressChanged and ends its loop, so one worker reports at most one change. pause makes the
     * loop block after its current sleep, and resumeFromSleep releases it. stopWorker clears the
     * flag and wakes the thread, which exits within one sleep period.
     */
    class IPWorker(private val fragment: BettingFragment): Thread() {
        @Volatile
        private var runWorker = true;
        @Volatile
        private var pause = false;

        /**
         * java.lang.Object is used because Kotlin's Any has no wait or notifyAll.
         */
        private val pauseLock = java.lang.Object();
        /**
         * Touched only by the worker thread, so it needs no volatile.
         */
        private var address = "";

        init {
            Logger.d("IP ADDRESS ", " CREATE IP ADDRESS CHECK :");
        }

        override fun run() {
            address = fragment.getAddress();
            while(runWorker) {
                sleep(60*1000);
                synchronized(pauseLock) {
                    if (pause) {
                        Logger.d("IP ADDRESS ", "IP ADDRESS DO SLEEP");
                        pauseLock.wait();  // will cause this Thread to block until
                        // another thread calls pauseLock.notifyAll()
                        // Note that calling wait() will
                        // relinquish the synchronized lock that this
                        // thread holds on pauseLock so another thread
                        // can acquire the lock to call notifyAll()
                        // (link with resumeFromSleep() method)
                        Logger.d("IP ADDRESS ", "IP ADDRESS DO RESUME");
                    }
                }
                val tempAddress = fragment.getAddress();
                // Any string difference counts, including a change to or from the single-space
                // no-address value.
                if (tempAddress != address) {
                    Handler(Looper.getMainLooper()).post(
                        {
                            fragment.addressChanged(address);
                        }
                    );
                    runWorker = false;
                }
                address = tempAddress;
            }
            Logger.d("IP ADDRESS ", " EXIT ");
        }

        fun stopWorker() {
            Logger.d("IP ADDRESS ", " STOP WORKER ");
            runWorker = false;
            resumeFromSleep();
        }

        /**
         * Call this method from the main thread when you want to pause the working thread
         */

        fun pause() {
            // Set under the lock so the flag can't change between the worker's check and its wait.
            synchronized(pauseLock) {
                pause = true;
                Logger.d("IP ADDRESS ", "IP ADDRESS SLEEP");
            }
        }

        /**
         * Call this method from the main thread when you want to resume the working thread
         */
        fun resumeFromSleep() {
            synchronized(pauseLock) {
                pause = false;
                pauseLock.notifyAll(); // Unblocks thread
                Logger.d("IP ADDRESS ", "IP ADDRESS RESUME");
            }
        }
    }


    /**
     * Created by startServer and stopped and nulled in stop.
     */
    var server: WebServer? = null;

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("SERVER ON_DESTROY", "SERVER ON_DESTROY");
        stop();
    }

    /**
     * Stops the geo checker and worker, shuts the server and clears every static reference set in
     * onViewCreated, so those holders no longer point at this fragment or its WebView.
     */
    private fun stop() {

        geoStateContext.stopGeoLocationCallView();

        ipWorker?.stopWorker();
        ipWorker = null;

        server?.stop();
        server = null;
        WebViewManager.betWebView = null;
        BiometricIDAuth.betWebView = null;
        BiometricIDAuth.preferences = null;
        BiometricIDAuth.fragment = null;
    }

    override fun onResume() {
        super.onResume()
        // Wakes a worker paused in onPause.
        ipWorker?.resumeFromSleep();
        WebViewManager.appAwake();

    }
    override fun onPause() {
        super.onPause()
        // Takes effect at the worker's next wake-up, before it samples the address.
        ipWorker?.pause();
    }


    /**
     * The message/rfc822 type steers the chooser toward email apps; this file calls it with an
     * empty subject, body and cc.
     */
    private fun newEmailIntent(address: String, subject: String, body: String, cc: String): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, cc)
        intent.type = "message/rfc822"
        return intent
    }

    /**
     * Nothing native to hide; progress is drawn by the page.
     */
    override fun cancelProgressDialog() {
    }

    /**
     * Ignored once the fragment is detached or removing, since requireView would fail. For true,
     * it clears the stored error, logs success and sends locationVerified only on the change from
     * unverified, so a second true only logs. For false, it reports failure to the page with the
     * error count and id "1" and clears the verified flag.
     */
    override fun enableBetting(enable: Boolean) {
        if (isDetached || isRemoving) return;
        enabled = enable;
        if (showDebugToast) {
            Toast.makeText(context, " enableBetting: " + enable, Toast.LENGTH_LONG).show();
        }
        if (enable) {
            messageErrorResponse = null;
            IGTAnalytics.logLocationSuccess();
        }
        if (enable && !successfulGeoChecked) {
            requireView().findViewById<WebView>(R.id.betting_content)!!.evaluateJavascript("  window.mobileBridge.locationVerified();  ", ValueCallback<String> {  })
            successfulGeoChecked = true;

            if (showDebugToast) {
                Toast.makeText(context, " locationVerified: " + enable, Toast.LENGTH_LONG).show();
            }
        } else if (!enable) {
            geolocationFailed(messageErrorResponse?.getErrors(), WEB_MESSAGE_CHECK_AGAIN);

            successfulGeoChecked = false;
            if (showDebugToast) {
                Toast.makeText(context, " locationVerified not called: " + enable, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a JS object literal by concatenation. For example, count 2 and id "1" give
     * geolocationFailed( {'count':2 , 'id': 1 } ), so the id arrives as a number and a null count
     * as null. Nothing is sent before login.
     */
    internal fun geolocationFailed(count: Int?, id: String) {
        if (isDetached || isRemoving) return;
        if (logInDone) {
            requireView().findViewById<WebView>(R.id.betting_content)!!.evaluateJavascript("   window.mobileBridge.geolocationFailed( {'count':" + count + " , 'id': " + id + " } ); ", ValueCallback<String> {
            });
        }
    }


    /**
     * Always returns false, so the host never goes back by itself; an exit dialog is shown
     * instead. On yes, remote builds load the site's logout route. After one second, with a bundle
     * name stored, the back press goes to the activity's dispatcher; otherwise exitFromApp closes
     * the app.
     */
    override fun isBackPressedAllowed(): Boolean {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        builder.setTitle(R.string.info)
        builder.setMessage(R.string.exit_app)
        builder.setPositiveButton(android.R.string.yes) { dialog, _ ->

            if (!BuildConfig.USE_EMBEDDED_SERVER) {
                requireView().findViewById<WebView>(R.id.betting_content)?.loadUrl("https://bet.bconnectedsports.com/#/logout")
            }

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (preference.getBundleName().length > 0) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    } else {
                        exitFromApp();
                    }
                }, 1000);
            dialog.dismiss()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        val alertDialog = builder.create()
        alertDialog.show()
        return false;
    }
}
