/*
 * Provides UpdaterService by handing the provider's Retrofit to ApiModule.updateService. The
 * factory holds only the module and provider; each get call repeats the module call, and no result
 * is kept here.
 */
package com.talrolin.api;

import com.talrolin.api.updater.UpdaterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_UpdateServiceFactory implements Factory<UpdaterService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_UpdateServiceFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public UpdaterService get() {
        return updateService(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_UpdateServiceFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_UpdateServiceFactory(apiModule, provider);
    }

    /**
     * Shared by get and static callers. A null from updateService becomes a NullPointerException
     * with the fixed message rather than a later failure at use.
     */
    public static UpdaterService updateService(ApiModule apiModule, Retrofit retrofit) {
        UpdaterService updaterService =  Preconditions.checkNotNull(apiModule.updateService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return updaterService;
    }
}
