/*
 * Contract for the store of account and device settings: the login token and its expiry, user,
 * licence, business unit, session and geolocation timing, the bet URL, credentials kept for
 * biometric login, and the login and permission flags. Listeners added through
 * addAccountPropertyListener are of the AccountPropertyListener type, which takes an
 * AccountPropertyChangeEvent.
 */
package com.framework;

import java.util.Date;

/**
 * All properties in this interface represent account information
 */
public interface CPreference {
    boolean isAllowBiometrics();
    void setAllowBiometrics(boolean allowBiometrics);

    String getToken();
    void setToken(String token);
    long getExpiresInMilliseconds();
    void setExpiresInMilliseconds(long expiresInMilliseconds);
    Date getTokenExpirationTime();
    /**
     * Takes the server's date as a string, while the getter returns a Date.
     */
    void setTokenExpirationTime(String serverDate);


    String getUserID();
    void setUserID(String userID);
    String getLicence();
    void setLicence(String licence);
    String getBusinessUnit();
    void setBusinessUnit(String businessUnit);
    /*****************  DEVICE SECTION *******************/
    String getAspDotNetSessionID();
    void setAspDotNetSessionID(String aspDotNetSessionID);
    void setNextGeolocationInMillSeconds(long nextGeolocationInMillSeconds);
    long getNextGeolocationInMillSeconds();
    long getNextGeolocationInMillSecondsSinceJanuary1970();

    String getBundleName();
    void setBundleName(String bundleName);

    String getUrlBetting();
    void setUrlBetting(String urlBetting);

    String getPassword();
    void setPassword(String password);
    /**
     * Both username and password in Credentials are nullable.
     */
    Credentials getCredentialsForBiometricsLogin();
    void setCredentialsForBiometricsLogin(Credentials credentials);

    boolean isLoggedIn();
    void setLoggedIn(boolean loggedIn);

    void addAccountPropertyListener(AccountPropertyListener accountPropertyListener);
    void removeAccountPropertyListener(AccountPropertyListener accountPropertyListener);

    /**
     * The user accepted to grant us permissions
     */
    boolean isPermissionsAccepted();
    void setPermissionsAccepted(boolean permissionsAccepted);
}
