/*
 * Exposes the shared PermissionHelper instance as a top-level property, and to Java as
 * obtainPermissionHelper().
 */
package com.zenbenex.zhuamali.utils.permission

val permissionHelper: PermissionHelper by lazy {
    PermissionHelper.instance
}
@JvmName("obtainPermissionHelper") fun getPermissionHelper() = permissionHelper
