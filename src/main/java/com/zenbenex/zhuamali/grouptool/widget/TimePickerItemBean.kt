/*
 * Wraps an hour or minute number as a picker row with no button: hours print as is, while minutes
 * are padded to two digits.
 */
package com.zenbenex.zhuamali.grouptool.widget

class TimePickerItemBean(
    val time: Int,
    val isHour:Boolean=true
) : SimplePickerItemBean {
    override fun getPickerItemText(): String? {
        return if(isHour){
            "$time"
        }else{
            String.format("%02d",time)
        }
   }

    override fun isShowBtn(): Boolean? {
        return false
    }
}
