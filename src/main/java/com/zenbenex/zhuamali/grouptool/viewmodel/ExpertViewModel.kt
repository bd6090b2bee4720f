/*
 * Loads an expert's unlocked animations and their question history over HttpManager, keeping the
 * latest result of each in a field and publishing it through a shared flow. It also sends expert
 * questions, whose outcome goes to caller callbacks. Both getters serve the cached value unless
 * force is true; otherwise they request, store a successful result and emit it, or emit null on
 * error. The flows keep no replay, so collectors must already be subscribed when a getter runs or
 * the value is lost.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertHistoryBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertUnLockBean
import com.zenbenex.zhuamali.manager.HttpManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ExpertViewModel : BaseViewModel() {
    val historyFlow = MutableSharedFlow<ExpertHistoryBean?>()
    val expertAnimationsFlow = MutableSharedFlow<List<ExpertUnLockBean?>?>()
    var cache: ExpertHistoryBean? = null
    var expertAnimationsCache: List<ExpertUnLockBean?>? = null
    /**
     * A null expertId returns without emitting anything. The cache is not keyed by expertId, so a
     * call for another expert gets the cached list unless force is true.
     */
    fun getExpertAnimations(expertId: Long?, force: Boolean = false) {
        if (expertId != null) {
            if (!force && expertAnimationsCache != null) {
                // emit is a suspending call, so the cached value is sent from a coroutine.
                viewModelScope.launch {
                    expertAnimationsFlow.emit(expertAnimationsCache)
                }
                return
            }
            HttpManager.dramalyApi.getExpertAnimations(ExpertRequestBean(expertId))
                .withScope(viewModelScope)
                .onCompleted { response, error ->
                    if (error == null) {
                        // A successful response without data stores null, so the next call
                        // requests again.
                        expertAnimationsCache =
                            response?.data
                        expertAnimationsFlow.emit(response?.data)
                    } else {
                        expertAnimationsFlow.emit(null)
                        // a forced reload drops the cache only when the request failed
                        if (force) {
                            expertAnimationsCache = null
                        }
                    }
                }
        }
    }

    /**
     * A null activityId returns without emitting. The cache holds one result whatever activityId
     * is passed.
     */
    fun getHistory(activityId: Long?, expertId: Long, force: Boolean = false) {
        if (activityId != null) {
            if (!force && cache != null) {
                viewModelScope.launch {
                    historyFlow.emit(cache)
                }
                return
            }
            HttpManager.dramalyApi.getExpertHistory(activityId).withScope(viewModelScope)
                .onCompleted { response, error ->
                    if (error == null) {
                        cache = response?.data
                        // The caller's expertId is written onto the bean, so the cached and
                        // emitted copies both carry it.
                        cache?.expertId = expertId
                        historyFlow.emit(cache)
                    } else {
                        historyFlow.emit(null)
                        // a forced reload drops the cache only when the request failed
                        if (force) {
                            cache = null
                        }
                    }
                }
        }
    }

    fun expertAsk(
        expertId: Long?,
        activityId: Long? = null,
        targetId:String = "",
        type: Int = 1,
        txtaskv: String? = null,
        txtaskn: String? = null, success: (ExpertAskResultBean) -> Unit,
        fail: () -> Unit
    ) {
        // With a null expertId, or a successful response whose data is null, neither success nor
        // fail is called.
        if (expertId != null) {
            HttpManager.dramalyApi.expertAsk(
                ExpertRequestBean(
                    expertId,
                    activityId,
                    targetId,
                    type,
                    txtaskv,
                    txtaskn
                )
            ).withScope(viewModelScope)
                .onCompleted { response, error ->
                    if (error != null) {
                        fail()
                    } else {
                        response?.data?.let { success(it) }
                    }
                }
        }
    }
}
