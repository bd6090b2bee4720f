/*
 * Shows a description popup at the top of the screen while the permission library runs a request,
 * and passes grant and deny results to the caller's callback. launchPermissionRequest raises
 * mRequestFlag and starts the library's proxy fragment. If a description exists and some requested
 * permission is still pending, it then posts the popup to the main thread 300 ms later.
 * finishPermissionRequest lowers the flag and dismisses the popup, so a request that ends before
 * the delay shows nothing. The PopupWindow is built on first show and reused afterwards, with its
 * texts set again each time.
 */
package com.zenbenex.zhuamali.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.Permission
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R

/**
 * 权限拦截器
 */
class PermissionInterceptor(
    // 权限弹窗的标题
    val mPermissionDescriptionTitle: String?,
    // 权限弹窗的内容
    val mPermissionDescription: String?
) : OnPermissionInterceptor {

    /**
     * Main-looper handler, so the delayed popup always runs on the UI thread whichever thread
     * posts it.
     */
    val HANDLER = Handler(Looper.getMainLooper())

    // 权限申请标记
    private var mRequestFlag = false

    // 权限提示说明弹窗
    private var mPermissionPopup: PopupWindow? = null

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?,
    ) {
        // 标记当前正在申请权限
        mRequestFlag = true

        // 启动权限申请代理 Fragment
        PermissionFragment.launch(activity, allPermissions, this, callback)

        // A null or empty description turns the popup off entirely; a title alone does not count.
        if (TextUtils.isEmpty(mPermissionDescription)) {
            return
        }
        // 当前 Activity 页面的根视图
        val decorView = activity.window.decorView as ViewGroup

        // Only one popup is needed, so the loop stops at the first permission that would actually
        // be asked for.
        for (permission in allPermissions) {
            // 检查这个权限有没有被授予
            if (XXPermissions.isGranted(activity, permission)) {
                // Granted permissions trigger no system prompt, so they do not justify a popup.
                continue
            }

            // Android 11 以下忽略这个权限类型
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, permission)
            ) {
                // Below API 30 this permission is not treated as pending, so on its own it never
                // brings up the popup.
                continue
            }
            // The popup waits 300 ms, and showPopupIfRequested checks mRequestFlag again then,
            // because finishPermissionRequest may have run in between.
            HANDLER.postDelayed(
                Runnable { showPopupIfRequested(this, activity, decorView) },
                300L
            )
            break
        }
    }

    /**
     * Called when the request ends; clearing the flag cancels a delayed popup not yet shown, and
     * the dismiss hides one already visible.
     */
    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?,
    ) {
        // 标记当前没有申请权限
        mRequestFlag = false
        // 隐藏 PopupWindow 弹窗
        dismissPopupWindow()
    }

    /**
     * Passes the library's result through unchanged; with a null callback the result is dropped.
     */
    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        grantedPermissions: List<String>,
        allGranted: Boolean,
        callback: OnPermissionCallback?,
    ) {
        // 授予权限回调权限
        callback?.onGranted(grantedPermissions, allGranted)
    }

    /**
     * Same pass-through as the grant path; doNotAskAgain reaches the callback as given.
     */
    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        doNotAskAgain: Boolean,
        callback: OnPermissionCallback?,
    ) {
        // 拒绝权限回调权限
        callback?.onDenied(deniedPermissions, doNotAskAgain)
    }


    /**
     * 隐藏弹窗提示
     */
    private fun dismissPopupWindow() {
        // Nothing to do when the popup was never created or is already hidden.
        mPermissionPopup ?: return
        if (!mPermissionPopup!!.isShowing) {
            return
        }
        mPermissionPopup!!.dismiss()
    }

    private fun showPopupWindow(
        activity: Activity,
        decorView: ViewGroup,
        title: String?,
        message: String?
    ) {
        // Built with the first activity that shows it; later calls reuse this instance and only
        // replace the two texts.
        if (mPermissionPopup == null) {
            mPermissionPopup = PopupWindow(activity).apply {
                contentView =
                    LayoutInflater.from(activity).inflate(R.layout.permission_description_popup,
                        decorView,
                        false)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT

                // 设置背景透明
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 点任意处可关闭这个悬浮
                isTouchable = true
                // With a transparent background set, a touch outside the popup dismisses it,
                // separately from the permission request.
                isOutsideTouchable = true
            }
        }
        // 设置这个权限说明的标题
        mPermissionPopup!!.contentView.findViewById<TextView>(R.id.tv_permission_description_title)
            .text = title

        // 设置这个权限说明的内容
        mPermissionPopup!!.contentView.findViewById<TextView>(R.id.tv_permission_description_message)
            .text = message

        // Full width, anchored at the top of the decor view with no offset.
        mPermissionPopup!!.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    private fun showPopupIfRequested(
        interceptor: PermissionInterceptor,
        activity: Activity,
        decorView: ViewGroup
    ) {
        // Skips showing when the request already finished during the delay.
        if (!interceptor.mRequestFlag) {
            return
        }

        // 当前 Activity 没有结束并且没有被销毁
        if (!activity.isFinishing && !activity.isDestroyed) {
            // 显示自定义权限说明弹窗
            interceptor.showPopupWindow(activity,
                decorView,
                interceptor.mPermissionDescriptionTitle,
                interceptor.mPermissionDescription)
        }
    }


}
