/*
 * Runs the location permission flow for MainActivity. requestLocationWithPermissionCheck calls
 * requestLocation at once when both location permissions are held; otherwise it shows the
 * rationale or asks the system. onRequestPermissionsResult matches the answer by
 * REQUEST_REQUESTLOCATION and routes it to requestLocation, onPermissionDenied or onNeverAskAgain.
 */
package com.brabetix.homeservice.ui.main

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_REQUESTLOCATION = 1

internal val PERMISSION_REQUESTLOCATION = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

fun MainActivity.requestLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATION)) {
        requestLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
            showRationaleForLocation(MainActivityRequestLocationPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
        }
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                // After a refusal, a rationale flag that is still true means the user can be asked
                // again, while false is treated as never ask again.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
                    onPermissionDenied()
                } else {
                    onNeverAskAgain()
                }
            }
        }
    }
}
