package com.framework.utils

import android.webkit.CookieManager

object UIUtils {
    /**
     * The value of the cookie that the WebView holds for the url, or "" when there is none.
     */
    fun getCookie(url: String, name: String): String {
        val cookies = CookieManager.getInstance().getCookie(url) ?: return ""
        return cookies.split(";").map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }?.substringAfter("=") ?: ""
    }
}
