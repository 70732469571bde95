/*
 * Fills three text views from the page JSON and keeps at most one retry pending on a main-thread
 * Handler; onCreate and onNewIntent both use show, so a new intent replaces both the text and the
 * retry.
 */
package com.talrolin.ui.betting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.framework.WebViewManager
import com.talrolin.boyd.nv.R
import org.json.JSONObject

/**
 * Shows the MAINTENANCE_PAGE JSON (title, text, footer) and asks the web app again after its
 * retryAfter seconds; MAINTENANCE_PAGE_CLOSE closes it.
 */
class ActivityMaintenancePage : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_page)
        show(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        show(intent)
    }

    override fun onDestroy() {
        // Drops the pending retry so checkMaintenance is not called after the page is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun show(intent: Intent) {
        if (intent.getBooleanExtra("MAINTENANCE_PAGE_CLOSE", false)) {
            finish()
            return
        }
        // Without a MAINTENANCE_PAGE extra, show returns here, leaving the text and any pending
        // retry unchanged.
        val page = JSONObject(intent.getStringExtra("MAINTENANCE_PAGE") ?: return)
        findViewById<TextView>(R.id.maintenance_title).text = page.optString("title")
        findViewById<TextView>(R.id.maintenance_text).text = page.optString("text")
        findViewById<TextView>(R.id.maintenance_footer).text = page.optString("footer")
        handler.removeCallbacksAndMessages(null)
        // The retryAfter value is in seconds: 30 posts after 30000 ms, and a missing key gives 0,
        // so the check runs on the next pass of the main loop.
        handler.postDelayed({ WebViewManager.checkMaintenance() }, page.optLong("retryAfter") * 1000)
    }
}
