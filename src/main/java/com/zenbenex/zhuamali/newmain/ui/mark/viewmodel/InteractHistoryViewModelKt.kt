/*
 * Maps a loaded page to a RequestState for the list view, and both overloads treat null like an
 * empty list.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

/**
 * 在列表加载完成时获取状态的拓展函数 默认情况为刷新
 * 刷新 列表为空 -> 暂无数据 否则 -> 刷新完成
 * 加载更多 列表为空 -> 无更多数据 否则 -> 加载完成
 */
internal fun List<*>?.getRequestState(
    isLoadMore: Boolean = false,
): RequestState {
    return if (isLoadMore) {
        if (isNullOrEmpty()) RequestState.NO_MORE_DATA
        else RequestState.LOAD_MORE_FINISH
    } else {
        if (isNullOrEmpty()) RequestState.NO_DATA
        else RequestState.REFRESH_FINISH
    }
}

/**
 * 同上 但列表不足一页时 -> 无更多数据
 */
internal fun List<*>?.getRequestState(
    isLoadMore: Boolean = false,
    pageSize: Int,
): RequestState {
    return if (isLoadMore) {
        // With pageSize 20, a page of 12 items gives NO_MORE_DATA, because a short page is taken
        // as the last one.
        if (isNullOrEmpty() || size < pageSize) RequestState.NO_MORE_DATA
        else RequestState.LOAD_MORE_FINISH
    } else {
        // On refresh, a short but non-empty page also gives NO_MORE_DATA instead of
        // REFRESH_FINISH.
        if (isNullOrEmpty()) RequestState.NO_DATA
        else if (size < pageSize) RequestState.NO_MORE_DATA
        else RequestState.REFRESH_FINISH
    }
}
