/*
 * Maps each approver source kind to the string value used to match fromType.
 */
package com.zenbenex.zhuamali.newmain.bean

enum class ApproverFromType(val value: String){
    STAMP("stamp"),
    Mood("mood")
}
