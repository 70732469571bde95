package com.framework

import com.talrolin.PermissionRequestFineLocation

/**
 * What the hosting activity does for its fragments.
 */
interface FragmentController {
    fun requestPermission(request: PermissionRequestFineLocation)
}
