package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.getImageUtil

/**
 * Collects the stickers from the mood card, saves the card as a `mood_{timestamp}.png`
 * image, checks new stickers and then creates the avatar.
 */
internal class MoodCardSaver(private val activity: EditMoodActivity) {
    /**
     * Stickers are stored before the card is drawn, and avatar creation always runs last.
     */
    suspend operator fun invoke() {
        val stickers = activity.viewBind.moodCard.stickers
        activity.editBean?.stickers = stickers
        // drawToBitmap needs the card laid out; names look like mood_<millis>.png.
        val moodCardPath = GlobalConfig.profileDir + "mood_" + System.currentTimeMillis() + ".png"
        activity.editBean?.moodImage = getImageUtil().saveToLocal(moodCardPath, activity.viewBind.moodCard.drawToBitmap())
        // Null stickers skip all checks; only stickers with isOld false are checked.
        stickers?.forEach {
            if (!it.isOld) {
                activity.checkHasExpertSticker(it)
            }
        }
        activity.createMyAvatar(AvatarCreatedCallback(activity))
    }
}
