/*
 * Dagger module that builds a ValidateGeolocationInteractor from injected dependencies; being
 * unscoped, it yields a new instance for every injection.
 */
package com.talrolin.api.validate_geolocation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class ValidateGeolocationInteractorModule {
    @Provides
    fun interactorValidateGeolocation(service: ValidateGeolocationService, schedulerProvider: SchedulerProvider, errorHandler: ErrorHandler) =
        ValidateGeolocationInteractor(service, schedulerProvider, errorHandler)
}
