/*
 * Tells whether the caller runs in the app's main process, meaning the process whose pid is the
 * current one and whose name equals the package name. Before privacy consent it skips the lookup.
 */
package com.zenbenex.zhuamali.utils

import android.app.ActivityManager
import android.content.Context

class ProcessUtils private constructor() {
    companion object {
        fun isMainProcess(context: Context): Boolean {
            // 获取本应用的包名
            val packageName: String = context.packageName
            // 获取本进程的进程ID
            val pid: Int = android.os.Process.myPid()
            // 获取 ActivityManager
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // 隐私协议同意前不查询进程信息，直接视为主进程
            if (!GlobalConfig.isPrivacyAgree)
                // Before consent every process reports itself as main, so callers take the
                // main-process path.
                return true
            // ActivityManager 获取当前所有的进程信息
            try {
                // A null list fails this non-null declaration and, like any other exception here,
                // ends as false.
                val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
                    manager.runningAppProcesses
                // 遍历所有进程列表，找到与本进程的进程ID和进程名一致，说明为当前主进程
                for (processInfo: ActivityManager.RunningAppProcessInfo in runningAppProcesses) {
                    if (processInfo.pid == pid && processInfo.processName == packageName) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Also reached when no running process matches both the pid and the package name.
            return false
        }
    }
}
