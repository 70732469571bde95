/*
 * Provides LoginService by calling ApiModule.login with a Retrofit taken from the stored provider.
 * Construction only stores references, so no network object is touched until get runs.
 */
package com.talrolin.api;

import com.talrolin.ui.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_LoginFactory implements Factory<LoginService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_LoginFactory(ApiModule apiModule, Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public LoginService get() {
        return login(this.module, this.retrofitProvider.get());
    }

    public static ApiModule_LoginFactory create(ApiModule apiModule, Provider<Retrofit> provider) {
        return new ApiModule_LoginFactory(apiModule, provider);
    }

    /**
     * Throws NullPointerException with the message below if the module returns null. The same
     * check covers both get and direct static callers.
     */
    public static LoginService login(ApiModule apiModule, Retrofit retrofit) {
        LoginService loginService = Preconditions.checkNotNull(apiModule.login(retrofit), "Cannot return null from a non-@Nullable @Provides method");
        return loginService;
    }
}
