/*
 * Defines the contract for search-and-add modes: the screen title and hint, a showToast pre-check
 * on a found user, and handlerAddFriend to send the request.
 */
package com.zenbenex.zhuamali.friend.view.channel

import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.viewmodel.SearchFriendsViewModel

//通过群聊天或者好友列表添加好友
interface ISearchChannel {
    fun showToast(bean: SearchFriendBean): Boolean
    fun handlerAddFriend(
        params: Map<String, Any?>,
        viewModel: SearchFriendsViewModel,
        success: (alreadyAdd: Boolean) -> Unit,
        fail: (errorCode: Int) -> Unit
    )

    fun showSendSuccessToast()

    val title: String

    val searchHint: String
}
