/*
 * Makes one update-info request at launch and routes on its answer; a failed request goes on to
 * MainActivity as well, and the kept Disposable lets onDestroy cancel a request still in flight.
 */
package com.talrolin.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.framework.MainActivity
import com.talrolin.api.update_info.UpdateInfoDTO
import com.talrolin.api.update_info.UpdateInfoInteractor
import com.talrolin.boyd.nv.R
import com.talrolin.mobilemiosk.BuildConfig
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The launcher: offers a newer version when the server names one, else goes on to MainActivity
 * with this intent's action, data and extras, so links and tapped push messages reach it.
 */
class Splash : DaggerAppCompatActivity() {
    @Inject
    lateinit var updateInfo: UpdateInfoInteractor

    private var updateRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: with VERSION_CODE 40, a server versionCode of 41 shows the dialog, while 40 or
        // 39 opens MainActivity.
        updateRequest = updateInfo.updateInfo({ info ->
            if (info.versionCode > BuildConfig.VERSION_CODE) showUpdateDialog(info) else openMain()
        }, {
            openMain()
            true
        })
    }

    override fun onDestroy() {
        // Disposing stops the callbacks, so a late answer does not start activities from a
        // destroyed Splash.
        updateRequest?.dispose()
        super.onDestroy()
    }

    private fun showUpdateDialog(info: UpdateInfoDTO) {
        AlertDialog.Builder(this)
            .setTitle(R.string.update_title)
            .setMessage(R.string.update_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_button) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
                // After sending the user to the download URL, Splash closes without opening
                // MainActivity.
                finish()
            }
            .setNegativeButton(R.string.continue_button) { _, _ -> openMain() }
            .show()
    }

    private fun openMain() {
        val main = Intent(this, MainActivity::class.java).setAction(intent.action).setData(intent.data)
        // The extras can be null, so they are copied only when present.
        intent.extras?.let { main.putExtras(it) }
        startActivity(main)
        finish()
    }
}
