/*
 * Holds one shared Gson instance, which the object graph also provides.
 */
package com.framework

import com.google.gson.Gson

object GsonHelper {
    val gson = Gson()
}
