/*
 * Mirrors changes in an observable list of UiMessage into the whisper adapter of
 * AppointmentActivity. Each list callback posts its adapter update to the rvWhisper view, so the
 * adapter is only changed on the UI thread, in the order the updates were posted. The companion
 * helpers make the actual adapter calls.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.grouptool.bean.ObservableList
import com.zenbenex.zhuamali.im.UiMessage

class  WhisperMessageListener(private val activity:AppointmentActivity):ObservableList.OnListChangedListener<UiMessage> {
    companion object{
        fun removeWhisperItem(activity:AppointmentActivity,message:UiMessage){
            activity.whisperAdapter.remove(message)
        }
        fun addWhisperRange(activity:AppointmentActivity,position:Int  , message:Collection<UiMessage>){
            activity.whisperAdapter.addAll(position, message)
            // After a bulk insert it jumps to position 0, whatever position the range went in at.
            activity.viewBind.rvWhisper.scrollToPosition(0)
        }
        fun addWhisperItem(activity:AppointmentActivity,message:UiMessage){
                activity.whisperAdapter.add(message)
        }
        fun insertWhisperItem(activity:AppointmentActivity,position:Int  , message:UiMessage){
            activity.whisperAdapter.add(position, message)
        }
    }
    override fun onItemRemoved(item: UiMessage) {
       activity.viewBind.rvWhisper.post { removeWhisperItem(activity,item) }
    }
    override fun onItemAdded( item: UiMessage) {
        activity.viewBind.rvWhisper.post { addWhisperItem(activity,item) }
    }
    override fun onItemAdded(index:Int  , item: UiMessage) {
            activity.viewBind.rvWhisper.post { insertWhisperItem(activity,index,item) }
    }
    override fun onRangeAdd(item: Collection<UiMessage>, position: Int) {
        activity.viewBind.rvWhisper.post { addWhisperRange(activity,position,item) }
    }
}
