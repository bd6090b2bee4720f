/*
 * Lists the share targets a ShareView can report, each with an integer code. getReqeustType maps
 * each target to a short request string.
 */
package com.zenbenex.zhuamali.widget

enum class ShareType(private val value: Int) {
    WECHART(1), WECHART_GROUP(2), WECHART_FIREND_SQUARE(3), COPY_LINK(3), SHARE_MORE(4), SAVE_LOCAL(
        5
    );

    fun getValue() = value

    /**
     * The three WeChat targets give "wx" and SHARE_MORE gives "more". COPY_LINK and SAVE_LOCAL
     * fall to else and give an empty string.
     */
    fun getReqeustType() =
        when (this) {
            WECHART, WECHART_GROUP -> {
                "wx"
            }

            WECHART_FIREND_SQUARE -> {
                "wx"
            }

            SHARE_MORE -> {
                "more"
            }

            else -> {
                ""
            }
        }
}
