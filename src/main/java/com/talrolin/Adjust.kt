package com.talrolin

import android.app.Application
import android.content.Context
import android.webkit.WebView
import com.adjust.sdk.bridge.AdjustBridge

/**
 * Lets the web app report attribution events through the attribution web bridge.
 */
fun initAdjust(context: Context, webView: WebView) {
    AdjustBridge.registerAndGetInstance(context as Application, webView)
}
