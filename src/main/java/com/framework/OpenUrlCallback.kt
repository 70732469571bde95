/*
 * Receives a nullable string through ValueCallback and ignores the value.
 */
package com.framework

import android.webkit.ValueCallback

internal object OpenUrlCallback : ValueCallback<String?> {
    override fun onReceiveValue(r: String?) {
        // Result is ignored
    }
}
