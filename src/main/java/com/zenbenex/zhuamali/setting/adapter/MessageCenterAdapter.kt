/*
 * Shows message-center entries in a RecyclerView through a multi-item adapter that registers one
 * view type, and every item's messageType maps to it. The binder picks an intro string from the
 * audit type in the item's display info, fills in the group name, and shows the audit timestamp as
 * a date. setEmptyView turns on the adapter's state view with a caller-supplied layout.
 */
package com.zenbenex.zhuamali.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMessagecenterSystemLayoutBinding
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.bean.AuditType
import com.zenbenex.zhuamali.friend.bean.MessageCenterBean
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageCenterAdapter : BaseMultiItemAdapter<MessageCenterBean>() {

    companion object {
        /**
         * This is the only registered type, so convertType must return it for every item.
         */
        const val ITEM_TYPE_SYSTEM = 5
    }

    init {
        addItemType(ITEM_TYPE_SYSTEM,
            object : OnMultiItemAdapterListener<MessageCenterBean, SystemVH> {

                override fun onBind(holder: SystemVH, position: Int, item: MessageCenterBean?) {
                    // This is the default text, kept for null items, null display info or any
                    // unmatched audit type; a missing group name is passed as an empty string.
                    var intro = getString(R.string.your_message_posted_in, item?.displayInfo?.groupName?:"")
                    val auditTime: Long? = item?.displayInfo?.auditTimestamp
                    val auditType= item?.displayInfo?.auditType
                    // The audit type is compared with each AuditType value in turn, and the first
                    // match replaces the default intro.
                    if (auditType == AuditType.ALBUM.value) {
                        intro= getString(R.string.your_album_posted_in,item?.displayInfo?.groupName?:"")
                    } else if (auditType == AuditType.MEMORY.value) {
                        intro= getString(R.string.your_memory_posted_in,item?.displayInfo?.groupName?:"")
                    } else if (auditType == AuditType.APPOINTMENT.value) {
                        // The appointment text is built without the group name, unlike the other
                        // branches.
                        intro= getStrRes(R.string.your_appointment_posted_in)
                    }
                    holder.viewBinding.introTextView.text=intro
                    // A null timestamp leaves the date view empty rather than showing a formatted
                    // epoch.
                    holder.viewBinding.dateTextView.text= convertDate(auditTime)
                }

                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): SystemVH {
                    val viewBinding =
                        ItemMessagecenterSystemLayoutBinding.inflate(LayoutInflater.from(context),parent,false)
                    return SystemVH(viewBinding)
                }
            }
        ).onItemViewType { position, list ->
            convertType(list[position].messageType)
        }
    }
    /**
     * Treats time as epoch milliseconds and formats it as a four-digit year, two-digit month and
     * two-digit day joined by slashes, using the device's default locale and time zone.
     */
    private fun convertDate(time: Long?): String {
        if (time==null){
            return ""
        }
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not safe to share across threads.
        val sdf: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return sdf.format(Date(time))
    }

    /**
     * Both the "audit_result" branch and the else branch return ITEM_TYPE_SYSTEM, so any
     * messageType, including null, binds with SystemVH.
     */
    private fun convertType(type: String?): Int {
        if (type== "audit_result"){
            return ITEM_TYPE_SYSTEM
        }else{
            return ITEM_TYPE_SYSTEM
        }
    }

    /**
     * Enables the library's state view so that emptyLayoutId can be shown in place of rows when
     * the list has no items.
     */
    fun setEmptyView(context: Context, @LayoutRes emptyLayoutId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, emptyLayoutId)

    }


    class SystemVH(val viewBinding:ItemMessagecenterSystemLayoutBinding): RecyclerView.ViewHolder(viewBinding.root)


}
