/*
 * Application subclass that sets up process-wide state when the main process starts. It stores
 * itself in static fields, runs synchronous setup (logging, page tracking, float manager, logout
 * listener, Coil, toasts, tracking) and queues deferred tasks on a DelayTaskDispatcher. Setup that
 * needs the privacy agreement runs through afterAgreePrivacy. That method is called directly when
 * GlobalConfig already records agreement, or later from a collector on the agreement flow, and a
 * flag keeps it to a single run. The class also acts as an application-wide ViewModelStoreOwner,
 * and a login-state collector sends the user back to WelcomeActivity on logout.
 */
package com.zenbenex.zhuamali.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDexApplication
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.hjq.toast.Toaster
import com.zenbenex.zhuamali.InitManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.pay.getPayManager
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.StorageUtils
import com.zenbenex.zhuamali.utils.isMainProcess
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenbenex.zhuamali.utils.logger.LogInterceptor
import com.zenbenex.zhuamali.utils.logger.Logger

class DramalyApp : MultiDexApplication(), ViewModelStoreOwner {
    //是否初始化过部分service
    private var hadInit = false
    /**
     * One dispatcher is shared by the launch-time delayed task and the post-agreement delayed
     * task; it is created on first use in initDelayExecute.
     */
    private val delayTaskDispatcher by lazy { DelayTaskDispatcher() }

    //绑定app主线程的scope
    val appMainScope by lazy { MainScope() }

    //绑定app子线程的scope
    val appIoScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Badge count passed to setBadgeNum from afterAgreePrivacy; with the default of 0 that call
     * sets the badge to zero.
     */
    var num = 0
    /**
     * Starts true and is set false by setBadgeNum when no badge provider accepts the call, after
     * which afterAgreePrivacy skips the badge update.
     */
    var mIsSupportedBadge = true

    //当前application范围内的viewModel的存储
    private val appViewModelStore by lazy { ViewModelStore() }

    /**
     * Always hands out the same lazily created store, so ViewModels kept here live as long as the
     * application object.
     */
    override val viewModelStore: ViewModelStore get() {
        return appViewModelStore
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so the setup below, and any code reading
        // DramalyApp.context or DramalyApp.app, finds them initialised.
        context = this
        app = this

        // Other processes of the app only get the static fields above and skip all setup.
        if (isMainProcess(this)) {
            initMainThreadExecute()
            initDelayExecute()
            // When agreement is already stored, setup runs now; the observer below is still
            // registered, and hadInit stops a second run if the flow then emits true.
            if (GlobalConfig.isPrivacyAgree) {
                afterAgreePrivacy()
            }
            observePrivacyAgree()
        }
    }


