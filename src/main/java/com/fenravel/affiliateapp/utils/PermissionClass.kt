/*
 * Requests a list of runtime permissions through Dexter and reports a yes or no to the caller
 * through updatePermissionResponse. Dexter delivers the outcome to onPermissionsChecked, which
 * decides the answer from the report. A null report sends nothing.
 */
package com.fenravel.affiliateapp.utils

import android.Manifest
import android.content.Context
import android.util.Log
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Dexter needs the context to launch the request.
 */
class PermissionClass (private var context: Context, val updatePermissionResponse:(Boolean)->Unit) {

    fun checkPermissionFun(permissions: List<String>) {
        Dexter.withContext(context).withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.also {
                        // The callback gets true when every permission is granted and
                        // READ_CONTACTS is among them, and false otherwise.
                        if (report.areAllPermissionsGranted()) {
                            Logger.logger("Permission", "PermissionGranted")
                            for (permission in report.grantedPermissionResponses) {
                                if (permission.permissionName == Manifest.permission.POST_NOTIFICATIONS) {
                                    Log.d("Dexter", "Notification permission granted")
                                } else if (permission.permissionName == Manifest.permission.READ_CONTACTS) {
                                    Log.d("Dexter", "Contacts permission granted")
                                    updatePermissionResponse.invoke(true)
                                }
                            }
                        }
                        // For example, if POST_NOTIFICATIONS and READ_CONTACTS are both granted,
                        // the loop above sends true and this test fails, so only true is sent. If
                        // READ_CONTACTS is denied, only false is sent.
                        if (!report.areAllPermissionsGranted() || report.grantedPermissionResponses.none { it.permissionName == Manifest.permission.READ_CONTACTS }) {
                            updatePermissionResponse.invoke(false)
                        }
                        // A permanent denial goes only to Logger, so the caller just gets the
                        // false sent above.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            Logger.logger("Permission", "isAnyPermissionPermanentlyDenied")
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system prompt without showing any rationale.
                    token?.continuePermissionRequest()
                }
            }).check()
    }
}
