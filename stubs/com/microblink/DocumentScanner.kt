// Stand-in for the ID-document scanner (a camera device, not rebuilt here): a scan waits until a
// document's fields are read, which onDocumentRead reports as the camera would.
package com.microblink

import android.content.Context
import android.util.Log

object DocumentScanner {
    private var onResult: ((Map<String, String>) -> Unit)? = null

    fun scan(context: Context, onResult: (Map<String, String>) -> Unit) {
        Log.i("DocumentScanner", "scanning for ${context.packageName}")
        this.onResult = onResult
    }

    fun onDocumentRead(fields: Map<String, String>) {
        onResult?.invoke(fields)
        onResult = null
    }
}
