package com.talrolin.ui.betting.geostates

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.framework.CPreference
import com.framework.WebViewManager
import com.talrolin.boyd.nv.R
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.ui.betting.BettingView
import com.talrolin.ui.betting.LocationErrorResponse
import com.talrolin.ui.betting.LocationErrorResponseErrorCode
import com.talrolin.ui.betting.WebViewCallback

/**
 * Waits until the stored time of the next check, then asks the web app whether its session is
 * still active. An active session is checked as GeoStateCheckWithProgress does without showing its
 * progress: ALLOWED stores the next delay and schedules the next background check, anything else
 * reports the error and turns betting off. An expired session turns betting off with the
 * session time-out message.
 */
class GeoStateCheckBackground private constructor(
    private val check: GeoStateCheckWithProgress
) : GeoStateCheck by check, WebViewCallback {
    constructor(view: BettingView, acquireLicence: AcquireLicenceInteractor, validateResponse: ValidateGeolocationInteractor, translation: TranslationInteractor, preference: CPreference, context: Context) :
            this(GeoStateCheckWithProgress(object : BettingView by view {
                override fun showProgressDialog(message: String, cancel: () -> Unit) {}
            }, acquireLicence, validateResponse, translation, preference, context))

    private val handler = Handler(Looper.getMainLooper())
    private var geoStateContext: GeoStateCheckContext? = null

    override fun getState(): GeoStateCheck.State = GeoStateCheck.State.CHECKING_BACKGROUND

    override fun startGeoLocation(geoStateContext: GeoStateCheckContext) {
        this.geoStateContext = geoStateContext
        val delay = check.preference.getNextGeolocationInMillSecondsSinceJanuary1970() - System.currentTimeMillis()
        handler.postDelayed({
            check.view.addWebViewCallback(this)
            WebViewManager.checkSession()
        }, maxOf(delay, 0))
    }

    override fun sessionActive(data: String) = checkNow()

    override fun sessionTokens(data: String) = checkNow()

    private fun checkNow() {
        check.view.removeWebViewCallback(this)
        geoStateContext?.let { check.startGeoLocation(it) }
    }

    override fun sessionExpired(data: String) {
        check.view.removeWebViewCallback(this)
        check.view.setErrorMessage(LocationErrorResponse(1, false, LocationErrorResponseErrorCode.SESSION_TIME_OUT_ERROR,
                check.context.getString(R.string.session_expired)))
        geoStateContext?.stopGeoLocationDoNotCallView()
    }

    override fun stopGeoLocationCallView(geoStateContext: GeoStateCheckContext) {
        handler.removeCallbacksAndMessages(null)
        check.view.removeWebViewCallback(this)
        check.stopGeoLocationCallView(geoStateContext)
    }

    override fun stopGeoLocationDoNotCallView(geoStateContext: GeoStateCheckContext) {
        handler.removeCallbacksAndMessages(null)
        check.view.removeWebViewCallback(this)
        check.stopGeoLocationDoNotCallView(geoStateContext)
    }
}
