/*
 * Stores account and session settings for the app in the default shared preferences, but keeps the
 * password and the biometric login credentials in a separate encrypted preference file. Most
 * setters follow the same steps. They read the old value through the matching getter, write the
 * new value with a synchronous commit, and then send old and new values to each registered
 * AccountPropertyListener as an AccountPropertyChangeEvent. Listeners live in a list on this
 * instance, so they hear only changes made through its setters. The token expiration string and
 * the bundle name are kept only in fields and are never written to preferences.
 */
package com.framework

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Getters read preferences on every call instead of caching, so a value saved under the same key
 * by other code is seen at once, although that write fires no event here.
 */
class PreferenceImp(private val app: Application) : CPreference {

    /**
     * These key strings are the names under which values are persisted. Renaming one leaves
     * earlier saved values stranded under the old name, so suffixes such as _2 and C must stay as
     * written.
     */
    companion object {
        val PROPERTY_BUSINESS_UNIT = "business_unit_2" //Business unit id
        val PROPERTY_PASSWORD = "property_password_2" //Saved password
        val PROPERTY_URL_BETTING = "PROPERTY_URL_BETTING" //betting base url
        val PROPERTY_USER_ID = "UserID" //User id
        val PROPERTY_PERMISSIONS_ACCEPTED =
            "PROPERTY_PERMISSIONS_ACCEPTED" //permissions accepted
        val PROPERTY_LOGGED_IN = "LoggedInC" //is the user logged in
        val PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES =
            "PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES" //credentials for biometric Login, embedded in a Json
        val PROPERTY_A_TOKEN = "PROPERTY_A_TOKENC" //Token
        val PROPERTY_LICENCE = "PROPERTY_LICENCE2" //Licence
        /**
         * Despite the key's name, doSetNextGeolocationInMillSeconds stores a millisecond interval
         * here and adds it straight to Date().time.
         */
        val PROPERTY_NEXT_GEOLOCATION_IN_SECONDS =
            "PROPERTY_NEXT_GEOLOCATION_IN_SECONDS" //Interval until the next geolocation check
        /**
         * Holds an absolute wall-clock time: the moment the interval was saved plus that interval.
         */
        val PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970 =
            "PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970" //Time of the next geolocation check, in ms since epoch
        val PROPERTY_EXPIRES_IN_MILLISECONDS =
            "PROPERTY_EXPIRES_IN_MILLISECONDS" //Expiration in milliseconds
        val PROPERTY_ASP_DOT_NET_SESSION_ID =
            "ASP_DOT_NET_SESSION_ID" //ASP.NET session id
        val PROPERTY_ASK_BIOMETRICS = "PROPERTY_ASK_BIOMETRICS" //ask for allowing biometrics
    }

    /**
     * Must stay in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form, because getTokenExpirationTime parses it
     * with that pattern. The default parses to Date(0).
     */
    var tokenExpiration = "1970-01-01T00:00:00.000Z"
    /**
     * Holds no duplicates by identity, because addAccountPropertyListener checks with === before
     * adding.
     */
    private val listeners = java.util.ArrayList<AccountPropertyListener>()

    override fun isPermissionsAccepted(): Boolean {
        val p = PreferenceManager.getDefaultSharedPreferences(app)
        // Reads false until setPermissionsAccepted has stored a value.
        return p.getBoolean(PROPERTY_PERMISSIONS_ACCEPTED, false)

    }

