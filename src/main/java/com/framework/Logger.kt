package com.framework

import android.util.Log
import com.talrolin.utils.IGTCrashlytics

/**
 * Writes to the Android log; an entry with report set also goes to the crash reporting.
 */
object Logger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable?, report: Boolean) {
        Log.e(tag, message, throwable)
        if (report) {
            IGTCrashlytics.log("$tag $message")
            throwable?.let { IGTCrashlytics.recordException(it) }
        }
    }

    fun e(tag: String, message: String, report: Boolean) {
        e(tag, message, null, report)
    }
}
