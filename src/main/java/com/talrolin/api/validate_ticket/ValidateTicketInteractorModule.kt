/*
 * Dagger module that builds a ValidateTicketInteractor from injected dependencies; unscoped, so
 * each injection gets a new instance.
 */
package com.talrolin.api.validate_ticket

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class ValidateTicketInteractorModule {
    @Provides
    fun validateTicket(service: ValidateTicketService, schedulerProvider: SchedulerProvider, errorHandler: ErrorHandler) =
        ValidateTicketInteractor(service, schedulerProvider, errorHandler)
}
