/*
 * Decides when to ask the user to turn on notification posting, and shows that prompt. The dialog
 * is built on the given activity or on the current top activity, and its button opens the
 * XXPermissions settings screen for the permission. Two gates use DataPersistence: a launch
 * counter that returns true on every tenth call while permission is missing, and a one-time flag
 * for the first-login prompt.
 */
package com.zenbenex.zhuamali.push

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.utils.persistence.DataPersistence
import com.zenbenex.zhuamali.widget.CommonDialog

private const val KEY_APP_START_COUNT = "KEY_APP_START_COUNT"
private const val KEY_USER_LOGIN_POST_NOTIFICATIONS = "KEY_USER_LOGIN_POST_NOTIFICATIONS"

object PushHelper {

    const val TAG = "Push_UPush"

    /** 通知权限提示弹窗 */
    fun getNotificationsPermissionDialog(activity: FragmentActivity? = null, dismiss: (Any?) -> Unit): CommonDialog? {
        val permissions = arrayListOf(Permission.POST_NOTIFICATIONS)
        // If neither activity exists, no dialog is built and null is returned.
        val topActivity = activity ?: AppStateObservable.topFragmentActivity
        return topActivity?.let { topFragmentActivity ->
            CommonDialog.Builder(topFragmentActivity)
                .setTitle(getString(R.string.open_notification_title))
                .setContent(getString(R.string.open_notification_message))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.open_notification_btn)) {
                    XXPermissions.startPermissionActivity(topFragmentActivity, permissions)
                    it.dismiss()
                }
                .addOnDismissListener {
                    // Runs however the dialog closes, by the button or the close view, and always
                    // passes null; outside touches cannot cancel it.
                    dismiss(null)
                }
                .setShowCloseView(true)
                .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
                .setBackgroundColor(getColor(R.color.transparent))
                .build().show()
        }
    }

    /** 是否拒绝通知权限，并弹窗提示 */
    fun isDeniedNotificationsPermissionAndShowDialog(activity: FragmentActivity? = null): Boolean {
        // Returns true whenever permission is missing, even if no activity was available to show
        // the dialog.
        return if (!XXPermissions.isGranted(DramalyApp.context, Permission.POST_NOTIFICATIONS)) {
            getNotificationsPermissionDialog(activity, dismiss = {})
            true
        } else false
    }

    /**
     * 未开启通知权限时，每启动10次返回一次true
     * true : 立即请求通知权限，
     */
    fun isShowNotificationsPermission(): Boolean {
        return if (!XXPermissions.isGranted(DramalyApp.context, Permission.POST_NOTIFICATIONS)) {
            // The counter defaults to 1, so from a fresh state calls one to nine store 2 to 10 and
            // return false; the tenth call reads 10, resets to 1 and returns true. The counter is
            // untouched once permission is granted.
            val count =  DataPersistence.getInt(KEY_APP_START_COUNT, 1, true)
            if (count >= 10) {
                DataPersistence.put(KEY_APP_START_COUNT, 1, true)
                true
            } else {
                DataPersistence.put(KEY_APP_START_COUNT, count + 1, true)
                false
            }
        } else false
    }

    // region 首次登录推送通知权限请求框
    /** 首次登录推送通知权限请求框, 仅首次调用，显示请求框 */
    fun showFirstNotificationsPermissionDialog(): Boolean {
        // Returns the previous flag, so the first call returns false and later calls return true.
        val hasRequest = DataPersistence.getBoolean(KEY_USER_LOGIN_POST_NOTIFICATIONS, false, false)
        // 未请求过通知权限
        if (!hasRequest) {
            isDeniedNotificationsPermissionAndShowDialog()
            // The flag is set even if permission was already granted, so this prompt is never
            // tried again.
            DataPersistence.put(KEY_USER_LOGIN_POST_NOTIFICATIONS, true, false)
        }
        return hasRequest
    }
    // endregion

}
