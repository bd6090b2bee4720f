/*
 * Builds the member preview for a viewer who is not the owner: a capped slice of members, plus one
 * type-1 tile when the viewer is in the group.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend

class GroupMemberConversationDetailFragment : AGroupConversationDetailFragment() {
    override fun refreshGroupDetail(it: GroupDetailBean) {
        val temp = arrayListOf<Friend>()
        // The tile takes one slot when in the group; e.g. userCount 10 and isInGroup gives 7
        // members, the tile and flMore.
        val maxMember = if (it.isInGroup) 7
        else 8
        if (it.userCount > maxMember) {
            viewBind.flMore.makeVisible()
            // subList needs groupMembers to hold at least maxMember entries whenever userCount
            // exceeds it.
            temp.addAll(it.groupMembers.subList(0, maxMember))
        } else {
            viewBind.flMore.makeGone()
            temp.addAll(it.groupMembers)
        }
        if (it.isInGroup) {
            temp.add(Friend(type = 1))
        }
        memberAdapter.submitList(temp)
    }

}
