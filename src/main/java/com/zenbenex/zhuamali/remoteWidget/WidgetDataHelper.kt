/*
 * Gathers the data a remote widget needs and returns it as one WidgetBeanWrapper through a suspend
 * call. Every method joins two sources: the purchased-material bean, read from materialCacheManger
 * under the key "dress" or fetched and converted on a cache miss, and one widget-specific request.
 * A local counter records finished sources, and whichever source finishes second resumes the
 * coroutine with the filled wrapper. A failed widget request sets requestSuccess to false and
 * leaves widget as whatever the response held, usually null, instead of throwing.
 */
package com.zenbenex.zhuamali.remoteWidget

import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.http.model.request.MaterialListRequest
import com.zenbenex.zhuamali.main.helper.PurchasedHelper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.StampScene
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WidgetDataHelper {

    /**
     * Resolves chat widget data for targetId. The wrapper carries the caller's type so the result
     * can be routed back to the right widget kind.
     */
    suspend fun getChatBean(targetId: String?, type: ActivityType): WidgetBeanWrapper = suspendCancellableCoroutine { cont ->
        // resumes once both the material and the widget data have arrived
        var completed = 0
        val result = WidgetBeanWrapper(type = type)

        // On a cache hit this branch runs at once, so completed is 1 before the widget request is
        // sent; that request's callback then brings it to 2 and resumes. On a miss, either
        // callback may be the one that resumes.
        materialCacheManger.getMaterialBean("dress")?.let {
            result.material = it
            // Prefix increment compares the updated count, so a hit contributes exactly one of the
            // two required completions.
            if (++completed == 2) cont.resume(result)
        } ?: HttpManager.dramalyApi.getMaterialList(MaterialListRequest()).onCompleted { response, _ ->
            completed++
            val bean = PurchasedHelper.convertAllPurchased(response?.data)
            // The wrapper receives bean.copy() while the cache stores bean itself; a null
            // conversion leaves material null and caches nothing.
            result.material = bean?.copy()
            bean?.let { materialCacheManger.putMaterialBean("dress", it) }
            if (completed == 2) cont.resume(result)
        }

        HttpManager.dramalyApi.getChatWidgetBean(targetId, 1)
            .onFailure { true }
            .onCompleted { response, t ->
                completed++
                if (t != null) result.requestSuccess = false
                // Conversation card info is saved only when both the id and response data exist,
                // so a failed or anonymous request never writes to conversationDetailManager.
                if (targetId != null && response?.data != null) {
                    conversationDetailManager.saveConversationCardInfo(targetId, response.data.conversationInfo)
                }
                // Assigned even after a failure, where it becomes null; callers should check
                // requestSuccess rather than rely on a non-null widget.
                result.widget = response?.data?.conversationInfo
                if (completed == 2) cont.resume(result)
            }
    }

    /**
     * Same two-source join as getChatBean, but the type is fixed to ROOM and the widget payload
     * comes from getMsgGroup(0).
     */
    suspend fun getMaterialData(): WidgetBeanWrapper = suspendCancellableCoroutine { cont ->
        // resumes once both the material and the widget data have arrived
        var completed = 0
        val result = WidgetBeanWrapper(type = ActivityType.ROOM)

        materialCacheManger.getMaterialBean("dress")?.let {
            result.material = it
            if (++completed == 2) cont.resume(result)
        } ?: HttpManager.dramalyApi.getMaterialList(MaterialListRequest()).onCompleted { response, _ ->
            completed++
            val bean = PurchasedHelper.convertAllPurchased(response?.data)
            result.material = bean?.copy()
            bean?.let { materialCacheManger.putMaterialBean("dress", it) }
            if (completed == 2) cont.resume(result)
        }

        HttpManager.dramalyApi.getMsgGroup(0)
            .onCompleted { response, t ->
                completed++
                if (t != null) result.requestSuccess = false
                // The whole response data becomes the widget here, not a nested field as in the
                // chat case.
                result.widget = response?.data
                if (completed == 2) cont.resume(result)
            }
    }

    /**
     * Pairs the material bean with the current user's stamp list, using the stamp scene value from
     * StampScene.
     */
    suspend fun getStampData(type: ActivityType): WidgetBeanWrapper = suspendCancellableCoroutine { cont ->
        // resumes once both the material and the widget data have arrived
        var completed = 0
        val result = WidgetBeanWrapper(type = type)

        materialCacheManger.getMaterialBean("dress")?.let {
            result.material = it
            if (++completed == 2) cont.resume(result)
        } ?: HttpManager.dramalyApi.getMaterialList(MaterialListRequest()).onCompleted { response, _ ->
            completed++
            val bean = PurchasedHelper.convertAllPurchased(response?.data)
            result.material = bean?.copy()
            bean?.let { materialCacheManger.putMaterialBean("dress", it) }
            if (completed == 2) cont.resume(result)
        }

        // The user id is converted with toLongOrDefault, so a missing or non-numeric id still
        // produces a request.
        HttpManager.dramalyApi.getMarkList(
            UserInfoManager.userId.toLongOrDefault(), StampScene.STAMP.value, 0, 5
        ).onFailure { true }.onCompleted { response, t ->
            completed++
            if (t != null) result.requestSuccess = false
            result.widget = response?.data
            if (completed == 2) cont.resume(result)
        }
    }

    /**
     * Fetches tool widget data keyed by the activity type's own type value, joined with the
     * material bean.
     */
    suspend fun getToolsBean(type: ActivityType): WidgetBeanWrapper = suspendCancellableCoroutine { cont ->
        // resumes once both the material and the widget data have arrived
        var completed = 0
        val result = WidgetBeanWrapper(type = type)

        materialCacheManger.getMaterialBean("dress")?.let {
            result.material = it
            if (++completed == 2) cont.resume(result)
        } ?: HttpManager.dramalyApi.getMaterialList(MaterialListRequest()).onCompleted { response, _ ->
            completed++
            val bean = PurchasedHelper.convertAllPurchased(response?.data)
            result.material = bean?.copy()
            bean?.let { materialCacheManger.putMaterialBean("dress", it) }
            if (completed == 2) cont.resume(result)
        }

        HttpManager.dramalyApi.getWidgetToolsBean(type.type)
            .onFailure { true }.onCompleted { response, t ->
                completed++
                if (t != null) result.requestSuccess = false
                result.widget = response?.data
                // As in every method, the resume happens on whichever completion brings the
                // counter to two.
                if (completed == 2) cont.resume(result)
            }
    }
}
