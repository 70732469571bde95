/*
 * Drives the biometric calls of the JavaScript bridge on an enrolled device and compares the exact
 * scripts returned to the web app, covering availability, credential reads gated by a prompt, and
 * the stored settings flag.
 */
package com.talrolin

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

class BiometricTest : AppTest() {
    /**
     * Script expected when no credentials are returned, with its two leading spaces.
     */
    private val noData = "  window.nativeBiometrics.readDataResponse({'response': {'biometrics': 'NO_DATA'}}); "

    @Before
    fun enrolled() {
        // Makes the shadowed BiometricManager report that authentication is possible before the
        // app starts.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        startApp()
    }

    @Test
    fun availabilityTellsWhetherCredentialsAreStored() {
        bridge.checkAvailability("")
        idle()
        // Nothing has been written yet, so NO_DATA is reported.
        assertEquals(" window.nativeBiometrics.checkAvailabilityResponse({'biometrics': 'NO_DATA'}); ", lastScript)
        bridge.writeData("""{"username":"ann","password":"it's"}""")
        bridge.checkAvailability("")
        idle()
        assertEquals(" window.nativeBiometrics.checkAvailabilityResponse({'biometrics': 'DATA', 'type': 'FACE_ID','btn_text': 'Login with biometric' }); ", lastScript)
    }

    @Test
    fun readDataSendsTheStoredCredentialsOnlyAfterAnAuthentication() {
        bridge.writeData("""{"username":"ann","password":"it's"}""")
        bridge.readData("")
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        // The apostrophe in the password arrives escaped with a backslash inside the single-quoted
        // script.
        assertEquals("  window.nativeBiometrics.readDataResponse({'username': 'ann', 'password': 'it\\'s'}); ", lastScript)

        bridge.readData("")
        idle()
        // Dismissing the prompt with its negative button sends NO_DATA instead of the credentials.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, "Use account password")
        idle()
        assertEquals(noData, lastScript)
    }

    @Test
    fun theSettingsStateIsStoredAndReported() {
        // Stores a disabled setting, which the next check reports as biometrics_enabled false.
        bridge.biometricsSettingsState("false")
        bridge.checkBiometricsSettings("")
        idle()
        assertEquals(" isNativeAppsBiometricsEnabledResponse( {'biometrics_display': 'true', 'biometrics_enabled':'false' , 'btn_text':'Login with biometric' , 'btn_text':'Login with biometric' } ); ", lastScript)
    }
}
