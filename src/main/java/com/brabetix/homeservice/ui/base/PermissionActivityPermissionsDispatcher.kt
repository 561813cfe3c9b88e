/*
 * Guards the activity's requestPermissionReadWrite behind both storage permissions. If the
 * permissions are already held, the method runs at once. Otherwise the system is asked under
 * request code 2, and the result handler calls the method only when every permission is granted.
 */
package com.brabetix.homeservice.ui.base

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_REQUESTPERMISSIONREADWRITE = 2

private val PERMISSION_REQUESTPERMISSIONREADWRITE: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun <V: BaseView, T: BasePresenter<in V>> PermissionActivity<V, T>.requestPermissionReadWriteWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTPERMISSIONREADWRITE)) {
        requestPermissionReadWrite()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REQUESTPERMISSIONREADWRITE, REQUEST_REQUESTPERMISSIONREADWRITE)
    }
}

fun  <V: BaseView, T: BasePresenter<in V>> PermissionActivity<V, T>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes fall through unhandled, so codes used elsewhere in the activity are not
    // affected.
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
