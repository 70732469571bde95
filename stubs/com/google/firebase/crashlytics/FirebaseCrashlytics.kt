// Stand-in for the crash reporting client (its server can't be had here): what would be sent is
// written to the Android log under the tag FirebaseCrashlytics.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setUserId(id: String) {
        Log.i(TAG, "user id $id")
    }

    fun recordException(throwable: Throwable) {
        Log.i(TAG, "exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val sharedInstance by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = sharedInstance
    }
}
