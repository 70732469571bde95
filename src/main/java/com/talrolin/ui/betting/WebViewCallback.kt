package com.talrolin.ui.betting

/**
 * Told of the session events that the web app reports.
 */
interface WebViewCallback {
    fun sessionActive(data: String)
    fun sessionExpired(data: String)
    fun sessionTokens(data: String)
}
