/*
 * Handles the result of the record permission request. On a grant, recording starts only if the
 * shared flag is set. A denial with do-not-ask-again opens a dialog that points to settings.
 */
package com.zenbenex.zhuamali.grouptool

import com.hjq.permissions.OnPermissionCallback
import kotlin.jvm.internal.Ref

private class PermissionCallback(
    private val isHasPermission: Ref.BooleanRef,
    private val activity:AppointmentActivity
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (isHasPermission.element) {
            activity.audioRecordHepler.startRecord()
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            activity.showToSettingRecordDialog(permissions)
        }
    }
}
