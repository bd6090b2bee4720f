/*
 * Gives subclasses a GroupMemberViewModel owned by the host activity, so fragments in one activity
 * share the same instance.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.viewModel.GroupMemberViewModel

abstract class AGroupMemberFragment<VB : ViewBinding> : BaseBindFragment<VB>() {

    /**
     * Falls back to this fragment as owner only while it has no activity.
     */
    val groupViewModel: GroupMemberViewModel by viewModels(ownerProducer = {
        //优先使用所在Activity的ViewModel
        this.activity ?: this
    })
}
