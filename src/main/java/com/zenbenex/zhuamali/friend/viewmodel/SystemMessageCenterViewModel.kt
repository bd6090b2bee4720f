/*
 * Fetches the message-center list and clears unread counts through request, handing results to
 * caller callbacks. Notifications are marked read by calling the status API directly, with one id
 * or a list of ids.
 */
package com.zenbenex.zhuamali.friend.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.friend.bean.MessageCenterListBean
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.manager.HttpManager
import java.util.ArrayList

class SystemMessageCenterViewModel : BaseViewModel() {

    fun getMessageCenterList(
        onSuccess: ((MessageCenterListBean) -> Unit),
        onFailed: () -> Unit
    ) {
        // A null response is replaced with an empty MessageCenterListBean, so onSuccess always
        // gets a value.
        request(
            block = {
                HttpManager.dramalyApi.getMessageCenterList()
            },
            onSuccess = {
                onSuccess(it ?: MessageCenterListBean())
            },
            onFailed = {
                onFailed()
                false
            }
        )
    }

    fun clearUnreadCount(clearBean: ClearUnreadBean, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // Follows the list-fetch pattern, but its failure lambda returns true, not false, and
        // onSuccess gets no response value.
        request(
            block = {
                HttpManager.dramalyApi.clearUnreadCount(clearBean)
            },
            onSuccess = {
                onSuccess()
            },
            onFailed = {
                onFailed()
                true
            }
        )
    }

    /**
     * Sends isRead and isIgnored both as 1 for one commId, with no callbacks.
     */
    fun updateMessageStatusToRead(commId: Long){
        HttpManager.dramalyApi.updateNotificationStatus(
            UpdateNotificationStatus(
                isRead = 1,
                isIgnored = 1,
                commId = commId,
            )
            )
    }
    /**
     * Sends the same flags with commIds, updating several notifications in one call.
     */
    fun updateMessageStatusToRead(commIds: ArrayList<Long>){
        HttpManager.dramalyApi.updateNotificationStatus(
            UpdateNotificationStatus(
                isRead = 1,
                isIgnored = 1,
                commIds = commIds,
            )
        )
    }

}
