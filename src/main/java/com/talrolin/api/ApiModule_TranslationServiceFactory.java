/*
 * Provides TranslationService from ApiModule.translationService. Unlike the other ApiModule
 * factories, it depends on a Gson provider rather than Retrofit, so this binding needs Gson
 * available in the graph.
 */
package com.talrolin.api;

import com.google.gson.Gson;
import com.talrolin.api.translation.TranslationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_TranslationServiceFactory implements Factory<TranslationService> {
    private final ApiModule module;

    private final Provider<Gson> gsonProvider;

    public ApiModule_TranslationServiceFactory(ApiModule apiModule, Provider<Gson> provider) {
        this.module = apiModule;
        this.gsonProvider = provider;
    }

    public TranslationService get() {
        // Gson is fetched from its provider per call. Whether the same Gson instance comes back
        // depends on how that provider is bound.
        return translationService(this.module, this.gsonProvider.get());
    }

    public static ApiModule_TranslationServiceFactory create(ApiModule apiModule, Provider<Gson> provider) {
        return new ApiModule_TranslationServiceFactory(apiModule, provider);
    }

    /**
     * Fails with NullPointerException if the module yields null, so an injected TranslationService
     * is never null.
     */
    public static TranslationService translationService(ApiModule apiModule, Gson gson) {
        TranslationService translationService = Preconditions.checkNotNull(apiModule.translationService(gson), "Cannot return null from a non-@Nullable @Provides method");
        return translationService;
    }
}
