package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.main.bean.SaveAvatarError

/**
 * Opens the mall dialog for the given value and the save error [bean].
 */
internal class MallDialogAction(
    private val activity: EditMoodActivity,
    private val bean: SaveAvatarError,
) : (String) -> Unit {
    /**
     * Every value passed in is paired with the same save error bean.
     */
    override fun invoke(action: String) {
        activity.showMallDialog(action, bean)
    }
}
