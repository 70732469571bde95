package com.talrolin.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talrolin.boyd.nv.R

object GeoUtil {
    /**
     * Shows a message with an OK button, and a retry button only when a retry action is given.
     */
    fun showInfo(context: Context, titleId: Int, message: String?,
                 cancelAction: (() -> Unit)? = null, retryAction: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(message)
            .setPositiveButton(R.string.ok_button_text) { _, _ -> cancelAction?.invoke() }
        if (retryAction != null) {
            builder.setNegativeButton(R.string.try_again) { _, _ -> retryAction() }
        }
        builder.show()
    }
}
