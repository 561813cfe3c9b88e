/*
 * Holds the storage-permission gate for GalleryActivity as extension functions.
 * showGalleryWithPermissionCheck opens the gallery at once when WRITE_EXTERNAL_STORAGE is held and
 * otherwise requests it under REQUEST_SHOWGALLERY. onRequestPermissionsResult matches that code
 * and routes to the gallery or to one of the two denial callbacks.
 */
package com.brabetix.homeservice.ui.gallery

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWGALLERY = 0

private val PERMISSION_SHOWGALLERY = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")


fun GalleryActivity.showGalleryWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWGALLERY)) {
        showGallery()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY)
    }
}

fun GalleryActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_SHOWGALLERY -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showGallery()
            } else {
                // After a denial, no rationale to show means the system will not ask again, so
                // onNeverAskAgain runs; otherwise onPermissionDenied runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWGALLERY)) {
                    onNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        }
    }
}
