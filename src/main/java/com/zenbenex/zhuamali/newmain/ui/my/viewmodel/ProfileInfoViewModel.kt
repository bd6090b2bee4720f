/*
 * Fetches another user's mood-center data and republishes it to collectors, and sends a cuddle
 * request for a user. On a successful fetch, the returned user is copied into a Friend. That copy
 * takes the note name the friend manager already holds for that user, then goes back into the
 * friend manager before the whole bean is emitted. Both requests are run with viewModelScope.
 */
package com.zenbenex.zhuamali.newmain.ui.my.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleUserRequestBean
import com.zenbenex.zhuamali.utils.LogUtils
import kotlinx.coroutines.flow.MutableSharedFlow

class ProfileInfoViewModel : ViewModel() {
    /**
     * Has no replay, so a bean emitted before a collector subscribes is not delivered to it.
     */
    val moodCenterBean = MutableSharedFlow<MoodCenterBean>()
    fun getMoodCenter(userId: Long) {
        HttpManager.dramalyApi.getMoodCenterOther(userId)
            .withScope(viewModelScope)
            .onSuccess {
                it?.data?.let { moodCenterBean ->
                    moodCenterBean.user?.let { user ->
                        // 通过 JSON 复制一份新的 Friend 对象
                        val json = user.toJson()
                        // A null or empty JSON string, or a parse failure, leaves newUser null,
                        // which skips both the note-name merge and the friend update.
                        val newUser = json.takeIf { s -> !s.isNullOrEmpty() }?.let { s ->
                            try {
                                Gson().fromJson<Friend>(s, object : TypeToken<Friend>() {}.type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        newUser?.apply {
                            // The cached note name is carried over so the copy handed to
                            // updateFriend keeps the local note name rather than the server's.
                            val friend = friendRelationManager.getFriend(newUser.userId)
                            friend?.let {
                                newUser.noteName = friend.noteName
                            }
                        }
                        newUser?.apply {
                            friendRelationManager.updateFriend(this)
                        }
                        LogUtils.debug("hyj", "--->: newUser:${newUser?.isDestroyed}  null() called")
                    }
                    // Emitted even when user is null or its copy failed; nothing is emitted when
                    // data is null.
                    this@ProfileInfoViewModel.moodCenterBean.emit(moodCenterBean)
                }
            }.onFailure {
                false
            }
    }

    /**
     * Only userId and count come from the caller; the success result is not used.
     */
    fun moodCuddleUser(userId: Long, count: Int) {
        // 这里请求固定传1
        val newMoodCuddleUserRequestBean =
            MoodCuddleUserRequestBean(
                userId,
                1,
                count
            )
        HttpManager.dramalyApi.moodCuddleUser(newMoodCuddleUserRequestBean)
            .withScope(viewModelScope)
            .onSuccess {

            }
            .onFailure {
                false
            }
    }
}
