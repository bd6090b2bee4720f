/*
 * Describes a tab: normal and selected drawables, its TabType, and whether it has its own page.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.DrawableRes

class TabBean(
    @DrawableRes
    val normalRes:Int,
    @DrawableRes
    val selectedRes:Int,
    var tabName: TabType,

    /**
     *  是否有自己的页面内容
     */
    var hasOwnPage:Boolean = false
) {



}
