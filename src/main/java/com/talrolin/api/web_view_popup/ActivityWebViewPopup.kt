package com.talrolin.api.web_view_popup

import android.os.Bundle
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.talrolin.boyd.nv.R

/**
 * The window that a page opens: its WebView goes to the page through the Message kept under the
 * key of the IGT_WEB_VIEW_TRANSPORT extra, and the window's close closes it.
 */
class ActivityWebViewPopup : AppCompatActivity() {
    companion object {
        val helperWebViewTransport = HashMap<String, Message>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_popup)
        val webView = findViewById<WebView>(R.id.popup_content)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                finish()
            }
        }
        val message = intent.getStringExtra("com.talrolin.boyd.nv.IGT_WEB_VIEW_TRANSPORT")?.let { helperWebViewTransport.remove(it) }
        if (message == null) {
            finish()
            return
        }
        (message.obj as WebView.WebViewTransport).webView = webView
        message.sendToTarget()
    }
}
