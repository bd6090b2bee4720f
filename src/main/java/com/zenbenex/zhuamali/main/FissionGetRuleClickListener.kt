/*
 * Handles a tap on the dialog's rule text. It takes the first adapter item for which isMyRoom() is
 * true. When both that item and the activity's launcher exist, it launches RoomDetailActivity for
 * that item.
 */
package com.zenbenex.zhuamali.main

import android.content.Intent
import android.view.View
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.widget.CommonDialog

internal class FissionGetRuleClickListener(private val activity: MainActivity, private val dialog: CommonDialog) : Function1<View, kotlin.Unit> {
        override fun invoke(it: View) {
            val dataBean = activity.adapter.items.find { it.isMyRoom() }
            dataBean?.let {
                activity.launcher?.let { launcher ->
                    val intent = Intent(AppStateObservable.topActivity, RoomDetailActivity::class.java)
                    // The intent carries the room item, selects tab 1, asks for a refresh, and
                    // puts the activity's requestUpdateRoom value under its requestCodeKey.
                    intent.putExtra("room_info_key", it)
                    intent.putExtra("ROOM_SELECT_TAB", 1)
                    intent.putExtra("room_refresh_key", true)
                    intent.putExtra(activity.requestCodeKey, activity.requestUpdateRoom)
                    launcher.launch(intent)
                }
            }
            // The dialog is dismissed either way, even when no item or launcher was found.
            dialog.dismiss()
        }
    }
