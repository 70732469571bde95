/*
 * Callback that receives an AccountPropertyChangeEvent when an account property changes.
 */
package com.framework

interface AccountPropertyListener {
    fun propertyChange(event: AccountPropertyChangeEvent)
}
