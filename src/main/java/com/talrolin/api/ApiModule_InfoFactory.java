/*
 * Provides UpdateInfoService from ApiModule.info, feeding it the Retrofit obtained from the stored
 * provider. get resolves Retrofit on every call and keeps nothing between calls.
 */
package com.talrolin.api;

import com.talrolin.api.update_info.UpdateInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_InfoFactory implements Factory<UpdateInfoService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_InfoFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public UpdateInfoService get() {
        return info(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_InfoFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_InfoFactory(apiModule, provider);
    }

    /**
     * Static entry point that other code can call with an already resolved Retrofit. It applies
     * the same non-null check that get relies on.
     */
    public static UpdateInfoService info(ApiModule apiModule, Retrofit retrofit) {
        UpdateInfoService updateInfoService = Preconditions.checkNotNull(apiModule.info(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return updateInfoService;
    }
}
