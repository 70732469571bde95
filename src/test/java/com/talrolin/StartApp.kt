package com.talrolin

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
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
        val next = startSplash()
        if (next == null) {
            val offer = ShadowDialog.getLatestDialog() as AlertDialog
            println("dialog: ${offer.findViewById<TextView>(android.R.id.message)!!.text}")
            return
        }
        main = launch(Robolectric.buildActivity(MainActivity::class.java, next))
        println("activity: ${main.javaClass.name}")
        println("fragment: ${fragment.javaClass.name}")
        println("url: ${shadowOf(webView).lastLoadedUrl}")
    }
}
