/*
 * Supplies ValidateTicketInteractor objects for Dagger: get() resolves a ticket service, scheduler
 * provider and error handler from its providers and hands them, with the stored module, to the
 * module's validateTicket method. create builds the factory from the same four arguments, and the
 * static validateTicket runs the module method directly; no result is kept between calls.
 */
package com.talrolin.api.validate_ticket;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidateTicketInteractorModule_ValidateTicketFactory implements Factory<ValidateTicketInteractor> {
  private final ValidateTicketInteractorModule module;

  private final Provider<ValidateTicketService> serviceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ValidateTicketInteractorModule_ValidateTicketFactory(ValidateTicketInteractorModule module, Provider<ValidateTicketService> serviceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.schedulerProvider = schedulerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ValidateTicketInteractor get() {
    // All three providers are resolved before the module runs, so a failing provider aborts
    // creation, and repeated calls produce repeated module calls unless the module itself returns
    // a shared interactor.
    return validateTicket(module, serviceProvider.get(), schedulerProvider.get(), errorHandlerProvider.get());
  }

  public static ValidateTicketInteractorModule_ValidateTicketFactory create(ValidateTicketInteractorModule module, Provider<ValidateTicketService> serviceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new ValidateTicketInteractorModule_ValidateTicketFactory(module, serviceProvider, schedulerProvider, errorHandlerProvider);
  }

  public static ValidateTicketInteractor validateTicket(ValidateTicketInteractorModule module, ValidateTicketService service, SchedulerProvider schedulerProvider, ErrorHandler errorHandler) {
    // A null module result raises NullPointerException here instead of reaching an injection site.
    return Preconditions.checkNotNull(
        module.validateTicket(service, schedulerProvider, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
