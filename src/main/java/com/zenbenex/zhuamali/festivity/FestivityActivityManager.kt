/*
 * Decides whether to pop up a festivity campaign web page, and keeps a per-user, per-day show
 * history in MMKV. A check starts either from an outside call or, for a logged-in user, when the
 * app comes to the foreground. It uses the cached activity details or fetches them, then
 * showActivities runs them through the show limits, page interception and ad rotation. Only then
 * does it open WebViewActivity and save the updated history. The isLoading and isShowing flags
 * make overlapping checks return early instead of opening a second page.
 */
package com.zenbenex.zhuamali.festivity

import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppLifecycleListenerAdapter
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.currentMillis
import com.zenbenex.zhuamali.extend.fromJsonToBean
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.festivity.bean.ActivityDetailBean
import com.zenbenex.zhuamali.festivity.bean.Ad
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.remoteWidget.intercept.PageInterceptHelper
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FestivityActivityManager private constructor() {
    companion object {
        private const val FESTIVITY_ACTIVITY_KEY = "Festivity_Activity_Key"
        val instance by lazy { FestivityActivityManager() }
    }

    /**
     * In-memory copy of the saved history, keyed by user id; it is filled from MMKV on the first
     * limit check and rewritten as JSON after each change.
     */
    private var userMap: HashMap<String, InnerFestivityBean> = hashMapOf()
    private var cache: ActivityDetailBean? = null
    var isLogin = false
    var isShowing = false

    private val scope: CoroutineScope by lazy { MainScope() }

    fun checkNeedsShowActivity(foreground: Boolean = false) {
        // Without the foreground flag, calls are skipped once isLogin is set, so for logged-in
        // users only foreground entries run the check.
        if (!foreground && isLogin) return
        if (isShowing || isLoading) return
        // Set before the request so a second call during the fetch returns early; showActivities
        // or the failure branch clears it.
        isLoading = true
        if (cache != null) {
            showActivities(cache!!)
        } else {
            HttpManager.dramalyApi.getActivities()
                .withScope(scope)
                .onFailure { true }
                .onCompleted { result, error ->
                    val data = result?.data
                    if (error == null && data != null) {
                        showActivities(data)
                    } else {
                        isLoading = false
                    }
                }
        }
    }

    // 是否展示过活动
    private fun checkActivityLimit(data: ActivityDetailBean): Boolean {
        val json = MMKVPersistenceImpl.getString(FESTIVITY_ACTIVITY_KEY, "")
        if (json.isNullOrEmpty()) {
            userMap = hashMapOf()
            return false
        }
        // runCatching is inline, so every return inside the block exits this function directly;
        // isSuccess is reached only when something throws, which gives false and lets the popup
        // show.
        return runCatching {
            if (userMap.isEmpty()) {
                userMap.putAll(json.fromJsonToBean<HashMap<String, InnerFestivityBean>>() ?: hashMapOf())
            }
            val userData = userMap[UserInfoManager.userId] ?: return false
            // A record from an earlier day is dropped and saved, which resets both the count limit
            // and the interval limit.
            if (userData.isNotToday()) {
                userMap.remove(UserInfoManager.userId.orEmpty())
                MMKVPersistenceImpl.put(FESTIVITY_ACTIVITY_KEY, userMap.toJson())
                return false
            }
            if (userData.showCount >= data.ruleMaxTimes) return true
            // 判断距上次弹框的时间是否仍在限制间隔内
            val previous = userData.lastMillis
            // Seconds since the last popup: shown 90000 ms ago gives 90, and with a rule interval
            // of 120 the popup stays blocked.
            val interval = (currentMillis() - previous) / 1000
            val limitTime = data.ruleLimitInterval.orDefault()
            return interval < limitTime
        }.isSuccess
    }

    private fun showActivities(data: ActivityDetailBean?) {
        // Cleared first so every early return below leaves the manager ready for the next check.
        isLoading = false
        if (data == null || !data.isAlive) return
        // 活动次数限制
        if (checkActivityLimit(data)) return
        // 是否拦截页面
        if (PageInterceptHelper.checkNeedsIntercept()) return

        val targetAds = getShowAds(data) ?: return

        isShowing = true

        val context = AppStateObservable.topActivity ?: DramalyApp.context
        WebViewActivity.start(
            context,
            targetAds.url.orEmpty(),
            targetAds.title.orEmpty(),
            true
        )

        // History is written only after the page has been started, raising the total count and
        // this ad's count and moving the rotation marker.
        var userData = userMap[UserInfoManager.userId.orEmpty()] ?: InnerFestivityBean()
        val showTimes = userData.adMap[targetAds.name].orDefault()
        userData.lastMillis = System.currentTimeMillis()
        userData.showCount++
        userData.adMap[targetAds.name ?: (targetAds.url ?: "")] = showTimes + 1
        userData.lastAd = targetAds.name ?: ""
        userMap[UserInfoManager.userId.orEmpty()] = userData
        MMKVPersistenceImpl.put(FESTIVITY_ACTIVITY_KEY, userMap.toJson())
    }

    private fun getShowAds(data: ActivityDetailBean): Ad? {
        val userData = userMap[UserInfoManager.userId.orEmpty()] ?: InnerFestivityBean()
        val adList = data.ads
        if (adList.isNullOrEmpty()) return null
        val ads =
            // 按优先级重新排序，并按上一次显示的广告重新排序
            resortAds(adList, userData.lastAd)
        for (ad in ads) {
            val shownTimes = userData.adMap[ad.name.orEmpty()].orDefault()
            // Takes the first ad in rotated order that is still under its own limit; null when
            // every ad has used up its limit.
            if (shownTimes < ad.ruleLimitTimes) {
                return ad
            }
        }
        return null
    }

    /**
     * Sorts by level, highest first, then rotates so the ad after the last one shown comes first:
     * sorted A,B,C,D with last B gives C,D,A,B. A name that isn't found, or that is already last,
     * keeps the plain order.
     */
    private fun resortAds(adList: List<Ad>, lastName: String): List<Ad> {
        if (lastName.isEmpty()) return adList.sortedByDescending { it.level }
        val sorted = adList.sortedByDescending { it.level }
        val index = sorted.indexOfFirst { it.name == lastName }
        // 没有找到上一次显示的广告或找到的广告为最后一个
        if (index == -1 || index == sorted.size - 1) return sorted
        val result = mutableListOf<Ad>()
        // 将 index 之后的广告添加到结果列表中
        for (i in (index + 1) until sorted.size) {
            result.add(sorted[i])
        }
        // 将 index 及之前的广告添加到结果列表中
        for (i in 0..index) {
            result.add(sorted[i])
        }
        return result
    }

    class InnerFestivityBean(
        var adMap: HashMap<String, Int> = hashMapOf(),
        var lastMillis: Long = 0,
        var showCount: Int = 0,
        var lastAd: String = ""
    ) {
        // 上次显示时间是否不是今天
        fun isNotToday(): Boolean {
            val nowCal = Calendar.getInstance()
            val day = nowCal.get(Calendar.DAY_OF_YEAR)
            val year = nowCal.get(Calendar.YEAR)
            // A zero or negative timestamp is treated as now, so a fresh record counts as today.
            nowCal.timeInMillis = if (lastMillis <= 0) System.currentTimeMillis() else lastMillis
            val lastDay = nowCal.get(Calendar.DAY_OF_YEAR)
            val lastYear = nowCal.get(Calendar.YEAR)
            // Only later dates count: day 40 then day 41 of the same year gives true, and any
            // later year also gives true.
            return year > lastYear || day - lastDay > 0
        }
    }

    private var isLoading = false
    private val appLifecycleListener = object : AppLifecycleListenerAdapter() {
        override fun onAppForeground() {
            if (!UserInfoManager.isLogin()) return
            checkNeedsShowActivity(true)
        }
    }
    /**
     * Runs after the fields above, so appLifecycleListener already exists when it is registered.
     */
    init {
        AppStateObservable.addOnAppLifecycleChangeListener(appLifecycleListener)
        scope.launch {
            // Logging out drops the cached details, so the next check fetches them again.
            UserInfoManager.obLoginStateChange().collect {
                if (!it.isLogin()) {
                    cache = null
                }
            }
        }
    }
}
