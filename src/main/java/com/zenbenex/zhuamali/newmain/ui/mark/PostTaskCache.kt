/*
 * Persists the mood draft, the stamp draft and the last failed post task in MMKV, each under its
 * own key. Saves pass the bean straight to MMKVHelper.putValue. Reads fetch the stored string and
 * parse it with Gson, so every getter returns null when nothing is stored or the JSON cannot be
 * parsed. PostTaskHelper writes and clears these keys as a send succeeds, fails or the user logs
 * out.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.helper.MMKVHelper
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.StampBean

class PostTaskCache {
    val KEY = "post_task_cache_key"

    val MOOD_KEY = "post_task_cache_mood_key"
    val MARK_KEY = "post_task_cache_mark_key"
    val POST_FAIL_CACHE = "post_task_fail_cache_key"

    fun saveMoodCenter(modelCenterBean: MoodCenterBean) {
        MMKVHelper.putValue(MOOD_KEY, modelCenterBean)
    }

    fun saveStampBean(stampBean: StampBean) {
        MMKVHelper.putValue(MARK_KEY, stampBean)
    }


    fun getMoodCenter(): MoodCenterBean? {
        // A missing key yields the empty default, which the next line turns into null without
        // calling Gson.
        val obtJson = MMKVHelper.getValue<String>(MOOD_KEY, "")
        if (obtJson.isNullOrEmpty()) return null
        var moodCenter: MoodCenterBean? = null
        try {
            // A parse failure is only printed; the method then returns null, as if nothing were
            // stored.
            moodCenter = Gson().fromJson<MoodCenterBean>(
                obtJson,
                object : TypeToken<MoodCenterBean>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moodCenter
    }

    fun getStampBean(): StampBean? {
        val obtJson = MMKVHelper.getValue<String>(MARK_KEY, "")
        if (obtJson.isNullOrEmpty()) return null
        var stampBean: StampBean? = null
        try {
            stampBean = Gson().fromJson<StampBean>(
                obtJson,
                object : TypeToken<StampBean>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stampBean
    }

    fun removeMoodCenter() {
        MMKVHelper.removeKey(MOOD_KEY)
    }

    fun removeStampBean() {
        MMKVHelper.removeKey(MARK_KEY)
    }

    fun savePostFailCache(taskBean: PostTaskBean) {
        MMKVHelper.putValue(POST_FAIL_CACHE, taskBean)
    }

    /**
     * The restored bean keeps its stored integer sendStatus, which restorePostFailCache maps back
     * to a SendStatus.
     */
    fun getPostFailCache(): PostTaskBean? {
        val obtJson = MMKVHelper.getValue<String>(POST_FAIL_CACHE, "")
        if (obtJson.isNullOrEmpty()) return null
        var taskBean: PostTaskBean? = null
        try {
            taskBean = Gson().fromJson<PostTaskBean>(
                obtJson,
                object : TypeToken<PostTaskBean>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return taskBean
    }

    fun removePostFailCache() {
        MMKVHelper.removeKey(POST_FAIL_CACHE)
    }
}
