/*
 * Stores a list of Friend entries as JSON under one fixed MMKV key that contains no user id. get
 * turns a missing, empty or unparseable value into an empty list, and save ignores null.
 */
package com.zenbenex.zhuamali.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.helper.MMKVHelper

internal class DressedDiskCacheManager {

    fun get(): List<Friend> {
        val infoString: String =MMKVHelper.getValue<String>("user_dressedsinfo_store","").orEmpty()
        return  if (infoString.isNotEmpty()) {
            try {
                Gson().fromJson<List<Friend>>(infoString,
                    object : TypeToken<List<Friend>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: emptyList()
        } else emptyList()

    }
    @Synchronized
    fun save(maps: List<Friend>?) {
        if (maps==null) return
        val toJson = maps.toJson()
        MMKVHelper.putValue("user_dressedsinfo_store", toJson)
    }


}
