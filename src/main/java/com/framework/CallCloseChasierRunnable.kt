package com.framework

internal object CallCloseChasierRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.closeCashier(); ", CallCloseChasierCallback)
    }
}
