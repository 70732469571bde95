package com.talrolin

import com.framework.WebViewManager
import com.microblink.DocumentScanner
import org.json.JSONObject

/**
 * Scans an ID document; the fields read from it go to the web app as its personal ID.
 */
fun startMicroBlinkScanning() {
    val context = WebViewManager.betWebView?.context ?: return
    DocumentScanner.scan(context) { fields ->
        WebViewManager.personalID(JSONObject(fields).toString())
    }
}
