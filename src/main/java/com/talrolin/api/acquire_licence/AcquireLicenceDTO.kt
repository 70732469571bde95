package com.talrolin.api.acquire_licence

/**
 * A licence request; the web app knows the user and the session, so it carries no fields.
 */
class AcquireLicenceDTO
