/*
 * Reacts to a tap on the fission entry. A showStatus of 3 shows the get dialog at once. Any other
 * status hands the info dialog to DialogQueueManager with the value 300. Both branches then hide
 * groupFission.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.utils.DialogQueueManager

internal class FissionInfoClickListener(private val info: FissionInfo, private val activity: MainActivity) :
        Function1<View, kotlin.Unit> {

        override fun invoke(it: View) {
            if (info.showStatus == 3) {
                activity.showFissionGetDialog(info)
                activity.viewBind.groupFission.makeGone()
            } else {
                DialogQueueManager.showFissionInfoDialog(info, 300, activity)
                activity.viewBind.groupFission.makeGone()
            }
        }
    }
