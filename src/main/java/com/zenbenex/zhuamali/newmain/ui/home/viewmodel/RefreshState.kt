/*
 * Outcomes a list refresh, load-more or cache load can report.
 */
package com.zenbenex.zhuamali.newmain.ui.home.viewmodel

enum class RefreshState{
    REFRESH_FINISH,
    LOADMORE_FINISH,

    //主要用来处理上拉加载，服务器没有更多数据的情况
    LOADMORE_NOT_DATA
    ,LOADCACHE_FINISH
}
