package com.talrolin.api.validate_geolocation

/**
 * @param geoPacket the packet that the geolocation client built
 */
class ValidateGeolocationRequestDTO(val geoPacket: String)

fun createCheckGeoLocationRequest(geoPacket: String) = ValidateGeolocationRequestDTO(geoPacket)

/**
 * @param result "ALLOWED" when betting may go on
 * @param nextCheckInSeconds the delay until the next check
 * @param messages translation keys of the reasons for a result that is not allowed
 */
data class ValidateGeolocationResponseDTO(val result: String, val nextCheckInSeconds: Long, val messages: List<String>?)
