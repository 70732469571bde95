/*
 * Passes the error text as an Exception to any licence error callback.
 */
package com.framework

internal class LicenceErrorRunnable(private val error: String) : Runnable {
    override fun run() {
        WebViewManager.onCompletedGetLicenceError?.invoke(Exception(error))
    }
}
