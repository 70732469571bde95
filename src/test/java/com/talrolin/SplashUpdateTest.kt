/*
 * Checks the update check at the splash screen. A local HTTP server answers the update-info path
 * with a version code and a download URL. The splash is expected to offer the update in a dialog
 * instead of moving on, and accepting opens the download. Without a server, the splash goes on to
 * MainActivity.
 */
package com.talrolin

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.MainActivity
import com.sun.net.httpserver.HttpServer
import com.talrolin.mobilemiosk.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

class SplashUpdateTest : AppTest() {
    @Test
    fun aNewerVersionIsOffered() {
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/" + BuildConfig.IGT_UPDATE_INFO) { exchange ->
            val body = """{"versionCode": 1007, "url": "https://downloads.sportsbook.example/app.apk"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The server answers only at this endpoint followed by BuildConfig.IGT_UPDATE_INFO,
            // which is why the endpoint ends with a slash.
            System.setProperty("server.endpoint", "http://127.0.0.1:${server.address.port}/")
            // A null result is expected here, since the update offer holds the splash instead of
            // naming a next activity.
            assertNull(startSplash())
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("A new version of the app is available.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, download.action)
            assertEquals(Uri.parse("https://downloads.sportsbook.example/app.apk"), download.data)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun withoutTheUpdateServerTheAppGoesOn() {
        assertEquals(MainActivity::class.java.name, startSplash()!!.component!!.className)
    }
}
