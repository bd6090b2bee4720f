/*
 * Reads and writes a list of ConversationResBean as JSON in MMKV under a key built from prefix,
 * the current UserInfoManager.userId and suffix, so each user id gets its own entry. The key is
 * rebuilt on every call, so after the user id changes both methods address the new user's entry.
 */
package com.zenbenex.zhuamali.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.helper.MMKVHelper
import com.zenbenex.zhuamali.newmain.bean.ConversationResBean
import com.zenbenex.zhuamali.utils.LogUtils

internal class DiskCacheManager(val prefix: String, val suffix: String) {

    fun get(): List<ConversationResBean> {
        val infoString: String =
            MMKVHelper.getValue<String>("${prefix}_${UserInfoManager.userId}_${suffix}","").orEmpty()
        val list= if (infoString.isNotEmpty())
        {
            try {
                Gson().fromJson<List<ConversationResBean>>(infoString, object : TypeToken<List<ConversationResBean>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }else null
        LogUtils.debug("hyj","--->infoString:size:${list?.size}: $infoString  null() called")
            // Empty text, a parse exception or a JSON null all yield an empty list, never null.
            return  if (infoString.isNotEmpty()) {
                try {
                    Gson().fromJson<List<ConversationResBean>>(infoString,
                        object : TypeToken<List<ConversationResBean>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: emptyList()
            } else emptyList()

    }

    @Synchronized
     fun save(maps: List<ConversationResBean>?) {
        // A null list leaves the stored value untouched, while an empty list is written and
        // replaces it.
        if (maps==null) return
        val toJson = maps.toJson()
        MMKVHelper.putValue("${prefix}_${UserInfoManager.userId}_${suffix}", toJson)
    }

}
