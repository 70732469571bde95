package com.talrolin.ui.betting

/**
 * What the geolocation states tell the betting screen.
 */
interface BettingView {
    fun setErrorMessage(errorMessage: LocationErrorResponse?)
    fun showProgressDialog(message: String, cancel: () -> Unit)
    fun cancelProgressDialog()
    fun enableBetting(enable: Boolean)
    fun addWebViewCallback(callback: WebViewCallback)
    fun removeWebViewCallback(callback: WebViewCallback)
}
