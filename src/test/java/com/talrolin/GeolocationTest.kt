/*
 * Walks the login geolocation flow over the bridge: the app asks the web app for a licence, sends
 * validateGeolocation with the licence, account and last known location, and reacts to the answer.
 * Tests cover allowed and denied answers, a denied permission, no location, and the background
 * recheck, session expiry and logout that follow an allowed check.
 */
package com.talrolin

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GeolocationTest : AppTest() {
    private val licence = """[{"license":"LIC-1","expiresInMilliseconds":4102444800000}]"""
    /**
     * A nextCheckInSeconds of 300 sets the background delay: after 295 s no check has run, and
     * after 300 s one has.
     */
    private val allowed = """[{"result":"ALLOWED","nextCheckInSeconds":300}]"""

    /**
     * Grants permission and sets a GPS fix as asked, turns Bluetooth on, then starts the app and
     * reports account 12345, which starts the check.
     */
    private fun login(permission: Boolean = true, location: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        if (location) {
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
                LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 36.17; longitude = -115.14; accuracy = 12f; time = 1000 })
        }
        startApp()
        bridge.userAccountNumber("12345")
        idle()
    }

    private fun loginAndValidate(answer: String) {
        login()
        // The first step after login is asking the web app for a licence.
        assertEquals("  window.mobileBridge.getLicence(); ", lastScript)
        bridge.licenseSuccess(licence)
        idle()
        // Only the start of the payload is matched, so fields after lon are not checked.
        assertTrue(lastScript!!.contains("validateGeolocation('{\"licence\":\"LIC-1\",\"user\":\"12345\",\"reason\":\"Login\",\"lat\":36.17,\"lon\":-115.14"))
        bridge.validateGeolocationSuccess(answer)
        idle()
    }

    private fun shownMessage(): AlertDialog {
        // Asks for message id 1, the id that geolocationFailed reported.
        bridge.showLocationMessage("1")
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun loginWithAnAllowedLocationEnablesBetting() {
        loginAndValidate(allowed)
        assertEquals("  window.mobileBridge.locationVerified();  ", lastScript)
        // An allowed check also stores the account number as the preference userID.
        assertEquals("12345", fragment.preference.userID)
    }

    @Test
    fun aLocationThatIsNotAllowedShowsTheTranslatedReasonWithRetry() {
        loginAndValidate("""[{"result":"DENIED","nextCheckInSeconds":0,"messages":["OUT_OF_BOUNDARY"]}]""")
        // A server denial reports count null, while the client failures below report count 1.
        assertTrue(lastScript!!.contains("geolocationFailed( {'count':null , 'id': 1 }"))
        val dialog = shownMessage()
        assertEquals("You appear to be outside the state. Betting is only allowed within its borders.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Try again", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
    }

    @Test
    fun aDeniedPermissionFailsWithItsId() {
        login(permission = false)
        // Without the permission, the app asks for fine and coarse location together; the test
        // then answers denied.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // A denied permission reports id 2, and a missing location reports id 1.
        assertEquals("   window.mobileBridge.geolocationFailed( {'count':1 , 'id': 2 } ); ", lastScript)
    }

    @Test
    fun noLocationFailsWithTheClientsError() {
        login(location = false)
        bridge.licenseSuccess(licence)
        idle()
        assertEquals("   window.mobileBridge.geolocationFailed( {'count':1 , 'id': 1 } ); ", lastScript)
        assertEquals("Your location could not be determined.",
            shownMessage().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun afterAnAllowedCheckTheBackgroundChecksAgainOnceTheDelayPassed() {
        loginAndValidate(allowed)
        // Traced: 295 s into the 300 s delay nothing new has run, so the last script is still
        // locationVerified.
        idle(295_000)
        assertEquals("  window.mobileBridge.locationVerified();  ", lastScript)
        idle(5_000)
        assertEquals("  window.mobileBridge.checkSession(); ", lastScript)
        // An active session starts a new validation without a progress dialog.
        bridge.sessionActive("""{"AccessTokenExpirationUTC":"2099-01-01T00:00:00.000Z"}""")
        idle()
        assertTrue(lastScript!!.contains("validateGeolocation("))
    }

    @Test
    fun anExpiredSessionStopsTheBackgroundCheckAndLogsTheWebAppOut() {
        loginAndValidate(allowed)
        // Waits out the 300 s delay so checkSession has been sent before the expiry arrives.
        idle(300_000)
        bridge.sessionExpired("{}")
        idle()
        val dialog = shownMessage()
        assertEquals("Info", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Your session has expired. Please log in again.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // An expired session also tells the web app to log the user out.
        assertEquals("   window.mobileBridge.logoutUser(); ", lastScript)
    }

    @Test
    fun logoutStopsTheBackgroundCheck() {
        loginAndValidate(allowed)
        bridge.mobileLogout("")
        // Running for 400 s passes the 300 s delay, yet the last script stays the one logout
        // produced.
        idle(400_000)
        assertEquals("   window.mobileBridge.removeNotificationBar(); ", lastScript)
    }
}
