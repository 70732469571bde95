// Stand-in for the geolocation SDK's error codes (the SDK is a device service that can't be had here).
package com.geocomply.client

enum class Error {
    LOCATION_UNAVAILABLE,
    PERMISSIONS_NOT_GRANTED,
    CANCELED
}
