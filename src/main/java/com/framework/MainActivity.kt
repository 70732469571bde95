/*
 * Hosts BettingFragment and handles the location permission for its fragments: requestPermission
 * answers a PermissionRequestFineLocation at once when fine location is already granted, and
 * otherwise holds it until Android delivers the result to onRequestPermissionsResult.
 */
package com.framework

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.ui.betting.BettingFragment

/**
 * Shows BettingFragment, asks Android for the permissions its fragments need and lets the
 * fragment decide on the back key.
 */
class MainActivity : AppCompatActivity(), FragmentController {
    /**
     * Request code that matches the permission result to requestPermission.
     */
    private val requestFineLocation = 1
    /**
     * The request waiting for Android's answer; a second call before the answer arrives replaces
     * it.
     */
    private var permissionRequest: PermissionRequestFineLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BettingFragment())
                .commit()
        }
    }

    override fun requestPermission(request: PermissionRequestFineLocation) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            request.permissionResult(true)
        } else {
            permissionRequest = request
            ActivityCompat.requestPermissions(this, arrayOf(permission, Manifest.permission.ACCESS_COARSE_LOCATION), requestFineLocation)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestFineLocation) {
            // Only the first entry, fine location, decides; an empty array counts as denied.
            // Clearing the field afterwards answers each request once.
            permissionRequest?.permissionResult(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            permissionRequest = null
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        // A fragment without ActionAllowBackPress never blocks the back key.
        if (fragment is ActionAllowBackPress && !fragment.isBackPressedAllowed()) return
        super.onBackPressed()
    }
}
