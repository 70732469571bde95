/*
 * Dagger module that builds a TranslationInteractor from injected dependencies; the provider is
 * unscoped, so every injection gets a new instance.
 */
package com.talrolin.api.translation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class TranslationInteractorModule {
    @Provides
    fun translation(service: TranslationService, schedulerProvider: SchedulerProvider, errorHandler: ErrorHandler) =
        TranslationInteractor(service, schedulerProvider, errorHandler)
}
