/*
 * Keeps the state of one appointment screen: its detail, a cache of participants and the reporting
 * of online time to the server. loadAppointmentDetail fills both the ordered participant list and
 * the id-keyed lookup, then emits the detail on detailFlow. initOnlineTime must run first, since
 * it sets the appointment id that every time report sends. Its first call reports a join and
 * starts a 30-second loop, and later calls report online. onDestroy clears the caches, stops the
 * loop and reports offline.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import android.util.LongSparseArray

import androidx.lifecycle.viewModelScope

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.AppointmentClearUnreadRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentDetailBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentFullUserRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeRequestBean
import com.zenbenex.zhuamali.grouptool.bean.OnlineType
import com.zenbenex.zhuamali.grouptool.floatPop.floatManager
import com.zenbenex.zhuamali.manager.HttpManager

import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AppointmentViewModel : BaseViewModel() {

    /**
     * No replay is configured, so detail and duration values emitted while nothing is collecting
     * are not kept for later collectors.
     */
    val detailFlow = MutableSharedFlow<AppointmentDetailBean>()
    val timeFlow = MutableSharedFlow<Long>()

    private var appointmentId: Long = 0

    private val userList by lazy {
        ArrayList<Friend>()
    }
    private var onlineJob: Job? = null
    /**
     * Keyed by userId, and only clearUserCache empties it, so users dropped from userList by
     * removeUser can still be looked up here.
     */
    private val fullUser by lazy {
        LongSparseArray<Friend>()
    }

    private fun startInterval() {
        // The loop runs in floatManager.ioScope rather than viewModelScope, so it ends only when
        // onlineJob is cancelled in onDestroy.
        onlineJob = floatManager.ioScope.launch {
            while (isActive) {
                // The loop waits before each report, so the first ONLINE report comes 30 s after
                // start, and the JOIN_IN report in initOnlineTime covers time zero.
                delay(30000L)
                updateOnlineTime(OnlineType.ONLINE.type)
            }
        }
    }

    private fun updateOnlineTime(online: Int) {
        HttpManager.dramalyApi
            .appointmentOnlineTime(
                AppointmentOnlineTimeRequestBean(
                    appointmentId = appointmentId, online = online
                )
            )
            .withScope(viewModelScope)
            .onFailure { true }
            .onCompleted { result, error ->
                val duration = result?.data?.duration ?: return@onCompleted
                // A value is emitted only when the response carries a duration, so empty or failed
                // responses leave timeFlow silent.
                timeFlow.emit(duration)
            }
    }

    fun addUser(user: Friend) {
        fullUser.put(user.userId, user)
        if (userList.contains(user)) {
            userList.removeIf { it.userId == user.userId }
        }
        // Removing any earlier entry before the add moves a re-added user to the end of the list,
        // marked online.
        user.isOnline = true
        userList.add(user)
    }

    fun clearUnread(
        groupId: Long,
        appointmentId: Long,
        imGroupId: String
    ) {
        HttpManager.dramalyApi
            .clearAppointmentUnread(
                AppointmentClearUnreadRequestBean(
                    groupId = groupId, appointmentId = appointmentId, appointmentGroupId = imGroupId
                )
            ).onFailure { false }
            .withScope(viewModelScope)
            .onCompleted { result, error ->

            }
    }

    fun clearUserCache() {
        userList.clear()
        fullUser.clear()
    }

    fun getAitUser(userId: String?): Friend? {
        if (userId.isNullOrEmpty()) return null
        // Only the cache is consulted, with no server fallback as in getUsr.
        return fullUser[userId.toLong()]
    }

    fun getOnlineSortedList(): List<Friend> {
        val onlineUser = userList.filter { it.isOnline }
        // Earliest joiner comes first; getTotalUser orders the other way, newest first.
        return onlineUser.sortedBy { it.jointime }
    }

    fun getTotalUser(): MutableList<Friend> {
        val newUserList = mutableListOf<Friend>()
        for (friend in userList) {
            // The returned list is a new one of copies, so sorting it here leaves userList in its
            // order.
            val newUser = friend.copy()
            newUserList.add(newUser)
        }
        if (newUserList.size > 1) {
            newUserList.sortByDescending { it.jointime }
        }
        return newUserList
    }

    suspend fun getUsr(userId: Long?): Friend? {
        // A null or 0 id returns null with no cache or server lookup.
        if (userId == null || userId == 0L) return null
        return suspendCancellableCoroutine { continuation ->
            val user = fullUser[userId]
            if (user != null) {
                continuation.resume(user)
                return@suspendCancellableCoroutine
            }
            HttpManager.dramalyApi
                .appointmentFullUser(
                    AppointmentFullUserRequestBean(
                        userIds = listOf(userId)
                    )
                ).onCompleted { result, error ->
                    val userList = result?.data
                    userList?.forEach {
                        fullUser.put(it.userId, it)
                    }
                    // Every returned user is cached, and the caller gets the first one, or null
                    // when the response has no data.
                    continuation.resume(userList?.firstOrNull())
                }
        }
    }

    fun initOnlineTime(appointmentId: Long) {
        this.appointmentId = appointmentId
        // onlineJob is null on the first call and again after onDestroy, so those calls report
        // JOIN_IN and start the loop.
        if (onlineJob == null) {
            updateOnlineTime(OnlineType.JOIN_IN.type)
            startInterval()
        } else {
            updateOnlineTime(OnlineType.ONLINE.type)
        }
    }

    fun loadAppointmentDetail(
        groupId: Long,
        appointmentId: Long
    ) {
        HttpManager.dramalyApi
            .getAppointmentDetail(groupId, appointmentId)
            .withScope(viewModelScope)
            .onCompleted { result, error ->
                if (error != null) {
                    return@onCompleted
                }
                result?.data?.also {
                    it.userList?.forEach { friend ->
                        fullUser.put(friend.userId, friend)
                        // Users already listed are not added twice, but their fullUser entry is
                        // replaced with the newly loaded one.
                        if (!userList.contains(friend)) {
                            userList.add(friend)
                        }
                    }
                    detailFlow.emit(it)
                }
            }
    }

    fun onDestroy() {
        clearUserCache()
        onlineJob?.cancel()
        onlineJob = null
        // This report runs after the loop is cancelled and sends the id from the last
        // initOnlineTime call.
        updateOnlineTime(OnlineType.OFFLINE.type)
    }

    fun removeUser(userId: Long?) {
        userList.removeIf { it.userId == userId }
    }
}
