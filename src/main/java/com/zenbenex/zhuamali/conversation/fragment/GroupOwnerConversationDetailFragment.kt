/*
 * Builds the owner's member preview: at most six members, then the add and remove tiles from
 * fakeAddFriend and fakeDeleteFriend.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.fakeAddFriend
import com.zenbenex.zhuamali.friend.bean.fakeDeleteFriend

class GroupOwnerConversationDetailFragment : AGroupConversationDetailFragment() {
    override fun refreshGroupDetail(it: GroupDetailBean) {
        val temp = arrayListOf<Friend>()
        // Six members plus both tiles make eight items; e.g. userCount 9 shows members 0 to 5 and
        // flMore, while userCount 4 shows all four.
        if (it.userCount > 6) {
            viewBind.flMore.makeVisible()
            temp.addAll(it.groupMembers.subList(0, 6))
        } else {
            viewBind.flMore.makeGone()
            temp.addAll(it.groupMembers)
        }
        temp.add(fakeAddFriend())
        temp.add(fakeDeleteFriend())
        memberAdapter.submitList(temp)
    }

}
