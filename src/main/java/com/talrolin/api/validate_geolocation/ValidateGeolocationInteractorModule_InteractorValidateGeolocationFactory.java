/*
 * Builds ValidateGeolocationInteractor objects for Dagger by delegating to
 * ValidateGeolocationInteractorModule. An instance stores the module and three providers, and each
 * get() resolves the service, scheduler provider and error handler, then calls the module's
 * interactorValidateGeolocation method. The static create and interactorValidateGeolocation
 * methods offer the same two steps without an instance, and no interactor is cached.
 */
package com.talrolin.api.validate_geolocation;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory implements Factory<ValidateGeolocationInteractor> {
  private final ValidateGeolocationInteractorModule module;

  private final Provider<ValidateGeolocationService> serviceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory(ValidateGeolocationInteractorModule module, Provider<ValidateGeolocationService> serviceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.schedulerProvider = schedulerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ValidateGeolocationInteractor get() {
    // The three providers are asked in argument order on every call, so each get() runs the module
    // method again; if one provider throws, the module is never reached.
    return interactorValidateGeolocation(module, serviceProvider.get(), schedulerProvider.get(), errorHandlerProvider.get());
  }

  public static ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory create(ValidateGeolocationInteractorModule module, Provider<ValidateGeolocationService> serviceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory(module, serviceProvider, schedulerProvider, errorHandlerProvider);
  }

  public static ValidateGeolocationInteractor interactorValidateGeolocation(ValidateGeolocationInteractorModule module, ValidateGeolocationService service, SchedulerProvider schedulerProvider, ErrorHandler errorHandler) {
    // A null from the module becomes a NullPointerException with this message rather than being
    // passed on to whatever requested the interactor.
    return Preconditions.checkNotNull(
        module.interactorValidateGeolocation(service, schedulerProvider, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
