package com.zenbenex.zhuamali.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.zenbenex.zhuamali.app.DramalyApp

import java.util.Locale

class MarketUtils {
    companion object{
        @JvmStatic
        val instance by lazy { MarketUtils() }
    }
    private val PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending" // Google Play 包名

    /**
     * 前往应用市场
     */
    fun goToMarket(packageName: String): Boolean {
        try {
            // The new-task flag is needed because the intent is started from the application
            // context, not from an activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (DramalyApp.context.packageName.equals("com.socreate.dramaly")) {
                intent.setPackage(PACKAGE_NAME_GOOGLE_PLAY)
            }
            DramalyApp.context.startActivity(intent)
            return true
        } catch (e: Exception) {
            try {
                // The web fallback is tried only for that same package id; any other id, or a
                // second failure, ends in false.
                if (DramalyApp.context.packageName.equals("com.socreate.dramaly")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    DramalyApp.context.startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
            }
            return false
        }
    }

    /**
     * 是否是 Google 设备
     */
    private fun isGoogleDevice(): Boolean {
        return Build.BRAND.lowercase(Locale.getDefault()).contains("google") ||
                Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("google")
    }
}
