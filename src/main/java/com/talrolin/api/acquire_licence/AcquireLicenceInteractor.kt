/*
 * Exposes the web app's licence answer as an RxJava Single: webAppCall installs WebViewManager's
 * licence callbacks and calls getLicence, and subscribeHandled subscribes on io, delivers on ui
 * and sends errors that onError declines to the ErrorHandler.
 */
package com.talrolin.api.acquire_licence

import com.framework.SchedulerProvider
import com.framework.WebViewManager
import com.framework.reactive.ErrorHandler
import com.framework.reactive.subscribeHandled
import com.framework.reactive.webAppCall
import io.reactivex.disposables.Disposable

/**
 * With BuildConfig.USE_WEB_GEOLOCATION_CHECK the web app acquires the licence, asked through
 * WebViewManager.getLicence().
 */
class AcquireLicenceInteractor(private val service: AcquireLicenceService,
                               private val schedulerProvider: SchedulerProvider,
                               private val errorHandler: ErrorHandler) {
    /**
     * Disposing the result clears both callbacks, so a later answer from the web app reaches no
     * one.
     */
    fun acquire(request: List<AcquireLicenceDTO>,
                onSuccess: (List<AcquireLicenceResponseDTO>) -> Unit,
                onError: (Throwable) -> Boolean): Disposable =
        webAppCall(WebViewManager::onCompletedGetLicenceSuccess, WebViewManager::onCompletedGetLicenceError) {
            WebViewManager.getLicence()
        }.subscribeHandled(schedulerProvider, errorHandler, onSuccess, onError)
}
