/*
 * Checks that each WebViewManager call is run in the web view as a window.mobileBridge script. It
 * also checks that a licence answer passed in through the bridge is either parsed into
 * AcquireLicenceResponseDTO items for the success callback or turned into an exception for the
 * error callback.
 */
package com.talrolin

import com.framework.WebViewManager
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class WebViewManagerTest : AppTest() {
    @Test
    fun eachCallReachesTheWebApp() {
        startApp()
        // Starting the app is expected to tell the web app appAwake before any other call.
        assertEquals("  window.mobileBridge.appAwake(); ", lastScript)
        // The geo check argument goes inside single quotes, so the quote in O'Neil arrives escaped
        // as \'. personalID and lookupAddressResponse take their JSON unquoted, as an object.
        val calls = listOf<Pair<() -> Unit, String>>(
            { WebViewManager.getLicence() } to "getLicence()",
            { WebViewManager.doGeoCheck("{\"user\":\"O'Neil\"}") } to "validateGeolocation('{\"user\":\"O\\'Neil\"}')",
            { WebViewManager.checkSession() } to "checkSession()",
            { WebViewManager.personalID("{\"name\":\"Ann\"}") } to "personalID({\"name\":\"Ann\"})",
            { WebViewManager.checkMaintenance() } to "checkMaintenance()",
            { WebViewManager.callCloseCashier() } to "closeCashier()",
            { WebViewManager.lookupAddressResponse("{\"zip\":\"89101\"}") } to "lookupAddressResponse({\"zip\":\"89101\"})"
        )
        for ((call, script) in calls) {
            call()
            idle()
            assertEquals("  window.mobileBridge.$script; ", lastScript)
        }
    }

    @Test
    fun theLicenceAnswerComesBackParsedOrAsAnError() {
        startApp()
        var licences: List<AcquireLicenceResponseDTO>? = null
        var error: Exception? = null
        WebViewManager.onCompletedGetLicenceSuccess = { licences = it }
        WebViewManager.onCompletedGetLicenceError = { error = it; true }

        bridge.licenseSuccess("""[{"license":"A","expiresInMilliseconds":10},{"license":"B","expiresInMilliseconds":20}]""")
        idle()
        assertEquals(listOf(AcquireLicenceResponseDTO("A", 10), AcquireLicenceResponseDTO("B", 20)), licences)

        // A body that is not JSON is expected to reach the error callback rather than the success
        // one.
        bridge.licenseSuccess("<html>Bad gateway</html>")
        idle()
        assertNotNull(error)
    }
}
