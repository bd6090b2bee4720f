/*
 * Keeps per-user caches of group details, one-to-one conversation cards and mention drafts in
 * memory, with each cache stored as a JSON string in MMKV. It also broadcasts group name, status
 * and mute changes as shared flows. Each cache is an ArrayMap keyed by the current user's id
 * joined to the target id. The caches are loaded from storage once, on the first public access,
 * through initCacheMap. Every write updates the in-memory map and then stores the whole map as
 * JSON again under its storage key.
 */
package com.zenbenex.zhuamali.conversation

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.im.bean.MentionedInfoBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ConversationDetailManager private constructor() {

    companion object {
        // 懒加载
        val instance: ConversationDetailManager by lazy {
            // Single shared instance, created on first access to instance; the private constructor
            // keeps other code from making more.
            ConversationDetailManager()
        }
    }

    /**
     * Set before loading starts, so storage is read only once per process, even if a loader finds
     * unreadable data.
     */
    private var hasInit = false

    /**
     * 群成员缓存
     */
    private val groupCacheKey = "group_cache_key"

    /**
     * 会话卡片
     */
    private val conversationCardCacheKey = "group_cache_key"

    /**
     * 到达被@的社区草稿箱
     */
    private val groupMentionCacheKey = "group_mentioned_info"

    /**
     * Created lazily on first use, so change events are emitted on the main thread.
     */
    private val scope: CoroutineScope by lazy { MainScope() }

    /**
     * No replay or buffer is configured, so an emit reaches only collectors active at that moment;
     * a value posted with no collector is lost.
     */
    private val nameFlow = MutableSharedFlow<Pair<String, String>>()

    private val statusFlow = MutableSharedFlow<Pair<String, GroupStatus>>()

    private val muteFlow = MutableSharedFlow<Pair<String, Boolean>>()

    /**
     * Passes on only events whose first element matches targetId, e.g. posting ("g1", "A") reaches
     * a collector for "g1" but not one for "g2".
     */
    fun obtainNameChange(targetId: String): Flow<String> = nameFlow
        .filter { it.first == targetId }
        .map { it.second }

    fun obtainStatusChange(): Flow<Pair<String, GroupStatus>> = statusFlow

    fun obtainStatusChange(targetId: String): Flow<GroupStatus> = statusFlow
        .filter { it.first == targetId }
        .map { it.second }

    fun obtainMuteChange(): Flow<Pair<String, Boolean>> = muteFlow

    fun obtainMuteChange(targetId: String): Flow<Boolean> = muteFlow
        .filter { it.first == targetId }
        .map { it.second }

    fun postGroupStatusChange(targetId: String, status: GroupStatus) {
        // Launched on the scope so callers need not be in a coroutine; emit suspends there until
        // the current collectors take the value.
        scope.launch {
            statusFlow.emit(targetId to status)
        }
    }

    fun postNameChange(
        targetId: String, // 群组id
        name: String, // 新群名称
    ) {
        scope.launch {
            nameFlow.emit(targetId to name)
        }
    }

    fun postMuteChange(
        targetId: String, // 群组id
        status: Boolean, // true 全员禁言
    ) {
        scope.launch {
            muteFlow.emit(targetId to status)
        }
    }


    private val groupMap by lazy {
        ArrayMap<String, GroupDetailBean>()
    }

    private val conversationMap by lazy {
        ArrayMap<String, ConversationInfo>()
    }

    private val groupDraftMap by lazy {
        ArrayMap<String, List<MentionedInfoBean>>()
    }

    /**
     * Prefixes the current user id so several accounts can share one stored map without clashing,
     * e.g. user "42" and target "g1" give "42__g1".
     */
    private fun getLocalKey(key: String): String {
        return "${UserInfoManager.userId}__" + key
    }

    /**
     * Loads all three caches on first use; later calls return at once, so maps changed in memory
     * are not overwritten from storage.
     */
    private fun initCacheMap() {
        if (hasInit) return
        hasInit = true
        initGroupCache()
        initConversationCache()
        initGroupDraftCache()
    }

    private fun initConversationCache() {
        val formatStr =
            MMKVPersistenceImpl.getString(conversationCardCacheKey, "")
        // With nothing stored, the map is left as is; otherwise it is cleared before parsing, so
        // unreadable JSON leaves it empty rather than half filled.
        if (formatStr.isNullOrEmpty()) return
        conversationMap.clear()
        runCatching {
            val map: ArrayMap<String, ConversationInfo>? = try {
                Gson().fromJson<ArrayMap<String, ConversationInfo>>(formatStr, object :
                    TypeToken<ArrayMap<String, ConversationInfo>>() {}.type)
            } catch (e: Exception) {
                // Parse errors are only printed, and the map goes on empty.
                e.printStackTrace()
                null
            }
            conversationMap.putAll(map ?: emptyMap())
        }
    }

    /**
     * Same loading rules as initConversationCache, applied to group details.
     */
    private fun initGroupCache() {
        val formatStr =
            MMKVPersistenceImpl.getString(groupCacheKey, "")
        if (formatStr.isNullOrEmpty()) return
        groupMap.clear()
        runCatching {
            val map: ArrayMap<String, GroupDetailBean>? = try {
                Gson().fromJson<ArrayMap<String, GroupDetailBean>>(formatStr, object :
                    TypeToken<ArrayMap<String, GroupDetailBean>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            groupMap.putAll(map ?: emptyMap())
        }
    }

    /**
     * Same loading rules as initConversationCache, applied to mention draft lists.
     */
    private fun initGroupDraftCache() {
        val formatStr =
            MMKVPersistenceImpl.getString(groupMentionCacheKey, "")
        if (formatStr.isNullOrEmpty()) return
        groupDraftMap.clear()
        runCatching {
            val map: ArrayMap<String, List<MentionedInfoBean>>? = try {
                Gson().fromJson<ArrayMap<String, List<MentionedInfoBean>>>(formatStr,
                    object : TypeToken<ArrayMap<String, List<MentionedInfoBean>>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            groupDraftMap.putAll(map ?: emptyMap())
        }
    }

    private fun removeGroupCache(targetId: String) {
        initCacheMap()
        groupMap.remove(getLocalKey(targetId))
        saveGroupCache()
    }

    /**
     * Writes the remaining drafts at once, so a removed draft does not come back on the next load.
     */
    private fun removeGroupDraft(targetId: String) {
        groupDraftMap.remove(getLocalKey(targetId))
        MMKVPersistenceImpl.put(groupMentionCacheKey, groupDraftMap.toJson())
    }

    private fun saveConversationCache() {
        MMKVPersistenceImpl.put(conversationCardCacheKey, conversationMap.toJson())
    }

    private fun saveGroupCache() {
        MMKVPersistenceImpl.put(groupCacheKey, groupMap.toJson())
    }

    /**
     * 获取单聊会话卡片信息
     */
    fun getConversationDetail(targetId: String): ConversationInfo? {
        initCacheMap()
        return conversationMap[getLocalKey(targetId)]
    }

    /**
     * 草稿
     */
    fun getDraft(targetId: String): List<MentionedInfoBean>? {
        initCacheMap()
        return groupDraftMap[getLocalKey(targetId)]
    }

    /**
     * 群信息
     */
    fun getGroupInfo(targetId: String): GroupDetailBean? {
        initCacheMap()
        return groupMap[getLocalKey(targetId)]
    }

    /**
     * 群成员
     */
    fun getGroupMembers(targetId: String): List<Friend>? {
        // Null when the group is not cached or its member list is null.
        initCacheMap()
        val friend = groupMap[getLocalKey(targetId)]
        return friend?.groupMembers
    }

    /**
     * 移除会话的一切数据，包括群、会话卡片、草稿
     */
    fun removeConversation(targetId: String) {
        // Removes the group, card and draft entries for this user and target, with each removal
        // written to storage straight away.
        initCacheMap()
        removeGroupCache(targetId)
        removeConversationCardInfo(targetId)
        removeGroupDraft(targetId)
    }

    /**
     * 移除会话卡片信息
     */
    fun removeConversationCardInfo(targetId: String) {
        initCacheMap()
        conversationMap.remove(getLocalKey(targetId))
        saveConversationCache()
    }

    /**
     * 存储会话卡片信息
     */
    fun saveConversationCardInfo(targetId: String, info: ConversationInfo?) {
        // A null card is ignored, leaving any earlier card for this target in place.
        if (info == null) return
        initCacheMap()
        conversationMap[getLocalKey(targetId)] = info
        MMKVPersistenceImpl.put(conversationCardCacheKey, conversationMap.toJson())
    }

    /**
     * 存储草稿
     */
    fun saveDraft(targetId: String, rangeList: List<MentionedInfoBean>) {
        initCacheMap()
        // An empty list deletes the draft rather than storing an empty entry, so getDraft then
        // returns null.
        if (rangeList.isEmpty()) {
            removeGroupDraft(targetId)
            return
        }
        groupDraftMap[getLocalKey(targetId)] = rangeList
        MMKVPersistenceImpl.put(groupMentionCacheKey, groupDraftMap.toJson())
    }

    /**
     * 保存群信息
     */
    fun saveGroup(targetId: String, groupDetailBean: GroupDetailBean) {
        initCacheMap()
        groupMap[getLocalKey(targetId)] = groupDetailBean
        saveGroupCache()
    }

    /**
     * 保存群成员
     */
    fun saveGroupMembers(targetId: String, members: List<Friend>) {
        initCacheMap()
        val group = groupMap[getLocalKey(targetId)]
        // Members are set only on a group already cached by saveGroup; for an unknown target
        // nothing changes, though the map is still written back.
        group?.apply {
            groupMembers = members
        }
        saveGroupCache()
    }

}
