package com.framework

import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO

/**
 * Parses the web app's answer, a JSON array, and hands the list on; an answer that does not parse
 * goes to the error callback.
 */
internal class LicenceSuccessRunnable(private val licence: String) : Runnable {
    override fun run() {
        val parsed = try {
            GsonHelper.gson.fromJson(licence, Array<AcquireLicenceResponseDTO>::class.java).toList()
        } catch (e: Exception) {
            WebViewManager.onCompletedGetLicenceError?.invoke(e)
            return
        }
        WebViewManager.onCompletedGetLicenceSuccess?.invoke(parsed)
    }
}
