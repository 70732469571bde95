package com.framework

/**
 * A fragment that is asked before the back key leaves it.
 */
interface ActionAllowBackPress {
    fun isBackPressedAllowed(): Boolean
}
