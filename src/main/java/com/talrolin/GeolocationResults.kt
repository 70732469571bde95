package com.talrolin

import android.content.Context
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.boyd.nv.R
import com.talrolin.ui.betting.LocationErrorResponse
import com.talrolin.ui.betting.LocationErrorResponseErrorCode

val ValidateGeolocationResponseDTO.isALLOWED: Boolean
    get() = result == "ALLOWED"

/**
 * The delay until the next check, in milliseconds.
 */
fun getGeolocationDelay(responses: List<ValidateGeolocationResponseDTO>): Long =
    responses[0].nextCheckInSeconds * 1000

fun String.getErrorMessage() =
    LocationErrorResponse(1, true, LocationErrorResponseErrorCode.GENERAL_ERROR, this)

/**
 * The translated reasons of a validation that is not allowed, one a line; the result itself
 * stands for a response without reasons.
 */
fun List<ValidateGeolocationResponseDTO>.getErrorMessage(): LocationErrorResponse {
    val messages = flatMap { it.messages ?: listOf(it.result) }.map { TranslationManager.translate(it) }
    return LocationErrorResponse(messages.size, true, LocationErrorResponseErrorCode.GENERAL_ERROR, messages.joinToString("\n"))
}

fun List<AcquireLicenceResponseDTO>.getErrorMessage(context: Context) =
    context.getString(R.string.licence_error).getErrorMessage()
