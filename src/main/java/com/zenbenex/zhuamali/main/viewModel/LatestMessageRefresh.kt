/*
 * Serves as a callback for a loaded message list: it finds the newest message's send time and
 * passes it, together with the stored group-tool response and type list, to updateGroupTools.
 */
package com.zenbenex.zhuamali.main.viewModel

import androidx.lifecycle.viewModelScope

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityShowBean
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.launch

/**
 * 最新消息刷新处理器
 *
 * 封装消息返回后的刷新逻辑，对消息按发送时间降序排序并获取最新消息的发送时间，
 * 然后调用 updateGroupTools 更新工具数据。
 *
 * @param model ViewModel实例
 * @param info 群组信息响应
 * @param refreshToolsTypeList 需要刷新的工具类型列表
 */
internal class LatestMessageRefresh(private val model: MainViewModel,
                                    private val info: Response<ActivityShowBean>?,
                                    private val refreshToolsTypeList: List<String>,
) : (List<UiMessage>?) -> Unit {

    /**
     * 执行消息刷新处理
     *
     * @param list 消息列表
     */
    override fun invoke(list: List<UiMessage>?)
    {
        // Sorting newest-first makes the first element the latest, while a null or empty list
        // leaves latestMsgTime at orDefault's fallback.
        val result = list?.sortedByDescending { it.sentTime }
        val latestMsgTime = result?.firstOrNull()?.message?.sentTime.orDefault()
        // Launching a coroutine here lets this non-suspend callback call the suspend update.
        model.viewModelScope.launch {
            model.updateGroupTools(
                info,
                refreshToolsTypeList,
                latestMsgTime.orDefault()
            )
        }
    }
}
