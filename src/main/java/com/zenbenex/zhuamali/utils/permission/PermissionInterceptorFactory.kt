/*
 * Maps a permission constant to the pieces PermissionHelper needs. These are an interceptor built
 * from a title and a message string, and an optional PermissionDialogBean for the dialog shown
 * after repeated permanent denial. Both functions branch on the same constants. The interceptor
 * side also covers WRITE_EXTERNAL_STORAGE and throws for anything else, so every permission that
 * can reach a real request must be listed there.
 */
package com.zenbenex.zhuamali.utils.permission

import com.hjq.permissions.Permission
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.utils.PermissionInterceptor

class PermissionInterceptorFactory {
    // 如果用不到弹窗需求，可以在此返回 null，这样则不会自定义弹窗样式
    fun createDialogBean(permission: String) = when (permission) {
        Permission.READ_MEDIA_IMAGES -> {
            PermissionDialogBean(
                R.string.album_permissions_setting_title,
                R.string.album_permissions_setting_content)
        }

        Permission.CAMERA -> {
            // Camera reuses the same title and message strings as its interceptor.
            PermissionDialogBean(
                R.string.photog_permission_title, R.string.photog_permission)
        }

        Permission.RECORD_AUDIO -> {
            PermissionDialogBean(
                R.string.microphone_permission_setting_title,
                R.string.microphone_permission_setting_content)
        }

        else -> {
            // 有可能不希望显示自定义权限申请 Dialog，此时可以返回一个 null
            null
        }
    }

    fun createInterceptor(permission: String) = when (permission) {
        Permission.READ_MEDIA_IMAGES -> {
            PermissionInterceptor(
                getString(R.string.album_permissions_title),
                getString(R.string.album_permissions)
            )
        }
        Permission.CAMERA -> {
            PermissionInterceptor(
                getString(R.string.photog_permission_title),
                getString(R.string.photog_permission)
            )
        }
        Permission.WRITE_EXTERNAL_STORAGE -> {
            PermissionInterceptor(
                getString(R.string.id_card_permission_title),
                getString(R.string.id_card_permission)
            )
        }
        Permission.RECORD_AUDIO->{
            PermissionInterceptor(
                getString(R.string.record_audio_permission_title),
                getString(R.string.record_audio_permission),
            )
        }

        else -> {
            // This is reached only when the permission is not yet granted, because
            // requestPermission returns early for granted ones, so an unlisted but granted
            // permission does not throw.
            throw RuntimeException(" 请补充对应的权限类型 interceptor")
        }
    }
}
