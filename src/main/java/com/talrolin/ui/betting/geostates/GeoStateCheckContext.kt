/*
 * Lists what a geolocation check host offers its states: start, stop and request forwarding,
 * swapping the active mode, and the view and Android context that states are built with.
 */
package com.talrolin.ui.betting.geostates

import android.content.Context
import com.talrolin.ui.betting.BettingView

interface GeoStateCheckContext {
    fun requestGeolocation(geolocationReason: String)
    fun startGeoLocation()
    fun stopGeoLocationCallView()
    fun stopGeoLocationDoNotCallView()
    fun setLicense(licence: String)
    fun setUserID(userID: String)
    fun setGeoState(state: GeoStateCheck.State)

    var view: BettingView
    var context: Context
}
