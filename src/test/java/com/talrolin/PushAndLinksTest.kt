/*
 * Drives the app with launch intents and bridge calls, then checks what reaches the web app, read
 * back as the last script run in the web view. It covers push-token registration after login, a
 * link on the app's host, push extras shown as a dialog, as a URL or as full-screen text,
 * analytics and error logs, and a scanned document's fields.
 */
package com.talrolin

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.microblink.DocumentScanner
import com.talrolin.ui.betting.BettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class PushAndLinksTest : AppTest() {
    /**
     * Link and push results are checked only after the web app reports it has loaded and three
     * seconds of idle time have passed.
     */
    private fun startAndLoad(intent: Intent) {
        startApp(intent)
        bridge.siteLoaded("")
        idle(3000)
    }

    /**
     * Push data arrives as string extras on a plain launch intent.
     */
    private fun push(vararg extras: Pair<String, String>) =
        Intent(Intent.ACTION_MAIN).apply { extras.forEach { putExtra(it.first, it.second) } }

    @Test
    fun loginRegistersThePushToken() {
        startApp()
        bridge.userAccountNumber("12345")
        idle()
        // (?s) lets .* run across line breaks in the JSON. The token must be 36 hex digits and
        // dashes, the form of a UUID string.
        assertTrue(lastScript!!.matches(Regex("(?s)  window.mobileBridge.registerPush\\(\\{\\s*\"token\": \"[0-9a-f-]{36}\",.*\"platform\": \"Android\".*\\}\\); ")))
    }

    @Test
    fun aLinkOnTheAppsHostGoesToUserVerification() {
        startAndLoad(Intent(Intent.ACTION_VIEW, Uri.parse("https://bet.sportsbook.example/verify/abc?x=1")))
        // The query ?x=1 is dropped from the link handed on, while the path stays.
        assertEquals("  window.mobileBridge.userVerification('https://bet.sportsbook.example/verify/abc'); ", lastScript)
    }

    @Test
    fun aPushWithTitleAndMessageShowsThemInADialog() {
        startAndLoad(push("igt.title" to "Boosted odds", "igt.message" to "Tonight only"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Tonight only", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aPushWithAnUrlOpensIt() {
        startAndLoad(push("igt.url" to "https://bet.sportsbook.example/promo"))
        assertEquals("  window.mobileBridge.openUrl('https://bet.sportsbook.example/promo'); ", lastScript)
    }

    @Test
    fun aPushWithDataShowsItFullScreen() {
        startAndLoad(push("igt.push_notification_data" to "Your bet won"))
        val dialog = main.supportFragmentManager.findFragmentByTag("FullScreenDialog") as FullScreenDialog
        assertEquals("Your bet won", (dialog.requireView() as TextView).text.toString())
    }

    @Test
    fun theWebAppsEventsAndErrorsReachAnalyticsAndCrashReporting() {
        startApp()
        val analytics = shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface") as BettingFragment.AnalyticsWebInterface
        analytics.logEvent("bet_placed", """{"market":"NFL","stake":5}""")
        // The JSON stake 5 comes out as 5.0, a double, and the logged keys appear sorted.
        assertEquals("event bet_placed {market=NFL, stake=5.0}", ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg)
        bridge.errorLogger("render failed")
        assertEquals("WebErrorLogger: render failed", ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg)
    }

    @Test
    fun aScannedDocumentGoesToTheWebAppAsPersonalId() {
        startApp()
        // A scan begins here and stays open until onDocumentRead hands over the fields, which
        // reach personalID as a JSON object.
        bridge.microBlink("")
        DocumentScanner.onDocumentRead(mapOf("documentNumber" to "D123"))
        idle()
        assertEquals("  window.mobileBridge.personalID({\"documentNumber\":\"D123\"}); ", lastScript)
    }
}
