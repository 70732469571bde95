package com.talrolin.api.acquire_licence

/**
 * The licence server's API; with BuildConfig.USE_WEB_GEOLOCATION_CHECK the web app is asked instead.
 */
interface AcquireLicenceService
