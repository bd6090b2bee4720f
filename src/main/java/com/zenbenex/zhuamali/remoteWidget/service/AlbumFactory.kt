/*
 * Fills an album widget: the base class reads the cache entry for the ALBUM type, and this
 * parseData decodes it into Album items, returning null for an empty string or a Gson failure so
 * that no rows show.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.Album

import java.util.ArrayList

class AlbumFactory : AToolsFactory<Album>() {
    override fun getType(): String = ActivityType.ALBUM.type

    override fun parseData(json: String): ArrayList<Album>? {
        return if (json.isNotEmpty()) {
            try {
                val gson = Gson()
                gson.fromJson<ArrayList<Album>>(json, object : TypeToken<ArrayList<Album>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }else{
            null
        }
    }

}
