/*
 * Provides AcquireLicenceService by passing a Retrofit instance from the injected provider to
 * ApiModule.acquireLicence. The factory stores the module and the provider and caches no service,
 * so any reuse is decided by the module or by scoping elsewhere.
 */
package com.talrolin.api;

import com.talrolin.api.acquire_licence.AcquireLicenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_AcquireLicenceFactory implements Factory<AcquireLicenceService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_AcquireLicenceFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public AcquireLicenceService get() {
        // The provider is read on each call rather than once in the constructor, so Retrofit is
        // resolved lazily.
        return acquireLicence(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_AcquireLicenceFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_AcquireLicenceFactory(apiModule, provider);
    }

    /**
     * A null from the module triggers a NullPointerException here instead of reaching the
     * injection site.
     */
    public static AcquireLicenceService acquireLicence(ApiModule apiModule, Retrofit retrofit) {
        AcquireLicenceService acquireLicenceService =  Preconditions.checkNotNull(apiModule.acquireLicence(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return acquireLicenceService;
    }
}
