/*
 * Records, per user, which of five built-in default group types have been created, so placeholder
 * groups can be offered for the rest. Default names come from string resources keyed by type codes
 * 100–104. The per-user record maps a user id to the created type codes. It is loaded once from
 * MMKV when the single shared instance is built, and the whole map is rewritten as JSON on each
 * save. All queries and saves use the current UserInfoManager.userId.
 */
package com.zenbenex.zhuamali.group

import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

/**
 * 管理新建时的默认分组，按用户记录已创建的分组类型
 */
class GroupTypeCreateHelper private constructor() {

    /**
     * SparseArray keeps keys sorted, so iteration runs 100 to 104. Names are resolved once, at
     * construction.
     */
    val groupFakeGroup = SparseArray<String>().apply {
        put(GROUP_TYPE_1, R.string.group_create_default_1.getString())
        put(GROUP_TYPE_2, R.string.group_create_default_2.getString())
        put(GROUP_TYPE_3, R.string.group_create_default_3.getString())
        put(GROUP_TYPE_4, R.string.group_create_default_4.getString())
        put(GROUP_TYPE_5, R.string.group_create_default_5.getString())
    }

    companion object {
        const val GROUP_TYPE_1 = 100
        const val GROUP_TYPE_2 = 101
        const val GROUP_TYPE_3 = 102
        const val GROUP_TYPE_4 = 103
        const val GROUP_TYPE_5 = 104
        val instance by lazy { GroupTypeCreateHelper() }

        private const val FAKE_GROUP_KEY = "fake_group_key"
    }

    /**
     * In-memory copy of the persisted map; it is read and changed only through the methods below.
     */
    private val userFakeGroupMap by lazy { hashMapOf<String, ArrayList<Int>>() }

    init {
        initFakeGroupMap()
    }

    private fun initFakeGroupMap() {
        val localString = MMKVPersistenceImpl.getString(
            FAKE_GROUP_KEY,
            null
        )
        // When nothing is stored, or the JSON fails to parse, the map stays empty and every
        // default type counts as not yet created.
        if (!localString.isNullOrEmpty()) {
            runCatching {
                val type = object : TypeToken<HashMap<String, ArrayList<Int>>>() {}.type
                val jsonObject = try {
                    Gson().fromJson<HashMap<String, ArrayList<Int>>>(localString, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                userFakeGroupMap.putAll(jsonObject ?: mapOf())
            }

        }
    }

    fun getGroupDefaultName(groupType:Int): String? {
        // Returns null for any code outside 100–104.
        return groupFakeGroup[groupType]
    }

    fun getNeedsFakeGroups(): MutableList<Group> {
        // A user with no record gets all five. For example, a saved [100, 102] yields placeholders
        // for 101, 103 and 104.
        val needsGroupFakes = userFakeGroupMap[UserInfoManager.userId] ?: ArrayList()
        val result = ArrayList<Group>()
        for (i in 0 until groupFakeGroup.size()) {
            if (!needsGroupFakes.contains(groupFakeGroup.keyAt(i))) {
                result.add(
                    Group(
                    groupName = groupFakeGroup.valueAt(i),
                        type = groupFakeGroup.keyAt(i)
                ))
            }
        }
        return result
    }

    fun needsFakeGroup(): Boolean {
        // Compares counts only. Saved codes are unique known types, so 5 saved means none are
        // needed.
        return (userFakeGroupMap[UserInfoManager.userId]?.size ?: 0) < groupFakeGroup.size()
    }

    fun saveHasFakeGroup(groupType:Int) {
        // Unknown type codes are ignored and nothing is persisted.
        if (groupFakeGroup.indexOfKey(groupType) >= 0 ) {
            val userFakeGroups = userFakeGroupMap[UserInfoManager.userId] ?: ArrayList()
            if (!userFakeGroups.contains(groupType)) {
                userFakeGroups.add(groupType)
            }
            // The list is put back because it may be newly created; then the full map, for all
            // users, is saved.
            userFakeGroupMap[UserInfoManager.userId ?: ""] = userFakeGroups
            MMKVPersistenceImpl.put(FAKE_GROUP_KEY, userFakeGroupMap.toJson())
        }

    }

}
