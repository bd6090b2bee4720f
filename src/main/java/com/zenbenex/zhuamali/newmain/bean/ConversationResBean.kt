/*
 * Holds one conversation as returned by the server, mapped from JSON by the Gson field names and
 * passable between components as a Parcelable, and cached under an id built from its type and
 * conversation id. Two pieces of state are changed in place after creation: a short list of shown
 * members, kept sorted by send time and capped at four, and a per-user map of recall times.
 * Equality and hashing use only a subset of the fields.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.conversation.bean.UserSticker
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.manager.ICacheBean
import com.zenbenex.zhuamali.utils.LogUtils
import java.util.Collections
import java.util.Objects
import kotlinx.parcelize.Parcelize

/**
 * 会话接口返回实体类
 *
 * @property converId String?
 * @property converName String?
 * @property quit Int?
 * @property quitType Int?
 * @property nickname String?
 * @property notename String?
 * @property isDestroyed Boolean?
 * @property lastInfo LastInfo?
 * @property converType Int?
 * @property groupId Long?
 * @property bgColor String?
 * @property mute Int?
 * @property stickers ArrayList<UserSticker>?
 * @property showMembers List<Friend>?
 * @property recallInfo Map<String, Long>? //撤回信息
 */
@Keep
@Parcelize
data class ConversationResBean(
	@SerializedName("conver_id") val converId: String?,
	@SerializedName("conver_name") var converName: String?,
	@SerializedName("quit") var quit: Int?,
	@SerializedName("quit_type") val quitType: Int?,
	@SerializedName("nickname") val nickname: String?,
	@SerializedName("notename") val notename: String?,
	@SerializedName("is_destroyed") val isDestroyed: Boolean?,
	@SerializedName("last_info") val lastInfo: LastInfo?,
	@SerializedName("conver_type") val converType: Int?,
	@SerializedName("group_id") val groupId: Long?,
	@SerializedName("bg_color") var bgColor: String?,
	@SerializedName("mute") var mute: Int?,
	@SerializedName("stickers") var stickers: ArrayList<UserSticker>?,
	@SerializedName("show_members") private var _showMembers: List<Friend>?,
	@SerializedName("recall_info") var recallInfo: Map<String, Long>?,
	) : Parcelable, ICacheBean {
	
	/**
	 * Returns a new list sorted by sendTimestamp on each read; the backing list itself is not
	 * reordered here.
	 */
	val showMembers: List<Friend>?
		get() {
			return _showMembers?.sortedBy { it.sendTimestamp }
		}

	/**
	 * With converType 1 and converId "abc" the id is "1_abc"; a null converId gives "1_", and a
	 * null converType yields "null_abc".
	 */
	override val id: String
		get() = "${converType}_${converId ?: ""}"

	// 只比较部分字段
	override fun equals(other: Any?): Boolean {
		// quit, quitType, mute, nickname, notename, isDestroyed and lastInfo are ignored, so two
		// beans differing only in those compare equal.
		if (other is ConversationResBean) {
			return converId == other.converId && converName == other.converName
					&& converType == other.converType && groupId == other.groupId
					&& bgColor == other.bgColor && stickers == other.stickers
					&& _showMembers == other._showMembers
					&& recallInfo == other.recallInfo
		}
		return super.equals(other)
	}

	/**
	 * Hashes exactly the fields compared in equals, so equal beans share a hash code.
	 */
	override fun hashCode(): Int {
		return Objects.hash(converId, converName, converType, groupId, bgColor, stickers, _showMembers, recallInfo)
	}
	
	fun updateShowMembers(friend: Friend) {
		LogUtils.debug("hyj", "--->:  showMembers0000:${friend.userId},${friend.dress} null() called")
		// Friends with userId 0 or no dress are ignored and the list is left unchanged.
		if (friend.userId != 0L && friend.dress != null) {
			if (_showMembers.isNullOrEmpty()) {
				_showMembers = Collections.synchronizedList(ArrayList<Friend>())
				(_showMembers as MutableList<Friend>).add(friend)
				return
			}
			
			// An existing entry for the same userId is replaced, so each user appears at most
			// once.
			if (_showMembers?.find { it.userId == friend.userId } != null) {
				_showMembers?.find { it.userId == friend.userId }?.let {
					(_showMembers as MutableList<Friend>).remove(it)
				}
			}
			(_showMembers as MutableList<Friend>).add(friend)
			if ((_showMembers as MutableList<Friend>).size > 1) {
				(_showMembers as MutableList<Friend>).sortBy { it.sendTimestamp }
			}
			// Runs after sorting, so index 0 holds the earliest sendTimestamp; adding a fifth
			// member drops the oldest and leaves four.
			if ((_showMembers as MutableList<Friend>).size > 4) {
				(_showMembers as MutableList<Friend>).removeAt(0)
			}
		}
	}

	fun getRecallTime(userId: String): Long? {
		return recallInfo?.get(userId)
	}

	/**
	 * The map is created on first use; a later call for the same userId overwrites the earlier
	 * time.
	 */
	fun updateRecllInfo(userId: String, recallTime:Long) {
		if (recallInfo == null) {
			recallInfo = mutableMapOf()
		}
		recallInfo.apply {
			(this as MutableMap)[userId] = recallTime
		}
		LogUtils.debug("hyj", "--->:  updateRecllInfo1111:${recallInfo} null() called")
	}
	/**
	 *
	 * @return Boolean 免打扰
	 */
	fun isMute(): Boolean {
		// Only the value 1 means muted; null or any other value returns false.
		return mute == 1
	}
	
	/**
	 *
	 * @return Boolean 是否退群
	 */
	fun isQuit(): Boolean {
		// Only the value 1 means the user has quit; null or any other value returns false.
		return quit == 1
	}
	
}
