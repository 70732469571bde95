package com.talrolin

/**
 * Answered once with whether ACCESS_FINE_LOCATION is granted.
 */
abstract class PermissionRequestFineLocation {
    abstract fun permissionResult(permissionGranted: Boolean)
}