    override fun setPermissionsAccepted(permissionsAccepted: Boolean) {

        // The old value is read before the write so the event can carry both values. On the first
        // call the old value is the false default.
        val oldPermissions = isPermissionsAccepted()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putBoolean(PROPERTY_PERMISSIONS_ACCEPTED, permissionsAccepted)
            // commit() writes synchronously, so listeners notified afterwards read the new value
            // back from preferences.
            commit()
        }
        // No comparison is made, so listeners are called even when the new value equals the old
        // one.
        notifyAccountPropertyListener(
            PROPERTY_PERMISSIONS_ACCEPTED,
            oldPermissions,
            permissionsAccepted
        )

    }

    override fun isLoggedIn(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(app)
            .getBoolean(PROPERTY_LOGGED_IN, false)
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        val oldLoggedInValue = isLoggedIn()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putBoolean(PROPERTY_LOGGED_IN, loggedIn)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_LOGGED_IN, oldLoggedInValue, loggedIn)

    }


    /**
     * Wraps the values in an event whose source is this instance, so listeners can query the other
     * properties.
     */
    private fun notifyAccountPropertyListener(
        propertyName: String,
        oldValue: Any,
        newValue: Any
    ) {
        notifyAccountPropertyListener(
            AccountPropertyChangeEvent(
                this,
                propertyName, oldValue, newValue
            )
        )
    }

    private fun notifyAccountPropertyListener(event: AccountPropertyChangeEvent) {
        // Iterates the live list, so a listener must not add or remove listeners from inside
        // propertyChange. Doing so changes the ArrayList mid-iteration and makes the iterator
        // throw ConcurrentModificationException.
        for (listener in listeners)
            listener.propertyChange(event)
    }

    /**
     * Compares by reference (===) rather than equals. Two distinct listener objects that are equal
     * are therefore both added, while adding the same object twice keeps one entry.
     */
    override fun addAccountPropertyListener(listener: AccountPropertyListener) {
        var found = false
        val iter = listeners.listIterator()
        while (iter.hasNext()) {
            val l = iter.next()
            if (l === listener) {
                found = true
                break
            }
        }
        if (!found) listeners.add(listener)
    }

    /**
     * Removes every entry that is the same object, using iter.remove(), which is the only way to
     * delete while iterating without invalidating the iterator.
     */
    override fun removeAccountPropertyListener(listener: AccountPropertyListener) {
        val iter = listeners.listIterator()
        while (iter.hasNext()) {
            val l = iter.next()
            if (l === listener) {
                iter.remove()
            }
        }
    }

    override fun setUrlBetting(urlBetting: String) {
        val oldUrlBetting = getUrlBetting()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_URL_BETTING, urlBetting)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_URL_BETTING, oldUrlBetting, urlBetting)

    }

    /**
     * Returns "" when the key is absent. The elvis covers the nullable String that getString
     * declares.
     */
    override fun getUrlBetting(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_URL_BETTING,
            ""
        ) ?: ""
    }

    override fun setUserID(userID: String) {
        val oldUserID = getUserID()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_USER_ID, userID)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_USER_ID, oldUserID, userID)

    }

    override fun getUserID(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_USER_ID,
            ""
        ) ?: ""
    }


    override fun setToken(token: String) {
        val oldToken = getToken()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_A_TOKEN, token)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_A_TOKEN, oldToken, token)

    }

    override fun getToken(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_A_TOKEN,
            ""
        ) ?: ""
    }

    override fun setLicence(licence: String) {
        val oldLicence = getLicence()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_LICENCE, licence)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_LICENCE, oldLicence, licence)
    }

    override fun getLicence(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_LICENCE,
            ""
        ) ?: ""
    }

    /**
     * Kept only in memory and sent to no listener. The string is not checked until
     * getTokenExpirationTime parses it.
     */
    override fun setTokenExpirationTime(time: String) {
        tokenExpiration = time
    }

    //parses the token expiration time given in UTC and logs it in local time
    override fun getTokenExpirationTime(): Date {
        // The pattern matches 'Z' as a literal character rather than as a zone. The time zone is
        // therefore set to UTC explicitly; without it the text would be read as local time.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        // parse throws ParseException when the string does not fit the pattern. The !! only guards
        // against a null result.
        val utcTime = sdf.parse(tokenExpiration)!!

        // Used only for the log line below. The returned Date is the same instant whichever zone
        // formats it.
        val sdfLocal = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdfLocal.timeZone = TimeZone.getDefault()


        Logger.d("TokenExpirationTime", "TokenExpiration String: $tokenExpiration")
        Logger.d("TokenExpirationTime", "TokenExpiration UTC DATE: $utcTime")
        Logger.d("TokenExpirationTime", "TokenExpiration TO LOCAL: ${sdfLocal.format(utcTime)}")
        return utcTime
    }

    //time of the next geolocation check, in milliseconds since January 1970
    override fun getNextGeolocationInMillSecondsSinceJanuary1970(): Long {
        // Returns 0 when no geolocation check has ever been scheduled.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong(
            PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970,
            0

        )
    }

    //interval until the next geolocation check
    override fun getNextGeolocationInMillSeconds(): Long {
        // Falls back to 60 when no interval has been stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong(
            PROPERTY_NEXT_GEOLOCATION_IN_SECONDS,
            60

        )

    }

    /**
     * Logs the requested value, then delegates the storing and notification.
     */
    override fun setNextGeolocationInMillSeconds(nextGeolocationInMillSeconds: Long) {
        Logger.d("NEXT CHECK", "NEXT CHECK REAL:$nextGeolocationInMillSeconds")
        doSetNextGeolocationInMillSeconds(nextGeolocationInMillSeconds)
    }

    private fun doSetNextGeolocationInMillSeconds(nextGeolocationInMillSeconds: Long) {
        Logger.d("NEXT CHECK", "NEXT CHECK:${nextGeolocationInMillSeconds}")
        // When nothing has been stored yet, the old value reported to listeners is the default of
        // 60.
        val oldNextGeolocationInMillSeconds = getNextGeolocationInMillSeconds()

        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putLong(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS, nextGeolocationInMillSeconds)
            // Example: an interval of 300000 saved at time T stores T + 300000. Both keys go into
            // one commit so they stay consistent, though the event reports only the interval.
            putLong(
                PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970,
                Date().time + nextGeolocationInMillSeconds
            )
            commit()
        }
        notifyAccountPropertyListener(
            PROPERTY_NEXT_GEOLOCATION_IN_SECONDS,
            oldNextGeolocationInMillSeconds,
            nextGeolocationInMillSeconds
        )
    }


    override fun getExpiresInMilliseconds(): Long {
        // Returns 0 when no expiration has been stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong(
            PROPERTY_EXPIRES_IN_MILLISECONDS,
            0
        )
    }

    override fun setExpiresInMilliseconds(expiresInMilliseconds: Long) {
        Logger.d("setExpiresInMilliseconds", "setExpiresInMilliseconds :$expiresInMilliseconds")
        val oldExpiresInMilliseconds = getExpiresInMilliseconds()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putLong(PROPERTY_EXPIRES_IN_MILLISECONDS, expiresInMilliseconds)
            commit()
        }
        notifyAccountPropertyListener(
            PROPERTY_EXPIRES_IN_MILLISECONDS,
            oldExpiresInMilliseconds,
            expiresInMilliseconds
        )

    }

    /**
     * getPassword runs first and may itself move a plain-text password into the encrypted store.
     * The new value is then written encrypted, and any plain copy under the same key is deleted.
     */
    override fun setPassword(password: String) {
        val oldPassword = getPassword()
        encryptedSharedPreferences.edit().apply {
            putString(PROPERTY_PASSWORD, password)
            commit()
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            remove(PROPERTY_PASSWORD)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_PASSWORD, oldPassword, password)
    }

    override fun getPassword(): String {
        // A null result means the encrypted store has no password yet. The code then looks for one
        // left in the default preferences, and returns "" if neither store has one.
        val stored = encryptedSharedPreferences.getString(PROPERTY_PASSWORD, null)
        if (stored != null) return stored
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(app)
        val previous = defaultPreferences.getString(PROPERTY_PASSWORD, null) ?: return ""
        // The encrypted copy is committed before the plain copy is removed, so stopping between
        // the two steps still leaves the value readable. After this migration, later calls return
        // from the encrypted store directly.
        encryptedSharedPreferences.edit().apply {
            putString(PROPERTY_PASSWORD, previous)
            commit()
        }
        defaultPreferences.edit().apply {
            remove(PROPERTY_PASSWORD)
            commit()
        }
        return previous
    }

    override fun setBusinessUnit(unit: String) {
        val oldUnit = getBusinessUnit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_BUSINESS_UNIT, unit)
            commit()

        }
        notifyAccountPropertyListener(PROPERTY_BUSINESS_UNIT, oldUnit, unit)
    }

    override fun getBusinessUnit(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_BUSINESS_UNIT,
            ""
        ) ?: ""
    }

    override fun setAspDotNetSessionID(aspDotNetSessionID: String) {
        val oldValue = getAspDotNetSessionID()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putString(PROPERTY_ASP_DOT_NET_SESSION_ID, aspDotNetSessionID)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_ASP_DOT_NET_SESSION_ID, oldValue, aspDotNetSessionID)
    }

    override fun getAspDotNetSessionID(): String {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(
            PROPERTY_ASP_DOT_NET_SESSION_ID,
            ""
        ) ?: ""
    }

    /**
     * A null argument is stored as "", which getCredentialsForBiometricsLogin treats as no
     * credentials. Listeners receive old and new values as JSON strings, with "" standing for
     * none.
     */
    override fun setCredentialsForBiometricsLogin(credentials: Credentials?) {
        val oldCredentials = getCredentialsForBiometricsLogin()
        var oldCredentialsString = ""
        if (oldCredentials != null) {
            oldCredentialsString = GsonHelper.gson.toJson(oldCredentials)
        }
        var newCredentials = ""
        if (credentials != null) {
            newCredentials = GsonHelper.gson.toJson(credentials)
        }

        encryptedSharedPreferences.edit().apply {
            putString(PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, newCredentials)
            commit()
        }
        notifyAccountPropertyListener(
            PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES,
            oldCredentialsString,
            newCredentials
        )
    }

    /**
     * The "" default and a stored empty string both lead to null.
     */
    override fun getCredentialsForBiometricsLogin(): Credentials? {
        val credentialsString =
            encryptedSharedPreferences.getString(PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, "")
        return if (credentialsString.isNullOrEmpty()) {
            null
        } else {
            // Gson rebuilds the Credentials object from the JSON written by
            // setCredentialsForBiometricsLogin, so any change to Credentials fields affects how
            // saved entries are read back.
            return GsonHelper.gson.fromJson(
                credentialsString,
                Credentials::class.java
            )
        }
    }

    /**
     * Kept only in memory, "" until set, and changed without notifying listeners.
     */
    private var bundleName: String = ""
    override fun setBundleName(bundleName: String) {
        this.bundleName = bundleName
    }

    override fun getBundleName(): String {
        return bundleName
    }


    override fun isAllowBiometrics(): Boolean {
        // Defaults to true, so biometrics count as allowed until setAllowBiometrics stores false.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(
            PROPERTY_ASK_BIOMETRICS,
            true
        )
    }

    override fun setAllowBiometrics(allowBiometrics: Boolean) {
        val oldValue = isAllowBiometrics()
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
            putBoolean(PROPERTY_ASK_BIOMETRICS, allowBiometrics)
            commit()
        }
        notifyAccountPropertyListener(PROPERTY_ASK_BIOMETRICS, oldValue, allowBiometrics)
    }


    //encrypted preferences
    private val encryptedSharedPreferences by lazy {
        // Created on first access, from getPassword, setPassword or the credential methods.
        // MasterKeys.getOrCreate reuses the same keystore key across runs. The context comes from
        // App.app rather than the constructor's app.
        val masterKeys = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        // Changing this file name starts an empty encrypted store, and values saved under the old
        // name are no longer read.
        val sharedPreferencesFileName = "secret_shared_prefs_2"
        // AES256_SIV encrypts key names deterministically so the same key can be looked up again,
        // while AES256_GCM encrypts the values.
        EncryptedSharedPreferences.create(
            sharedPreferencesFileName,
            masterKeys,
            App.app.applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }


}
