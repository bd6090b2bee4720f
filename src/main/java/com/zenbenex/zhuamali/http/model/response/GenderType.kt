package com.zenbenex.zhuamali.http.model.response

/**
 * <pre>
 * desc   : 性别
 * </pre>
 */
enum class GenderType(val value: Int) {
    /**
      * 男
     */
    MAN(1),
    /**
     * 女
     */
    WOMAN(2),
    /**
     * 外星人
     */
    ALIEN(3),
    /**
     * 保密
     */
    SECRET(4),

    /**
     * 未知
     */
    NONE(0)
}
