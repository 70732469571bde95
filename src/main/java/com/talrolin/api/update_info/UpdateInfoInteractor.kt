/*
 * Subscribes the update-info request from UpdateInfoService through subscribeHandled with the
 * injected scheduler provider and error handler; the returned Disposable lets the caller cancel
 * it, as Splash does in onDestroy.
 */
package com.talrolin.api.update_info

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import com.framework.reactive.subscribeHandled
import io.reactivex.disposables.Disposable

class UpdateInfoInteractor(private val service: UpdateInfoService,
                           private val schedulerProvider: SchedulerProvider,
                           private val errorHandler: ErrorHandler) {
    fun updateInfo(onSuccess: (UpdateInfoDTO) -> Unit, onError: (Throwable) -> Boolean): Disposable =
        service.updateInfo().subscribeHandled(schedulerProvider, errorHandler, onSuccess, onError)
}
