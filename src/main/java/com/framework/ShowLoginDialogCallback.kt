package com.framework

import android.webkit.ValueCallback

/**
 * Stateless singleton, so one shared instance can serve every callback registration.
 */
internal object ShowLoginDialogCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // The script result is ignored.
    }
}
