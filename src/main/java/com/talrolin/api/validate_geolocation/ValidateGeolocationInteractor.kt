/*
 * Validates a geo packet by asking the web app through WebViewManager, and delivers the answer
 * through subscribeHandled with the injected scheduler provider and error handler.
 */
package com.talrolin.api.validate_geolocation

import com.framework.SchedulerProvider
import com.framework.WebViewManager
import com.framework.reactive.ErrorHandler
import com.framework.reactive.subscribeHandled
import com.framework.reactive.webAppCall
import io.reactivex.disposables.Disposable

/**
 * With BuildConfig.USE_WEB_GEOLOCATION_CHECK the web app validates the geo packet, asked through
 * WebViewManager.doGeoCheck().
 */
class ValidateGeolocationInteractor(private val service: ValidateGeolocationService,
                                    private val schedulerProvider: SchedulerProvider,
                                    private val errorHandler: ErrorHandler) {
    /**
     * Only the first request's packet is sent, so the list needs at least one element; webAppCall
     * ties the call to the two completion callbacks on WebViewManager.
     */
    fun validate(request: List<ValidateGeolocationRequestDTO>,
                 onSuccess: (List<ValidateGeolocationResponseDTO>) -> Unit,
                 onError: (Throwable) -> Boolean): Disposable =
        webAppCall(WebViewManager::onCompletedGeoCheckSuccess, WebViewManager::onCompletedGeoCheckError) {
            WebViewManager.doGeoCheck(request[0].geoPacket)
        }.subscribeHandled(schedulerProvider, errorHandler, onSuccess, onError)
}
