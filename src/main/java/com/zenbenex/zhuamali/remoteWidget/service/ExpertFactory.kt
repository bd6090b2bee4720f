/*
 * Feeds an expert widget: the base reads the cached string for the EXPERT type, and this parseData
 * decodes it into Expert items, giving null on an empty string or a Gson exception so no rows
 * show.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.Expert

import java.util.ArrayList

class ExpertFactory : AToolsFactory<Expert>() {
    override fun getType(): String = ActivityType.EXPERT.type

    override fun parseData(json: String): ArrayList<Expert>? {
        return if (json.isNotEmpty()) {
            try {
                val gson = Gson()
                gson.fromJson<ArrayList<Expert>>(json, object : TypeToken<ArrayList<Expert>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }else{
            null
        }
    }
}
