// Stand-in for the attribution SDK's web bridge (an attribution service, not rebuilt here): it
// gives the web app its "AdjustBridge" interface and writes the events it gets to the Android log.
package com.adjust.sdk.bridge

import android.app.Application
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

object AdjustBridge {
    fun registerAndGetInstance(application: Application, webView: WebView): AdjustBridge {
        webView.addJavascriptInterface(this, "AdjustBridge")
        return this
    }

    @JavascriptInterface
    fun trackEvent(event: String) {
        Log.i("AdjustBridge", "event $event")
    }
}
