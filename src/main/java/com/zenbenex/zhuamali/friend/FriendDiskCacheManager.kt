/*
 * Caches the current user's friend list in MMKV as one JSON string; get parses it back, and save
 * writes it, then hands any non-empty list to dressedManager.
 */
package com.zenbenex.zhuamali.friend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.helper.MMKVHelper
import com.zenbenex.zhuamali.manager.dressedManager
import com.zenbenex.zhuamali.manager.UserInfoManager

internal class FriendDiskCacheManager {
    /**
     * 获取缓存列表
     */
    fun get(): List<Friend> {
        // The key is rebuilt from UserInfoManager.userId on each call, so every user reads a
        // separate cache.
        return MMKVHelper.getValue<String>(
            "user_" + UserInfoManager.userId + "_friendsinfo_store",
            ""
        ).orEmpty().let {
            if (it.isNotEmpty()) {
                var list: List<Friend>? = null
                try {
                    // Malformed JSON is caught and logged, which leaves list null, so the method
                    // returns an empty list.
                    list = Gson().fromJson<List<Friend>>(it, object : TypeToken<List<Friend>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                list ?: emptyList()
            } else emptyList()
        }
    }

    /**
     * 保存缓存
     */
    @Synchronized
    fun save(maps: List<Friend>?) {
        // A null list keeps the stored value, while an empty list overwrites it.
        if (maps == null) {
            return
        }
        MMKVHelper.putValue(
            "user_" + UserInfoManager.userId + "_friendsinfo_store",
            maps.toJson()
        )
        if (maps.isNotEmpty()) {
            dressedManager.addDressed(maps)
        }
    }
}
