/*
 * Keeps the ticket service, scheduler provider and error handler as private constructor properties
 * and has no body.
 */
package com.talrolin.api.validate_ticket

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler

class ValidateTicketInteractor(private val service: ValidateTicketService,
                               private val schedulerProvider: SchedulerProvider,
                               private val errorHandler: ErrorHandler)
