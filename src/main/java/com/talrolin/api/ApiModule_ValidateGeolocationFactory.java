/*
 * Provides ValidateGeolocationService by calling ApiModule.validateGeolocation with Retrofit from
 * the stored provider. The geolocation-validation modules installed in the BettingFragment and
 * BettingFragmentNew subcomponents resolve this service from this graph binding.
 */
package com.talrolin.api;

import com.talrolin.api.validate_geolocation.ValidateGeolocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ValidateGeolocationFactory implements Factory<ValidateGeolocationService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ValidateGeolocationFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public ValidateGeolocationService get() {
        // Retrofit is resolved at call time, so a provider that fails surfaces its error here, not
        // during construction.
        return validateGeolocation(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_ValidateGeolocationFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_ValidateGeolocationFactory(apiModule, provider);
    }

    /**
     * Rejects a null service from the module with a NullPointerException before it can be
     * injected.
     */
    public static ValidateGeolocationService validateGeolocation(ApiModule apiModule, Retrofit retrofit) {
        ValidateGeolocationService validateGeolocationService = Preconditions.checkNotNull(apiModule.validateGeolocation(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return validateGeolocationService;
    }
}
