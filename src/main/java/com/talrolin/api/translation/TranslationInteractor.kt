/*
 * Wraps the bundled-translation read in an Rx Single and subscribes it through subscribeHandled
 * with the injected scheduler provider, error handler and callbacks.
 */
package com.talrolin.api.translation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import com.framework.reactive.subscribeHandled
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class TranslationInteractor(private val service: TranslationService,
                            private val schedulerProvider: SchedulerProvider,
                            private val errorHandler: ErrorHandler) {
    /**
     * The read waits for subscription, and an exception from it becomes the Single's error.
     */
    fun translations(onSuccess: (TranslationDTO) -> Unit, onError: (Throwable) -> Boolean): Disposable =
        Single.fromCallable { service.translations() }
            .subscribeHandled(schedulerProvider, errorHandler, onSuccess, onError)
}
