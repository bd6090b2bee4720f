/*
 * Close callback that ignores the dialog it receives and only clears the cached gift result.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.grouptool.GiftResultCache
import com.zenbenex.zhuamali.widget.CommonDialog

internal object RewardPopUpCloseHandler : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        GiftResultCache.removeGiftResult()
    }
}
