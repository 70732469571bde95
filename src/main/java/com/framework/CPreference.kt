package com.framework

import java.util.Date

/**
 * All properties in this interface represent account information
 */
interface CPreference {
    var isAllowBiometrics : Boolean

    var token : String?
    var expiresInMilliseconds: Long
    fun geTokenExpirationTime(): Date?
    fun setTokenExpirationTime(serverDate: String?)


    var userID: String?
    var licence: String?
    var businessUnit: String?
    /*****************  DEVICE SECTION *******************/
    var aspDotNetSessionID: String?
    fun setNextGeolocationInMillSeconds(nextGeolocationInMillSeconds: Long)
    fun geNextGeolocationInMillSeconds(): Long
    fun geNextGeolocationInMillSecondsSinceJanuary1970(): Long

    var bundleName: String?

    var urlBetting : String?

    var password: String?
    var credentialsForBiometricsLogin: Credentials?

    var isLoggedIn: Boolean

    fun addAccountPropertyListener(accountPropertyListener: AccountPropertyListener)
    fun removeAccountPropertyListener(accountPropertyListener: AccountPropertyListener)

    /**
     * The user accepted to grant us permissions
     */
    var isPermissionsAccepted : Boolean
}
