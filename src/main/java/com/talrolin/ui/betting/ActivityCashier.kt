package com.talrolin.ui.betting

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.framework.WebViewManager
import com.talrolin.boyd.nv.R

/**
 * Shows the cashier at CASHIER_URL until it goes to the URL that the web app set as
 * returnCashierURL; then it closes and tells the web app.
 */
class ActivityCashier : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier)
        val webView = findViewById<WebView>(R.id.cashier_content)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val returnURL = WebViewManager.returnCashierURL
                if (returnURL.isEmpty() || !url.startsWith(returnURL)) return false
                WebViewManager.callCloseCashier()
                finish()
                return true
            }
        }
        webView.loadUrl(intent.getStringExtra("CASHIER_URL") ?: "")
    }
}
