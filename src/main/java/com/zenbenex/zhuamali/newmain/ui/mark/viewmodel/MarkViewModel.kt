/*
 * Fetches the mood center and two unread counts, and emits each result through its own shared
 * flow. The flows have no replay, so only collectors active at the moment of emission receive a
 * value. A missing count is emitted as 0.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 点滴页顶部：我的心情卡片、点滴互动未读数和贴贴未读数
 */
class MarkViewModel : BaseViewModel() {

    /**
     * No replay: a collector that starts after an emission sees nothing until the next fetch.
     */
    val moodCenterBean = MutableSharedFlow<MoodCenterBean?>()

    val stampInboxNum = MutableSharedFlow<Int>()

    val cuddleUnreadNum = MutableSharedFlow<Int>()

    fun getMoodCenter() {
        HttpManager.dramalyApi.getMoodCenter()
            .withScope(viewModelScope)
            .onSuccess { moodCenterBean.emit(it?.data) }
            .onFailure { true }
    }

    fun getStampInboxNum() {
        HttpManager.dramalyApi.getStampInboxNum()
            .withScope(viewModelScope)
            .onSuccess { stampInboxNum.emit(it?.data?.unReadNum ?: 0) }
            .onFailure { true }
    }

    fun getCuddleUnreadCount() {
        HttpManager.dramalyApi.getCuddleUnreadCount()
            .withScope(viewModelScope)
            .onSuccess { cuddleUnreadNum.emit(it?.data?.unReadNum ?: 0) }
            .onFailure { true }
    }

    // 查看过贴贴记录后清零
    fun clearCuddleUnreadCount() {
        HttpManager.dramalyApi.clearCuddleUnreadCount()
            .withScope(viewModelScope)
            .onSuccess { cuddleUnreadNum.emit(0) }
            .onFailure { true }
    }
}
