/*
 * Dagger module that supplies the geolocation state context under the NGeoStateCheckContext type,
 * which BettingFragmentNew injects.
 */
package com.talrolin.ui.betting.geostates

import com.framework.CPreference
import com.talrolin.GeoManager
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import dagger.Module
import dagger.Provides

@Module
class NGeoStateCheckContextModule {
    @Provides
    fun nGeoStateContext(geoManager: GeoManager,
                         acquireLicence: AcquireLicenceInteractor,
                         validateResponse: ValidateGeolocationInteractor,
                         translation: TranslationInteractor,
                         preference: CPreference): NGeoStateCheckContext {
        // Unscoped, so each injection builds a fresh GeoStateCheckContextImp from the injected geo
        // manager, interactors and preferences.
        return GeoStateCheckContextImp(geoManager, acquireLicence, validateResponse, translation, preference)
    }
}
