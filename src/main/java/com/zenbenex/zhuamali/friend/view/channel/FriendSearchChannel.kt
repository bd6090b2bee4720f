/*
 * Friend-search mode of ISearchChannel. showToast checks a found user and returns true once it has
 * shown a toast that blocks the add. handlerAddFriend sends a friend application through
 * SearchFriendsViewModel and reports the outcome as success(alreadyAdd) or fail(errorCode).
 */
package com.zenbenex.zhuamali.friend.view.channel

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.viewmodel.SearchFriendsViewModel
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils

class FriendSearchChannel : ISearchChannel {
    override fun showToast(bean: SearchFriendBean): Boolean {
        // The ids are compared as text, so a match means the user found their own account.
        if (bean.userInfo?.userId.toString() == UserInfoManager.getUserId()) {
            ToastUtils.show(getString(R.string.cannot_add_self_as_friend))
            return true
        }
        // status 1: already a friend
        if (bean.friendStatus == 1) {
            ToastUtils.show(getString(R.string.search_already_friend))
            return true
        }
        return false
    }

    override fun handlerAddFriend(
        params: Map<String, Any?>,
        viewModel: SearchFriendsViewModel,
        success: (alreadyAdd: Boolean) -> Unit,
        fail: (errorCode: Int) -> Unit
    ) {
        // params must hold a Long under "friendId", because this cast throws if the key is missing
        // or holds another type.
        val friendId = params["friendId"] as Long
        viewModel.applyFriend(friendId, {
            // success(false) is reported for every completed request, but the sent toast appears
            // only when the result flag is true.
            success.invoke(false)
            if (it) {
                showSendSuccessToast()
            }
        }, {
            // The already-friend error code is reported as success(true) rather than as a failure.
            if (it == ToastErrorCode.ERROR_USER_ALREADY_FRIEND.code){
                success.invoke(true)
            }else {
                fail.invoke(it)
            }
        })
    }

    override fun showSendSuccessToast() {
        ToastUtils.show(R.string.friend_add_sent_successfully)
    }

    override val title: String
        get() = getString(R.string.search_friends_title)

    override val searchHint: String
        get() = getString(R.string.search_friends_hint)

}
