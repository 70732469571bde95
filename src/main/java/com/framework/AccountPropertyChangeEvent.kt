/*
 * Event carrying one account property's name with its old and new values.
 */
package com.framework

import java.util.EventObject

class AccountPropertyChangeEvent(
    source: Any,
    val propertyName: String,
    val oldValue: Any,
    val newValue: Any
) : EventObject(source)
