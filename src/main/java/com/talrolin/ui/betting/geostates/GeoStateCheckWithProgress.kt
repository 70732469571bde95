/*
 * Runs a location check in the foreground while a progress dialog is shown, then hands over to
 * background checking once the server allows the location. startGeoLocation shows the dialog,
 * loads translations if needed, and checkLicence either reuses the stored licence or acquires a
 * new one before asking the context to request geolocation. The result comes back through
 * onSuccess or onGeolocationFailed, and onSuccess sends the data to the server for validation.
 * Each failure path sets enableBetting to false and calls stopGeoLocationCallView on the context,
 * which disposes pending requests, closes the dialog and passes the flag to the view.
 */
package com.talrolin.ui.betting.geostates

import android.content.Context
import com.framework.CPreference
import com.framework.Logger
import com.framework.utils.UIUtils
import com.talrolin.boyd.nv.R
import com.talrolin.getErrorMessage
import com.talrolin.isALLOWED
import com.talrolin.getGeolocationDelay
import com.talrolin.api.acquire_licence.AcquireLicenceDTO
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.translation.TranslationDTO
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.createCheckGeoLocationRequest
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.ui.betting.BettingView
import com.geocomply.client.Error
import io.reactivex.disposables.Disposable

class GeoStateCheckWithProgress(var view: BettingView, var acquireLicence: AcquireLicenceInteractor, var validateResponse: ValidateGeolocationInteractor, var translation: TranslationInteractor, var preference: CPreference, var context: Context) : GeoStateCheck {
    companion object {
        var test_counter = 0
    }

    /**
     * The value given to view.enableBetting in stopGeoLocationCallView. It starts true, so it
     * becomes false only when a failure, cancel or Bluetooth path sets it.
     */
    private var enableBetting: Boolean = true
    /**
     *  set to true once Bluetooth is disabled; the error message is already shown,
     *  so later geolocation callbacks are ignored
     */
    private var onBluetoothDisable = false

    /**
     * Handles of in-flight requests, kept so stopGeoLocationCallView can dispose them and stop
     * late callbacks from running.
     */
    private var acquire: Disposable? = null
    private var validate: Disposable? = null
    private var translate: Disposable? = null
    override fun getState(): GeoStateCheck.State {
        return GeoStateCheck.State.CHECKING_WITH_PROGRESS
    }

    override fun onGeolocationFailed(geoStateContext: GeoStateCheckContext, error: Error, errorMessage: String): Boolean {
        Logger.d("GeoStateCheckBackground", "onGeolocationFailed :" + error + "   errorMessage:" + errorMessage)
        /**
         *  ignore callbacks arriving after Bluetooth was disabled
         */
        if (onBluetoothDisable) return true

        // Setting the expiry to 0 makes the next checkLicence acquire a fresh licence, because 0
        // is always at or below the current time.
        preference.expiresInMilliseconds = 0
        preference.licence = ""
        view.setErrorMessage(errorMessage.getErrorMessage())
        enableBetting = false
        geoStateContext.stopGeoLocationCallView()
        return true
    }

    override fun onSuccess(geoStateContext: GeoStateCheckContext, data: String) {
        if (onBluetoothDisable) return
        // Refreshes the stored session cookie before the validation request is sent.
        preference.aspDotNetSessionID= UIUtils.getCookie(preference.urlBetting, "ASP.NET_SessionId")
        validate = validateResponse.validate(arrayListOf(createCheckGeoLocationRequest(data)),
                { responses: List<ValidateGeolocationResponseDTO> ->
                    enableBetting = responses[0].isALLOWED
                    // The dialog is closed and the view receives the server's verdict before any
                    // state change happens.
                    geoStateContext.stopGeoLocationCallView()
                    if (enableBetting) {
                        preference.setNextGeolocationInMillSeconds(getGeolocationDelay(responses))
                        // When the location is allowed, the next check is scheduled from the
                        // server's delay, the context switches to CHECKING_BACKGROUND, and then it
                        // is restarted.
                        geoStateContext.setGeoState(GeoStateCheck.State.CHECKING_BACKGROUND)
                        geoStateContext.startGeoLocation()
                    } else
                        view.setErrorMessage(responses.getErrorMessage())
                },
                { throwable: Throwable ->
                    enableBetting = false
                    geoStateContext.stopGeoLocationCallView()
                    false
                })
    }

