/*
 * Checks that the bundled web app is served over HTTP on a fixed local port while the main
 * fragment exists, and that the server stops once that fragment is removed.
 */
package com.talrolin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL

class WebServerTest : AppTest() {
    private fun get(path: String): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:5042$path").openConnection() as HttpURLConnection
        val code = connection.responseCode
        // HttpURLConnection throws from inputStream for error codes, so bodies of 400 and above
        // are read from errorStream.
        val body = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return code to body
    }

    @Test
    fun servesTheBundledWebAppUntilTheFragmentGoes() {
        startApp()
        val (code, page) = get("/")
        assertEquals(200, code)
        assertTrue(page.contains("<h1>Boyd Sportsbook NV</h1>"))

        // commitNow removes the fragment at once, so the refused connection shows the server
        // stopped with it.
        main.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertThrows(ConnectException::class.java) { get("/") }
    }
}
