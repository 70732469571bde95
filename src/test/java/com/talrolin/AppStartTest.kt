/*
 * Checks that a normal launch through Splash leaves the betting WebView on the local web app URL
 * with both JavaScript interfaces registered.
 */
package com.talrolin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {
    @Test
    fun startedFromSplashShowsTheBettingWebApp() {
        startApp()
        assertEquals("http://127.0.0.1:5042", shadowOf(webView).lastLoadedUrl)
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"))
        assertNotNull(shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface"))
    }
}
