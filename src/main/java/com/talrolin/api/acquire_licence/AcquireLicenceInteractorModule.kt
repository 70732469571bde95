/*
 * Dagger module that builds a new AcquireLicenceInteractor from the service, schedulers and error
 * handler on each call.
 */
package com.talrolin.api.acquire_licence

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class AcquireLicenceInteractorModule {
    @Provides
    fun acquireLicence(service: AcquireLicenceService, schedulerProvider: SchedulerProvider, errorHandler: ErrorHandler) =
        AcquireLicenceInteractor(service, schedulerProvider, errorHandler)
}
