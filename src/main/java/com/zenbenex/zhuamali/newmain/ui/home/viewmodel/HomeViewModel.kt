/*
 * Sends the home screen's conversation requests to the Dramaly HTTP API: fetching display data for
 * the conversation list, recalling every message in a single or group chat, and deleting all of
 * the user's own messages. Each method builds a request body, runs the call within viewModelScope,
 * and hands only the response's data field to onSuccess, or calls onFail with no error details.
 */
package com.zenbenex.zhuamali.newmain.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.ConverShowRequestListBean
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.bean.ConversationRequestBean
import com.zenbenex.zhuamali.newmain.bean.ConversationResListBean
import com.zenbenex.zhuamali.newmain.bean.DeleteMessageRequestBean
import com.zenbenex.zhuamali.newmain.bean.RecallBean

class HomeViewModel : ViewModel() {

    /**
     * Placeholder text; only this class can change it.
     */
    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    /**
     * Read-only view that observers of the view model see.
     */
    val text: LiveData<String> = _text


    /**
     * @description 获取会话列表的展示信息
     * @param [inList] List<ConversationRequestBean>
     */
    fun getConverShowList(
        inList: List<ConversationRequestBean>,
        onSuccess: (ConversationResListBean?) -> Unit,
        onFail: () -> Unit
    ) {
        HttpManager.getDramalyApi()
            .getConverShowList(ConverShowRequestListBean(inList))
            .withScope(viewModelScope)
            .onSuccess {
                // A null response reaches onSuccess as null, so callers must handle a null list.
                onSuccess(it?.data)
            }
            .onFailure {
                // The failure cause is not passed on, so callers can only tell that the call
                // failed.
                onFail()
                false
            }
    }
    
    
    /**
     * @description 全消息撤回--单聊
     * @param [conversationBean] ConversationBean
     */
    fun deleteSingleAllMessage(
        conversationBean: ConversationBean,
        onSuccess: (RecallBean?) -> Unit,
        onFail: () -> Unit
    ) {
        // targetId is sent twice: parsed as a Long, which is null when it is not numeric ("123"
        // gives 123, "abc" gives null), and as the raw string.
        val data = DeleteMessageRequestBean(
            conversationBean.targetId.toLongOrNull(),
            conversationBean.targetId
        )
        HttpManager.getDramalyApi()
            .singleRecallAll(data)
            .withScope(viewModelScope)
            .onSuccess {
                onSuccess(it?.data)
            }
            .onFailure {
                onFail()
                false
            }
    }


    /**
     * @description 全消息撤回--群聊
     * @param [conversationBean] ConversationBean
     */
    fun deleteGroupAllMessage(
        conversationBean: ConversationBean,
        onSuccess: (RecallBean?) -> Unit,
        onFail: () -> Unit
    ) {
        // Group recall leaves the numeric id null and adds the group id, which is null when
        // conversationResBean is absent.
        val data = DeleteMessageRequestBean(
            null,
            conversationBean.targetId,
            conversationBean.conversationResBean?.groupId
        )
        HttpManager.getDramalyApi()
            .groupRecallAll(data)
            .withScope(viewModelScope)
            .onSuccess {
                onSuccess(it?.data)
            }
            .onFailure {
                onFail()
                false
            }
    }

    /**
     * @description 全消息删除--自删消息
     * @param [conversationBean] ConversationBean
     */
    fun deleteSelfAllMessage(
        conversationBean: ConversationBean,
        onSuccess: (RecallBean?) -> Unit,
        onFail: () -> Unit
    ) {
        // Self-deletion sends neither the numeric id nor a group id, but adds the conversation
        // type's value.
        val data = DeleteMessageRequestBean(
            null,
            conversationBean.targetId,
            null,
            conversationBean.coversationType.value
        )
        HttpManager.getDramalyApi()
            .deleteSelfAllMessage(data)
            .withScope(viewModelScope)
            .onSuccess {
                onSuccess(it?.data)
            }
            .onFailure {
                onFail()
                false
            }
    }
}
