package com.talrolin.api.validate_geolocation

/**
 * The validation server's API; with BuildConfig.USE_WEB_GEOLOCATION_CHECK the web app is asked instead.
 */
interface ValidateGeolocationService
