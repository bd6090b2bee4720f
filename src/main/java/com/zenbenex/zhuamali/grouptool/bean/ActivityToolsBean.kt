/*
 * Gson response wrapper for the activity_tools array; the list may be null when absent.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ActivityToolsBean(@SerializedName("activity_tools")
                        val activityTools: List<ActivityTool>?)