    override fun startGeoLocation(geoStateContext: GeoStateCheckContext) {

        // Cancelling the dialog counts as a failure, so betting is disabled and the check is
        // stopped.
        view.showProgressDialog(context.resources.getString(R.string.checking_your_location), {
            enableBetting = false
            geoStateContext.stopGeoLocationCallView()

        })
        // When translations are not loaded yet, they are fetched and saved first, and the licence
        // check runs only after that. A failed fetch ends the check with betting off.
        if (TranslationManager.isLoaded())
            checkLicence(geoStateContext)
        else {
            translate = translation.translations({ translations: TranslationDTO ->
                TranslationManager.saveTranslations(translations)
                checkLicence(geoStateContext)
            }
                    , { throwable: Throwable ->
                enableBetting = false
                geoStateContext.stopGeoLocationCallView()

                false
            }
            )
        }

    }

    private fun checkLicence(geoStateContext: GeoStateCheckContext) {
        Logger.d("LICENCE EXP", "LICENCE EXP:" + (preference.expiresInMilliseconds < System.currentTimeMillis()))
        preference.aspDotNetSessionID = UIUtils.getCookie(preference.urlBetting, "ASP.NET_SessionId")

        // For example, an expiry of 1000 checked at time 1000 counts as expired and triggers a new
        // acquire. Any later expiry reuses the stored licence.
        if (preference.expiresInMilliseconds <= System.currentTimeMillis()) {
            acquire = acquireLicence.acquire(arrayListOf<AcquireLicenceDTO>(AcquireLicenceDTO()), { licence: List<AcquireLicenceResponseDTO> ->
                try {
                    preference.expiresInMilliseconds = licence[0].expiresInMilliseconds
                    preference.licence = licence[0].license
                    requestGeolocation(geoStateContext, preference.licence, preference.userID, "Login")
                } catch (e: Throwable) {
                    e.printStackTrace()
                    enableBetting = false
                    view.setErrorMessage(licence.getErrorMessage(context))
                    geoStateContext.stopGeoLocationCallView()
                }
            }, { throwable: Throwable ->
                Logger.e("GeoStateCheckProgress", " checkLicence field ", throwable, true)
                enableBetting = false
                // No response list exists on a transport error, so the message is built from an
                // empty list.
                view.setErrorMessage(emptyList<AcquireLicenceResponseDTO>().getErrorMessage(context))
                geoStateContext.stopGeoLocationCallView()
                false
            })
        } else {
            requestGeolocation(geoStateContext, preference.licence, preference.userID, "Login")
        }
    }

    /**
     * The licence and user ID are set on the context before the request, since the request is made
     * through the context.
     */
    private fun requestGeolocation(geoStateContext: GeoStateCheckContext, licence: String, userID: String, geolocationReason: String) {
        geoStateContext.setLicense(licence)
        geoStateContext.setUserID(userID)
        geoStateContext.requestGeolocation(geolocationReason)
    }



    /**
     * Disposes all three handles, skipping any that are still null.
     */
    override fun stopGeoLocationCallView(geoStateContext: GeoStateCheckContext) {
        acquire?.dispose();
        validate?.dispose();
        translate?.dispose();
        view.cancelProgressDialog();
        view.enableBetting(enableBetting);
    }

    /**
     * Despite its name, this still calls stopGeoLocationCallView. The only difference is that
     * betting is forced off first.
     */
    override fun stopGeoLocationDoNotCallView(geoStateContext: GeoStateCheckContext) {
        enableBetting = false
        stopGeoLocationCallView(geoStateContext)
    }

    override fun onBluetoothDisable(geoStateContext: GeoStateCheckContext, message: String): Boolean {
        view.setErrorMessage(message.getErrorMessage())
        // Once set, later onSuccess and onGeolocationFailed calls return early. Nothing in this
        // class resets the flag.
        onBluetoothDisable = true
        enableBetting = false
        geoStateContext.stopGeoLocationCallView()
        return true
    }


}
