/*
 * Takes a nullable string callback result and discards it without action.
 */
package com.framework

import android.webkit.ValueCallback

internal object GeoCheckCallback : ValueCallback<String?> {
    override fun onReceiveValue(r: String?) {
        // Result is ignored
    }
}
