/*
 * Checks the account preferences kept by PreferenceImp. Values written through one instance are
 * read back through a new one, and a password found in the default shared preferences is moved out
 * of them on first read. Listeners get one event per assignment, carrying the prior value and the
 * new one. Each test relies on Robolectric giving it a fresh application, so its preferences start
 * empty.
 */
package com.talrolin

import androidx.preference.PreferenceManager
import com.framework.AccountPropertyChangeEvent
import com.framework.AccountPropertyListener
import com.framework.PreferenceImp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PreferenceTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun valuesOutliveTheInstance() {
        // A second, fresh instance reads the values back, so they must be written to storage
        // rather than kept in the object.
        PreferenceImp(app).apply {
            userID = "12345"
            password = "secret"
            setNextGeolocationInMillSeconds(60_000)
        }
        PreferenceImp(app).apply {
            assertEquals("12345", userID)
            assertEquals("secret", password)
            assertEquals(60_000, getNextGeolocationInMillSeconds())
        }
    }

    @Test
    fun aPlainPasswordMovesIntoTheEncryptedStore() {
        val plain = PreferenceManager.getDefaultSharedPreferences(app)
        // commit writes at once, so the value is in place before PreferenceImp reads it.
        plain.edit().putString(PreferenceImp.PROPERTY_PASSWORD, "old secret").commit()
        assertEquals("old secret", PreferenceImp(app).password)
        // After the first read the key is gone from the default preferences, yet a fresh instance
        // still finds the password, so it now lives in another store.
        assertFalse(plain.contains(PreferenceImp.PROPERTY_PASSWORD))
        assertEquals("old secret", PreferenceImp(app).password)
    }

    @Test
    fun eachListenerIsToldOnceWithTheTrueOldAndNewValue() {
        val events = mutableListOf<String>()
        val listener = object : AccountPropertyListener {
            override fun propertyChange(event: AccountPropertyChangeEvent) {
                events += "${event.propertyName}: ${event.oldValue} -> ${event.newValue}"
            }
        }
        PreferenceImp(app).apply {
            addAccountPropertyListener(listener)
            // The same listener is added twice, yet six assignments expect six entries, so a
            // listener is told only once per change.
            addAccountPropertyListener(listener)
            token = "t1"
            urlBetting = "/a"
            urlBetting = "/b"
            userID = "u1"
            expiresInMilliseconds = 10
            setNextGeolocationInMillSeconds(30)
        }
        // Old values come from empty preferences: "" for strings, 0 for the expiry and 60 for the
        // next geolocation. The second URL change shows "/a" as its old value, and 30 is reported
        // just as it was passed.
        assertEquals(listOf(
            "PROPERTY_A_TOKENC:  -> t1",
            "PROPERTY_URL_BETTING:  -> /a",
            "PROPERTY_URL_BETTING: /a -> /b",
            "UserID:  -> u1",
            "PROPERTY_EXPIRES_IN_MILLISECONDS: 0 -> 10",
            "PROPERTY_NEXT_GEOLOCATION_IN_SECONDS: 60 -> 30"
        ), events)
    }
}
