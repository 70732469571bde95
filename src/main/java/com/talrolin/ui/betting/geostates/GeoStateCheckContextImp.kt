/*
 * Keeps the active geolocation mode inside a wrapper that it registers as the GeoManager listener,
 * so GeoManager callbacks pass through the wrapper into whichever GeoStateCheck setGeoState
 * picked. The lateinit context and view are read when setGeoState builds the state object, so both
 * must be assigned before it is called. Each stop call notifies the state, sets the wrapper's stop
 * flag, halts GeoManager updates and then drops the wrapper. Later calls are then ignored until
 * setGeoState creates a new wrapper.
 */
package com.talrolin.ui.betting.geostates

import android.bluetooth.le.ScanCallback
import android.content.Context
import com.framework.CPreference
import com.framework.Logger
import com.geocomply.client.Error
import com.talrolin.GeoManager
import com.talrolin.GeoManagerListener
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.ui.betting.BettingView

class GeoStateCheckContextImp(var geoManager: GeoManager,
                              var acquireLicence: AcquireLicenceInteractor,
                              var validateResponse: ValidateGeolocationInteractor,
                              var translation: TranslationInteractor,
                              var preference: CPreference) : GeoStateCheckContext, NGeoStateCheckContext {
    override lateinit var context: Context
    /**
     * Null before the first setGeoState and after any stop call, and every forwarding method below
     * then does nothing.
     */
    var stateWrapper :  GeoStateCheckWrapper ?= null
    override lateinit var view: BettingView

    override fun startGeoLocation() {
        stateWrapper?.startGeoLocation()
    }


    override fun stopGeoLocationCallView() {
        stateWrapper?.let {
            stateWrapper?.stopGeoLocationCallView()
        }
        // Clearing the reference means a later startGeoLocation is a no-op until setGeoState runs
        // again.
        stateWrapper = null
        Logger.d("GEO_COMPLY", "GEO_COMPLY: CLEAR stopGeoLocationCallView")
    }
    override fun stopGeoLocationDoNotCallView() {
        stateWrapper?.let {
            stateWrapper?.stopGeoLocationDoNotCallView()
        }
        stateWrapper = null
        Logger.d("GEO_COMPLY", "GEO_COMPLY: CLEAR stopGeoLocationCallView")
    }


    /**
     * setLicense, setUserID and requestGeolocation reach the wrapper's GeoManager, which is the
     * same instance this class handed to the wrapper in setGeoState.
     */
    override fun setLicense(licence: String) {
        stateWrapper?.let {
            stateWrapper?.geoManager?.setLicense(licence)
        }
    }
    override fun setUserID(userID: String) {
        stateWrapper?.let {
            stateWrapper?.geoManager?.setUserID(userID)
        }

    }

    override fun requestGeolocation(geolocationReason: String) {
        stateWrapper?.let {
            stateWrapper?.geoManager?.requestGeolocation(geolocationReason)
        }
    }

    override fun setGeoState(state: GeoStateCheck.State) {
        val geoState = when (state) {
            GeoStateCheck.State.CHECKING_WITH_PROGRESS -> GeoStateCheckWithProgress(view, acquireLicence, validateResponse, translation, preference, context)
            GeoStateCheck.State.CHECKING_BACKGROUND -> GeoStateCheckBackground(view, acquireLicence, validateResponse, translation, preference, context)
        }
        // The wrapper receives this context, so state callbacks can call back into start, stop and
        // setGeoState.
        val wrapper = GeoStateCheckWrapper(geoManager, geoState, this)
        stateWrapper = wrapper
        // The new wrapper replaces any earlier one as listener, and the earlier wrapper's state
        // gets no stop call here.
        geoManager.listener = wrapper
    }

    // Forwards geolocation callbacks to the current state until the location updates are stopped
    inner class GeoStateCheckWrapper(var geoManager: GeoManager, var state: GeoStateCheck, var geoContext: GeoStateCheckContext) : ScanCallback() ,GeoManagerListener{
        /**
         * Set by either stop method and never reset, so each wrapper is single-use. After a stop,
         * failure and Bluetooth callbacks return false, and success and start calls are dropped.
         */
        var stopLocation = false

        override fun startedUpdating() {

        }

        override fun stoppedUpdating(error: Error, message: String) {

        }

        override fun onGeolocationFailed(error: Error, errorMessage: String): Boolean {
            if (stopLocation) return false
            return state.onGeolocationFailed(geoContext,error, errorMessage)
        }

        override fun onBluetoothDisable(message: String): Boolean {
            if (stopLocation) return false
            return state.onBluetoothDisable(geoContext,message)
        }

        override fun onSuccess(data: String) {
            if (stopLocation) return
            state.onSuccess(geoContext,data)
        }

        fun startGeoLocation() {
            if (stopLocation) return
            state.startGeoLocation(geoContext)
        }

        fun stopGeoLocationCallView() {
            // The state is notified before the flag is set, and GeoManager updates are halted
            // last.
            state.stopGeoLocationCallView(geoContext)
            stopLocation = true
            geoManager.stopUpdating()
        }
        fun stopGeoLocationDoNotCallView() {
            state.stopGeoLocationDoNotCallView(geoContext)
            stopLocation = true
            geoManager.stopUpdating()
        }

    }
}
