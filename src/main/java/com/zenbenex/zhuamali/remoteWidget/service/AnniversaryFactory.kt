/*
 * Feeds an anniversary widget: the shared base reads the cache entry for the ANNIVERSARY type, and
 * this parseData turns it into AnniversaryBean items, returning null for an empty string or JSON
 * that Gson cannot read.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean

import java.util.ArrayList

class AnniversaryFactory : AToolsFactory<AnniversaryBean>() {
    override fun getType(): String = ActivityType.ANNIVERSARY.type

    override fun parseData(json: String): ArrayList<AnniversaryBean>? {
        return if (json.isNotEmpty()) {
            try {
                val gson = Gson()
                gson.fromJson<ArrayList<AnniversaryBean>>(json, object : TypeToken<ArrayList<AnniversaryBean>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }else{
            null
        }
    }
}
