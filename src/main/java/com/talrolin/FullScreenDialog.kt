/*
 * Full-screen dialog showing the text held in data as a padded TextView. data must be set before
 * the view is created and lives only in the field, so after the system recreates the dialog it is
 * null and the text is empty.
 */
package com.talrolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Shows the data of a push message over the whole screen.
 */
class FullScreenDialog : DialogFragment() {
    var data: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = data
            // setPadding takes pixels, not dp.
            setPadding(48, 48, 48, 48)
        }
}
