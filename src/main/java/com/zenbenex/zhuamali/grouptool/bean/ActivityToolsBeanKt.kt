/*
 * Returns the ActivityType whose type equals the string exactly, else null.
 */
package com.zenbenex.zhuamali.grouptool.bean

fun activityType(type: String): ActivityType?{
    for (key in ActivityType.entries){
        if (key.type == type){
            return key
        }
    }
    return null
}
