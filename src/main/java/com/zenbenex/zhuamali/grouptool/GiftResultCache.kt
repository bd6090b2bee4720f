/*
 * Stores one ExpertAskResultBean per user in MMKV, keyed by ASK_RESULT_KEY plus
 * UserInfoManager.userId. Save, read and remove each build the key when they are called, so a
 * change of user switches which entry they touch.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

object GiftResultCache {
    const val ASK_RESULT_KEY = "ask_result_key_"
    fun saveGiftResult(result: ExpertAskResultBean?) {
        MMKVPersistenceImpl.put(
            ASK_RESULT_KEY + UserInfoManager.userId,
            result
        )
    }


    /**
     * Reads MMKV again on each access and yields null when nothing is stored for the current user.
     */
    val giftResult: ExpertAskResultBean?
        get() = MMKVPersistenceImpl.getParcelable<ExpertAskResultBean>(
            ASK_RESULT_KEY + UserInfoManager.userId, ExpertAskResultBean::class.java, null
        )

    fun removeGiftResult() {
        MMKVPersistenceImpl.remove(ASK_RESULT_KEY + UserInfoManager.userId)
    }
}