    //同意隐私协议后执行初始化
    private fun observePrivacyAgree() {
        // Collects on the main thread, the same thread as onCreate, so both callers of
        // afterAgreePrivacy run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            GlobalConfig.obPrivacyAgree().collect { privacyAgree ->
                if (privacyAgree != null && privacyAgree) {
                    afterAgreePrivacy()
                }
            }
        }
    }

    /**
     * 不需要立马启动的操作放到这里
     */
    private fun initDelayExecute() {
        // addTask may return null, in which case nothing is started.
        delayTaskDispatcher.addTask(InitDelayExecuteTask())?.start()
    }

    /**
     * 主进程需要同步执行得任务
     */
    private fun initMainThreadExecute() {
        val context = context
        //关闭调试模式
        LogUtils.enabled = false

        //根据本地设置开启trace日志
        val sharedPreferences = context.getSharedPreferences("local_log_settings", Context.MODE_PRIVATE)
        // A null preferences object or a missing key both give false, so trace logging stays off
        // by default.
        LogUtils.forced.set(sharedPreferences?.getBoolean("enabled_trace_log", false) == true)
        if (LogUtils.forced.get()) {
            //日志写入缓存目录
            LogUtils.tag = StorageUtils.getCacheDirectory(context, "")
            if (LogUtils.enabled) Log.d("LogUtils", "LOG_PATH = " + LogUtils.tag)
            Logger.interceptors.add(LogInterceptor())
        }

        // 初始化监听当前页面
        AppStateObservable.init(this)

        // 注册 Activity 生命周期监听
        getFloatManager().init(this)

        //登录状态监听
        initLogoutStateListener()

        //初始化coil图片加载框架
        initCoilImageLoader()

        //初始化toaster
        initToaster()

        // 应用创建初始化
        InitManager.onAppCreate(this)

        //统计初始化 不需要同意隐私协议
        initTrack()
    }

    /**
     * 同意隐私协议后调用
     */
    internal fun afterAgreePrivacy() {
        // Makes every call after the first a no-op, whichever path triggers it.
        if (hadInit) return
        Logger.log(Log.DEBUG, TAG, "afterAgreePrivacy")
        hadInit = true

        // Deferred work is queued before the synchronous IM, InitManager and pay setup below runs.
        initAfterAgreePrivacyDelayExecute()

        IMManager.init(this)

        //部分初始化放在同意隐私协议后调用
        InitManager.afterAgreePrivacy(this)

        getPayManager().initPay()
        //监听前后台切换
        AppStateObservable.addOnAppLifecycleChangeListener(DramalyAppLifecycleListener())

        if (mIsSupportedBadge) {
            setBadgeNum(num)
        }
    }

    /**
     * 同意隐私协议之后延迟初始化
     */
    private fun initAfterAgreePrivacyDelayExecute() {
        delayTaskDispatcher.addTask(AfterAgreePrivacyDelayExecuteTask())?.start()
    }

    /**
     * Sends the same bundle to two launcher badge content providers. Any provider that accepts the
     * call counts as support.
     */
    fun setBadgeNum(num: Int) {
        try {
            val bundle = Bundle().apply {
                this.putString("package", "com.zenbenex.zhuamali")
                this.putString(
                    "class",
                    "com.zenbenex.zhuamali.splash.view.SplashActivity"
                )
                this.putInt("badgenumber", num)
            }
            var supported = false
            try {
                // Each call is wrapped separately, so a device without this provider still tries
                // the next one.
                this.contentResolver.call(
                    Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle
                )
                supported = true
            } catch (ex: Exception) {
            }
            try {
                this.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle
                )
                supported = true
            } catch (ex: Exception) {
            }
            // For example, if the first call throws and the second succeeds, supported stays true
            // and badges remain enabled.
            if (!supported) {
                mIsSupportedBadge = false
            }
        } catch (ex: Exception) {
            // Any other exception, or both provider calls failing, turns off badge updates for
            // later afterAgreePrivacy calls. Each provider call has its own try block, so one
            // failing does not skip the other.
            mIsSupportedBadge = false;
        }

    }

    /**
     *登录回调
     */
    private fun initLogoutStateListener() {
        // Runs for every login-state emission for the life of the process.
        CoroutineScope(Dispatchers.Main).launch {
            UserInfoManager.obLoginStateChange().collect {
                LogUtils.debug(TAG, "obLoginStateChange:$it")
                if (!it.isLogin) {
                    val activity = AppStateObservable.topActivity
                    // Skipping an existing WelcomeActivity avoids restarting the welcome page
                    // while it is already on top.
                    if (activity != null && activity !is WelcomeActivity) {
                        // Clearing the stored agreement means the welcome flow asks for privacy
                        // consent again after logout.
                        GlobalConfig.isPrivacyAgree = false
                        val intent = Intent(activity, WelcomeActivity::class.java)
                        // 在新任务中启动欢迎页，并清空当前任务栈中的所有activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    private fun initToaster() {
        Toaster.init(app, DramalyToastStrategy())
        Toaster.setView(R.layout.toast_normal)
        Toaster.setGravity(Gravity.CENTER)
    }

    /**
     *Coil初始化
     */
    private fun initCoilImageLoader() {
        val imageLoaderBuilder = ImageLoader.Builder(context)
        val componentsBulder = ComponentRegistry.Builder()
        // API 28 and above decode animated images through ImageDecoderDecoder; older versions fall
        // back to GifDecoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentsBulder.add(ImageDecoderDecoder.Factory())
        } else {
            componentsBulder.add(GifDecoder.Factory())
        }
        imageLoaderBuilder.components(componentsBulder.build())
        imageLoaderBuilder.memoryCache {
            // Caps the in-memory cache at a quarter of the memory budget Coil computes for the
            // app.
            MemoryCache.Builder(context).maxSizePercent(0.25).build()
        }
        imageLoaderBuilder.diskCache {
            // The disk cache lives in the external cache directory and is capped at 2% of that
            // volume's space.
            DiskCache.Builder().directory(com.zenbenex.zhuamali.extend.externalCacheDir).maxSizePercent(0.02)
                .build()
        }
        // Installs this loader as Coil's process-wide default, so image requests made without an
        // explicit loader use these caches and decoders.
        Coil.setImageLoader(imageLoaderBuilder.build())
    }

    /**
     * 初始化域名
     */
    private fun initDomain() {
        // Applies a fetched domain only if it passes isUrl. The cached domain is then applied
        // whether or not the request succeeded.
        CoroutineScope(Dispatchers.Main).launch {
            //拉取服务端域名
            HttpManager.getDramalyApi().getDomain("prod")
                .onSuccess {
                    val domain = it?.data?.domain
                    if (domain != null && isUrl(domain)) {
                        HttpManager.changeDomain(domain)
                        GlobalConfig.requestDomain = domain
                        //缓存域名
                        UrlDomainCache.saveDomain(domain)
                    }
                }
            //保存的最后一次动态域名
            val domain = UrlDomainCache.getDomain()
            if (domain.isNotNullOrEmpty()) {
                HttpManager.changeDomain(domain)
                GlobalConfig.requestDomain = domain
            }
        }
    }

    internal fun isUrl(string: String): Boolean {
        return string.matches("^http.*?/$".toRegex())
    }

    private fun initTrack() {
        // Tagging runs before privacy agreement, and only for a user already logged in with a
        // non-null id.
        if (UserInfoManager.isLogin) {
            UserInfoManager.userId?.let { LocalTrack.setUserId(it) }
        }
    }

    companion object {
        /**
         * Both fields are lateinit; reading them before onCreate assigns them throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var app: DramalyApp

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        /**
         * The property already compiles to a getContext() getter, so this function needs a
         * different JVM name to avoid a signature clash.
         */
        @JvmName("contextOf") fun getContext() = context
        private const val TAG = "DramalyApp"
        private const val PUSHTAG = "Push_UPush"
    }
}
