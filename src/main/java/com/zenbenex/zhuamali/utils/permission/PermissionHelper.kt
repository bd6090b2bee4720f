/*
 * Requests one runtime permission at a time from the top FragmentActivity through XXPermissions,
 * using an interceptor from PermissionInterceptorFactory. A per-permission boolean in MMKV, keyed
 * by "permission_request_" plus the permission, records that a request has already produced a
 * result. It is set to true on every grant and every denial, and reset to false only when the user
 * grants the permission from the settings page opened by the custom dialog. When a denial is
 * permanent and the flag was already true, the helper either opens the system permission page
 * directly or first shows a CommonDialog styled from the factory's PermissionDialogBean.
 */
package com.zenbenex.zhuamali.utils.permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import com.zenbenex.zhuamali.widget.CommonDialog

class PermissionHelper private constructor() {

    /**
     * Created on first request, and shared by the interceptor and dialog lookups for the lifetime
     * of the singleton.
     */
    private val factory by lazy { PermissionInterceptorFactory() }

    // 拼接获得持久化 key
    private fun getPermissionKey(value: String) = "$PERMISSION_REQUEST$value"

    // 请求权限
    fun requestPermission(permission: String, onGranted: () -> Unit = {}) {
        // With no top activity, the call returns silently and onGranted is never invoked.
        val activity = AppStateObservable.topFragmentActivity ?: return
        // An already granted permission skips the interceptor and the MMKV write entirely.
        if (XXPermissions.isGranted(activity, permission)) {
            onGranted()
            return
        }

        XXPermissions.with(activity)
            .permission(permission)
            .interceptor(factory.createInterceptor(permission))
            .request(object : OnPermissionCallback {
                override fun onGranted(list: MutableList<String>, allGranted: Boolean) {
                    MMKVPersistenceImpl.put(getPermissionKey(permission), true)

                    // For RECORD_AUDIO, onGranted is not invoked from this callback.
                    if(permission != Permission.RECORD_AUDIO){
                        onGranted.invoke()
                    }
                }

                override fun onDenied(list: MutableList<String>, doNotAskAgain: Boolean) {
                    // The flag is read before it is overwritten. For example, on the first
                    // permanent denial it is false, so nothing is shown and it becomes true. On
                    // the next permanent denial it is true, so the settings page or dialog
                    // appears.
                    val hasReject: Boolean =
                        MMKVPersistenceImpl.getBoolean(getPermissionKey(permission), false)
                    MMKVPersistenceImpl.put(getPermissionKey(permission), true)
                    // A denial that can still be asked again only records the flag and shows
                    // nothing.
                    if (!doNotAskAgain) return
                    if (!hasReject) return
                    // A null bean, returned for every permission except images, camera and audio,
                    // skips the dialog and opens the system permission page.
                    val dialogBean: PermissionDialogBean = factory.createDialogBean(permission) ?:
                        run { // Dialog 样式不被定制，采用默认值
                            XXPermissions.startPermissionActivity(
                                activity,
                                listOf(permission)
                            )
                            return
                        }
                    showDialog(permission, activity, dialogBean)
                }

            })
    }

    // 显示自定义权限申请 Dialog
    private fun showDialog(
        value: String,
        activity: FragmentActivity,
        dialogBean: PermissionDialogBean
    ) {
        // This guard keeps a dialog from being shown on an activity that has already been
        // destroyed by the time the denial arrives.
        if (activity.isDestroy()) return
        CommonDialog.Builder(activity)
            .setTitle(dialogBean.titleRes)
            .setContent(dialogBean.contentRes)
            .setCanceledOnTouchOutside(true)
            .setBackgroundColor(dialogBean.bgRes.getColorRes())
            .setShowCloseView(false)
            .setPositiveButton(dialogBean.positiveTextRes.getStrRes()) {
                it.dismiss()
                XXPermissions.startPermissionActivity(
                    activity,
                    listOf(value),
                    object : OnPermissionPageCallback {
                        override fun onGranted() {
                            // Clearing the flag means a later permanent denial is again silent
                            // once before the dialog returns; a denial on the settings page leaves
                            // it true.
                            MMKVPersistenceImpl.put(getPermissionKey(value), false)
                        }

                        override fun onDenied() {
                        }
                    })
            }
            .setPositiveTextColor(dialogBean.positiveTextColorRes.getColorRes())
            .setPositiveButtonBackground(dialogBean.positiveRes)
            .setNegativeButton(dialogBean.negativeTextRes.getStrRes()) { it.dismiss() }
            .setNegativeTextColor(dialogBean.negativeTextColorRes.getColorRes())
            .setNegativeButtonBackground(dialogBean.negativeRes)
            .build()
            .show()
    }

    companion object {
        private const val PERMISSION_REQUEST = "permission_request_"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still yield one
         * instance.
         */
        val instance: PermissionHelper by lazy { PermissionHelper() }
    }
}
