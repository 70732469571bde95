/*
 * Thin wrappers that pass log lines, the user ID and caught exceptions to the shared
 * FirebaseCrashlytics instance.
 */
package com.talrolin.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object IGTCrashlytics {
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
