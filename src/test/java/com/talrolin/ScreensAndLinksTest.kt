/*
 * Covers the screens and links the main web view hands off: the cashier and maintenance
 * activities, popup windows, the file chooser, outside links, the no-internet dialog, app messages
 * and the back key. Each test starts the app, then drives the web view's client, its chrome client
 * or the bridge directly. It then checks the started intent, the shown dialog or the last script
 * run. Robolectric records started activities on the shadow, and the second screen is launched
 * from that recorded intent so its own side can be checked.
 */
package com.talrolin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrolin.api.web_view_popup.ActivityWebViewPopup
import com.talrolin.boyd.nv.R
import com.talrolin.ui.betting.ActivityCashier
import com.talrolin.ui.betting.ActivityMaintenancePage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ScreensAndLinksTest : AppTest() {
    /**
     * Each read takes the next recorded start off Robolectric's queue, so two reads give two
     * different intents.
     */
    private val started get() = shadowOf(main).nextStartedActivity
    private val client get() = shadowOf(webView).webViewClient
    private val chrome get() = shadowOf(webView).webChromeClient
    /**
     * Gives the text of the most recent AlertDialog's message view, and fails if no dialog has
     * been shown.
     */
    private val dialogMessage get() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun theCashierClosesAtTheReturnUrlAndTellsTheWebApp() {
        startApp()
        // The return URL is set before the cashier opens, so the cashier can compare its loads
        // against it.
        bridge.returnCashierURL("https://bet.sportsbook.example/cashier/done")
        bridge.openCashier("https://cashier.example/deposit")
        val intent = started
        assertEquals("https://cashier.example/deposit", intent.getStringExtra("CASHIER_URL"))
        val cashier = launch(Robolectric.buildActivity(ActivityCashier::class.java, intent))
        val cashierView = cashier.findViewById<WebView>(R.id.cashier_content)
        assertEquals("https://cashier.example/deposit", shadowOf(cashierView).lastLoadedUrl)
        // The loaded URL carries ?status=ok, yet it still counts as the return URL: the cashier
        // finishes and the web app is told closeCashier.
        shadowOf(cashierView).webViewClient.shouldOverrideUrlLoading(cashierView, "https://bet.sportsbook.example/cashier/done?status=ok")
        idle()
        assertTrue(cashier.isFinishing)
        assertEquals("  window.mobileBridge.closeCashier(); ", lastScript)
    }

    @Test
    fun theMaintenancePageShowsItsTextsAsksAgainAndCloses() {
        startApp()
        // retryAfter is 30, so the page is expected to ask again once 30 seconds have passed.
        bridge.maintenanceActive("""{"title":"Planned maintenance","text":"Back soon","footer":"Support","retryAfter":30}""")
        idle()
        val controller = Robolectric.buildActivity(ActivityMaintenancePage::class.java, started)
        val page = launch(controller)
        assertEquals("Planned maintenance", page.findViewById<TextView>(R.id.maintenance_title).text.toString())
        assertEquals("Back soon", page.findViewById<TextView>(R.id.maintenance_text).text.toString())
        assertEquals("Support", page.findViewById<TextView>(R.id.maintenance_footer).text.toString())
        // 31 seconds of idle time is one second past retryAfter, enough for one checkMaintenance
        // call.
        idle(31_000)
        assertEquals("  window.mobileBridge.checkMaintenance(); ", lastScript)

        // Loading a blank page first makes the last check prove that closing maintenance reloads
        // the local app page.
        webView.loadUrl("about:blank")
        bridge.maintenanceInactive("")
        idle()
        val close = started
        assertTrue(close.getBooleanExtra("MAINTENANCE_PAGE_CLOSE", false))
        // The close request reaches the already open page as a new intent, which finishes it.
        controller.newIntent(close)
        assertTrue(page.isFinishing)
        assertEquals("http://127.0.0.1:5042", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aWindowThePageOpensGetsThePopupsWebViewAndClosesWithIt() {
        startApp()
        val transport = webView.WebViewTransport()
        // The transport travels inside a Message bound to the main looper, as WebView hands it to
        // onCreateWindow. The popup is expected to put its own web view into it.
        val message = Message.obtain(Handler(Looper.getMainLooper()), 1, transport)
        chrome.onCreateWindow(webView, false, true, message)
        val popup = launch(Robolectric.buildActivity(ActivityWebViewPopup::class.java, started))
        val popupView = popup.findViewById<WebView>(R.id.popup_content)
        assertSame(popupView, transport.webView)
        shadowOf(popupView).webChromeClient.onCloseWindow(popupView)
        assertTrue(popup.isFinishing)
    }

    @Test
    fun theChosenFileGoesBackToThePage() {
        startApp()
        var chosen: Array<Uri>? = null
        // The lambda serves as the ValueCallback and the chooser params are null; the picked URIs
        // must come back through it.
        chrome.onShowFileChooser(webView, { chosen = it }, null)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("*/*", request.intent.type)
        assertArrayEquals(arrayOf("image/*", "application/pdf"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        val file = Uri.parse("content://documents/id.pdf")
        // Robolectric delivers the result to the activity as if the chooser had returned the
        // picked file.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), chosen)
    }

    @Test
    fun linksOpenTheirApps() {
        startApp()
        // True means the app handled the link itself. A mailto link becomes an ACTION_SEND intent
        // with the address in EXTRA_EMAIL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@sportsbook.example"))
        started.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertArrayEquals(arrayOf("help@sportsbook.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL))
        }
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://news.example/story"))
        assertEquals(Uri.parse("https://news.example/story"), started.data)
        // A URL on the local app server returns false, so the web view loads it itself.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:5042/#/sports"))
        bridge.openLink("https://rules.example/")
        assertEquals(Uri.parse("https://rules.example/"), started.data)
        bridge.mobileDownloadPdf("http://127.0.0.1:5042/terms.pdf")
        assertEquals("application/pdf", started.type)
    }

    @Test
    fun withoutNetworkALoadErrorShowsTheNoInternetDialogAndTheInfoRetries() {
        startApp()
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // The current network is kept so it can be restored after it is cleared for the error.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://127.0.0.1:5042/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup error on the main frame with no active network is expected to bring up the
        // no-internet dialog.
        client.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        })
        assertEquals("No internet connection. Check your connection and try again.", dialogMessage)

        val overlay = fragment.requireView().findViewById<android.view.View>(R.id.betting_overlay_connection_problem)
        // The overlay is made visible by hand; tapping the info container once the network is back
        // is expected to hide it.
        overlay.visibility = android.view.View.VISIBLE
        connectivity.setActiveNetworkInfo(network)
        fragment.requireView().findViewById<android.view.View>(R.id.info_container).performClick()
        assertEquals(android.view.View.GONE, overlay.visibility)
    }

    @Test
    fun anAppMessageIsShownAndTheAppExits() {
        startApp()
        // The path after /appmessage/ is URL-decoded, so %20 becomes a space in the shown text,
        // and the main activity finishes.
        client.onPageFinished(webView, "http://127.0.0.1:5042/appmessage/Account%20closed")
        assertEquals("Account closed", dialogMessage)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theBackKeyAsksBeforeLeaving() {
        startApp()
        main.onBackPressed()
        // The first back press only asks. Pressing the positive button confirms, and the activity
        // finishes.
        assertTrue(!main.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }
}
