package com.framework.reactive

import com.framework.Logger
import com.framework.SchedulerProvider
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Handles the errors that the caller's own onError did not (it returned false).
 */
class ErrorHandler {
    fun handle(throwable: Throwable) {
        Logger.e("ErrorHandler", throwable.message ?: throwable.toString(), throwable, true)
    }
}

/**
 * Subscribes on the io scheduler and answers on the ui scheduler; an error that onError leaves
 * unhandled goes to the ErrorHandler.
 */
fun <T> Single<T>.subscribeHandled(schedulerProvider: SchedulerProvider, errorHandler: ErrorHandler,
                                   onSuccess: (T) -> Unit, onError: (Throwable) -> Boolean): Disposable =
    subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe({ onSuccess(it) }, { if (!onError(it)) errorHandler.handle(it) })
