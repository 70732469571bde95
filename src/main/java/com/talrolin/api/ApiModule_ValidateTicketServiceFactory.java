/*
 * Provides ValidateTicketService by passing Retrofit from the injected provider to
 * ApiModule.validateTicketService. Like the other ApiModule factories, create and the constructor
 * just capture references, and every get call invokes the module again.
 */
package com.talrolin.api;

import com.talrolin.api.validate_ticket.ValidateTicketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ValidateTicketServiceFactory implements Factory<ValidateTicketService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ValidateTicketServiceFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public ValidateTicketService get() {
        return validateTicketService(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_ValidateTicketServiceFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_ValidateTicketServiceFactory(apiModule, provider);
    }

    public static ValidateTicketService validateTicketService(ApiModule apiModule, Retrofit retrofit) {
        ValidateTicketService validateTicketService =  Preconditions.checkNotNull(apiModule.validateTicketService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return validateTicketService;
    }
}
