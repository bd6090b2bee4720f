package com.zenbenex.zhuamali.grouptool.bean

/**
 * Use type, not ordinal: OFFLINE is code 0 but is declared last.
 */
enum class OnlineType(val type: Int) {
    JOIN_IN(1),//进群
    ONLINE(2),//上线
    OFFLINE(0)//下线
    ;
}
