/*
 * Binds a SaveAvatarError to the fragment, so that once an avatar path is known, invoking this
 * calls showPurchaseDialog with both.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.main.bean.SaveAvatarError

internal class ShowPurchaseDialogAction(
    private val fragment: ACardConversationFragment,
    private val error: SaveAvatarError,
    ) : (String)-> Unit {

    override fun invoke(avatarPath: String) {
        fragment.showPurchaseDialog(avatarPath, error)
    }
}
