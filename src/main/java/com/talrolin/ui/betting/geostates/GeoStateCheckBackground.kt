package com.talrolin.ui.betting.geostates

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.framework.CPreference
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.ui.betting.BettingView

/**
 * Waits until the stored time of the next check, then checks as GeoStateCheckWithProgress does
 * without showing its progress: ALLOWED stores the next delay and schedules the next background
 * check, anything else reports the error and turns betting off.
 */
class GeoStateCheckBackground private constructor(
    private val check: GeoStateCheckWithProgress,
    private val preference: CPreference
) : GeoStateCheck by check {
    constructor(view: BettingView, acquireLicence: AcquireLicenceInteractor, validateResponse: ValidateGeolocationInteractor, translation: TranslationInteractor, preference: CPreference, context: Context) :
            this(GeoStateCheckWithProgress(object : BettingView by view {
                override fun showProgressDialog(message: String, cancel: () -> Unit) {}
            }, acquireLicence, validateResponse, translation, preference, context), preference)

    private val handler = Handler(Looper.getMainLooper())

    override fun getState(): GeoStateCheck.State = GeoStateCheck.State.CHECKING_BACKGROUND

    override fun startGeoLocation(geoStateContext: GeoStateCheckContext) {
        val delay = preference.geNextGeolocationInMillSecondsSinceJanuary1970() - System.currentTimeMillis()
        handler.postDelayed({ check.startGeoLocation(geoStateContext) }, maxOf(delay, 0))
    }

    override fun stopGeoLocationCallView(geoStateContext: GeoStateCheckContext) {
        handler.removeCallbacksAndMessages(null)
        check.stopGeoLocationCallView(geoStateContext)
    }

    override fun stopGeoLocationDoNotCallView(geoStateContext: GeoStateCheckContext) {
        handler.removeCallbacksAndMessages(null)
        check.stopGeoLocationDoNotCallView(geoStateContext)
    }
}
