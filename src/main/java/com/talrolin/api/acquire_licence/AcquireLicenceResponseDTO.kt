package com.talrolin.api.acquire_licence

/**
 * @param expiresInMilliseconds when the licence expires, in milliseconds since January 1970
 */
data class AcquireLicenceResponseDTO(val license: String, val expiresInMilliseconds: Long)
