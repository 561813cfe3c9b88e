/*
 * Guards the fragment's requestPermissionReadWrite behind both storage permissions. Held
 * permissions are checked against the host activity. Missing ones are requested through the
 * fragment itself under request code 3, so the result returns to the fragment, and the handler
 * calls the method only when every permission is granted.
 */
package com.brabetix.homeservice.ui.base

import permissions.dispatcher.PermissionUtils

private const val REQUEST_REQUESTPERMISSIONREADWRITE = 3

private val PERMISSION_REQUESTPERMISSIONREADWRITE: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun <V: BaseView, T: BasePresenter<in V>> PermissionFragment<V, T>.requestPermissionReadWriteWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.activity, *PERMISSION_REQUESTPERMISSIONREADWRITE)) {
        requestPermissionReadWrite()
    } else {
        requestPermissions(PERMISSION_REQUESTPERMISSIONREADWRITE, REQUEST_REQUESTPERMISSIONREADWRITE)
    }
}

fun  <V: BaseView, T: BasePresenter<in V>> PermissionFragment<V, T>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored, which leaves codes used elsewhere in the fragment
    // unaffected.
    when (requestCode) {
        REQUEST_REQUESTPERMISSIONREADWRITE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestPermissionReadWrite()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTPERMISSIONREADWRITE)) {
                onPermissionReadWriteNeverAskAgain()
            } else {
                onPermissionReadWriteDenied()
            }
        }
    }
}
