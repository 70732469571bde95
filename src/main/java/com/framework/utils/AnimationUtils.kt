/*
 * Holds the Transition enum, which has only the RIGHT_TO_LEFT value.
 */
package com.framework.utils

object AnimationUtils {
    enum class Transition {
        RIGHT_TO_LEFT
    }
}
