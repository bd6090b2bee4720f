package com.ralvifen.yac.ftdevicefinger.core.utils

import android.content.Context
import android.content.pm.PackageManager

internal object PermissionUtils {

    /**
     * Returns true if the given permission has been granted to the context.
     *
     * @param permission The permission to check
     * @param context The context to check with
     */
    fun hasPermissionGroup(permission: String?,context: Context): Boolean {
        // A null permission throws NullPointerException.
        return context.checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true if every permission in the list has been granted; a null list counts as granted.
     */
    fun hasPermissionGroup(permission: ArrayList<String>?,context: Context): Boolean {
        // Stops at the first permission that is denied. An empty list returns true.
        permission?.forEach {
            if (!hasPermissionGroup(it,context))
                return false
        }
        return true
    }

}
