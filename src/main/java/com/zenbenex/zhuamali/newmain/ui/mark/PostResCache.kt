/*
 * Hands out display resources in rotation. getCurrentMoodText and getCurrentRes each read the
 * entry at their own AtomicInteger index, then advance that index and wrap it to 0 once it passes
 * the end of the list. The two rotations are independent. The mood strings are resolved once, when
 * the object is first used.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes

import java.util.concurrent.atomic.AtomicInteger

object PostResCache {

    val moodTextIndex = AtomicInteger(0)
    val moodTextList = arrayListOf(
        getStrRes(R.string.mood_state_res_1),
        getStrRes(R.string.mood_state_res_2),
        getStrRes(R.string.mood_state_res_3),
        getStrRes(R.string.mood_state_res_4),
        getStrRes(R.string.mood_state_res_5),
        getStrRes(R.string.mood_state_res_6)
    )

    fun getDestoryedMoodText(): String {
        return getStrRes(R.string.mood_state_destoryed)
    }


    fun getCurrentMoodText(): String {
        val text = moodTextList[moodTextIndex.get()]
        if (moodTextIndex.incrementAndGet() >= moodTextList.size) {
            moodTextIndex.set(0)
        }
        return text
    }

    val cuddleIndex = AtomicInteger(0)
    val cuddleResList = arrayListOf<Int>(
        R.raw.asset_close_001,
        R.raw.asset_close_002,
        R.raw.asset_close_003,
        R.raw.asset_close_004
    )

    fun getCurrentRes(): Pair<Boolean, Int> {
        val resId = cuddleResList[cuddleIndex.get()]
        // Entries 0 and 3 are reported as vertical. For example, index 3 returns (true,
        // asset_close_004) and resets the index to 0.
        val isVertical = (cuddleIndex.get() == 0|| cuddleIndex.get() == 3)
        if (cuddleIndex.incrementAndGet() >= cuddleResList.size) {
            cuddleIndex.set(0)
        }
        return Pair(isVertical,resId)
    }

}
