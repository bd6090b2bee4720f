/*
 * Maps each audit kind to the lowercase string it carries.
 */
package com.zenbenex.zhuamali.friend.bean

enum class AuditType(val value:String){
    ROOM("room"),
    ALBUM("album"),
    MEMORY("memory"),
    APPOINTMENT("appointment")
}
