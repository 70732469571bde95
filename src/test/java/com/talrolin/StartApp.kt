package com.talrolin

import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs the app on this host as Android would, from the manifest's launcher activity to
 * its main screen, and prints what that screen shows. Run it with the README's start command.
 */
class StartApp : AppTest() {
    /** -Dserver.endpoint=... on the command line, read before the test setup closes the update server. */
    private val endpoint: String? = System.getProperty("server.endpoint")

    @Test
    fun start() {
        endpoint?.let { System.setProperty("server.endpoint", it) }
        val main = startApp()
        println("activity: ${main.javaClass.name}")
        println("fragment: ${fragment.javaClass.name}")
        println("url: ${shadowOf(webView).lastLoadedUrl}")
    }
}
