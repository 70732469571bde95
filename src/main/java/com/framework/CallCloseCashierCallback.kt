/*
 * Callback target for the closeCashier script evaluation; nothing follows from it.
 */
package com.framework

import android.webkit.ValueCallback

internal object CallCloseCashierCallback : ValueCallback<String?> {
    override fun onReceiveValue(r: String?) {
        // Result is ignored
    }
}
