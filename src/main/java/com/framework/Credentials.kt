package com.framework

/**
 * Username and password kept for the biometric login, stored as JSON.
 */
data class Credentials(val username: String?, val password: String?)
