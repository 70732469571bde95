/*
 * Dagger module that turns the shared Retrofit into service proxies, one method per service
 * interface, and builds the TranslationService from Gson instead of Retrofit.
 */
package com.talrolin.api

import com.google.gson.Gson
import com.talrolin.api.acquire_licence.AcquireLicenceService
import com.talrolin.api.translation.TranslationService
import com.talrolin.api.update_info.UpdateInfoService
import com.talrolin.api.updater.UpdaterService
import com.talrolin.api.validate_geolocation.ValidateGeolocationService
import com.talrolin.api.validate_ticket.ValidateTicketService
import com.talrolin.ui.login.LoginService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ApiModule {
    /**
     * No method here is scoped, so each call builds a new proxy or service; the component reaches
     * them through the generated ApiModule factories.
     */
    @Provides
    fun acquireLicence(retrofit: Retrofit): AcquireLicenceService = retrofit.create(AcquireLicenceService::class.java)

    @Provides
    fun info(retrofit: Retrofit): UpdateInfoService = retrofit.create(UpdateInfoService::class.java)

    @Provides
    fun login(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)

    /**
     * The return type is inferred from the constructor call.
     */
    @Provides
    fun translationService(gson: Gson) = TranslationService(gson)

    @Provides
    fun updateService(retrofit: Retrofit): UpdaterService = retrofit.create(UpdaterService::class.java)

    @Provides
    fun validateGeolocation(retrofit: Retrofit): ValidateGeolocationService = retrofit.create(ValidateGeolocationService::class.java)

    @Provides
    fun validateTicketService(retrofit: Retrofit): ValidateTicketService = retrofit.create(ValidateTicketService::class.java)
}
