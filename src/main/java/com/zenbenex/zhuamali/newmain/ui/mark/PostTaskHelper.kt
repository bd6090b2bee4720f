/*
 * Runs one post at a time, either a mood or a stamp, and reports its progress to the UI through
 * shared flows. postTask records the task, marks it SENDING and starts a 3-second progress timer.
 * It then uploads any local image paths and calls the create API, after the upload results have
 * rewritten those paths to remote keys. Every outcome goes through postTaskState, which persists
 * or clears the failure cache and emits the single shared state object. Success and failure both
 * schedule a 5-second job that turns SUCCESS into REMOVE.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.os.CountDownTimer
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.convertTo
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.MoodCreatResultBean
import com.zenbenex.zhuamali.newmain.bean.RewardBean
import com.zenbenex.zhuamali.newmain.bean.SendStatus
import com.zenbenex.zhuamali.newmain.bean.SendStatusBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.upload.BizType
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.upload.UploadResult
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.fixUploadImage
import com.zenbenex.zhuamali.utils.isLocalPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A single process-wide instance, created on first access. The JvmName getter lets Java callers
 * reach it as obtainPostTaskHelper().
 */
val postTaskHelper by lazy { PostTaskHelper.instance }
@JvmName("obtainPostTaskHelper") fun getPostTaskHelper() = postTaskHelper

class PostTaskHelper {
    /**
     * Each emit sends the same mutable PostTaskState object, so collectors read its current fields
     * rather than a snapshot.
     */
    val postTaskStateFlow = MutableSharedFlow<PostTaskState>()

    val moodeCreateResultFlow = MutableSharedFlow<MoodCreatResultBean>()
    val rewardResult = MutableSharedFlow<RewardBean>()
    val postStampSucessFlow = MutableSharedFlow<StampBean>()

    private val mainScope by lazy { MainScope() }
    private var delayJob: Job? = null
    private var postTaskBean: PostTaskBean? = null
    private val postTaskCache by lazy { PostTaskCache() }
    private val uploader by lazy { ImageUploader() }

    companion object {
        val instance by lazy { PostTaskHelper() }
    }

    /**
     * The one state object shared by every step; its fields are changed in place before each emit.
     */
    private val postTaskState = PostTaskState(SendType.NONE, SendStatusBean(SendStatus.NONE, 0), null)

    /**
     * Watches login changes for the helper's whole lifetime. On logout it deletes both drafts and
     * the failure record, but leaves the in-memory state and task untouched.
     */
    init {
        MainScope().launch {
            UserInfoManager.obLoginStateChange().collect {
                if (!it.isLogin()) {
                    LogUtils.debug("dev","--->obLoginStateChange:${it.isLogin()}   null() called")
                    postTaskCache.removeStampBean()
                    postTaskCache.removeMoodCenter()
                    postTaskCache.removePostFailCache()
                }
            }
        }
    }


    /**
     * After 5000 ms, only a state that is still SUCCESS becomes REMOVE and is emitted; failed
     * states stay visible. postTask cancels this job when a new send starts.
     */
    private fun delayPostRemoveState() {
        delayJob = mainScope.launch(Dispatchers.IO) {
            delay(5000)
            if (postTaskState.state.sendStatus == SendStatus.SUCCESS) {
                postTaskState.state.sendStatus = SendStatus.REMOVE
                postTaskStateFlow.emit(postTaskState)
            }
        }
    }


    private val maxTime = 3000L

    // Reports a time-based send progress while the task is sending
    private val sendProcess: CountDownTimer = object : CountDownTimer(maxTime, 200) {
        // Each 200 ms tick turns elapsed time into a percentage: with 1800 ms left, (3000 - 1800)
        // / 3000 * 100 = 40. Once the status has left SENDING, a tick emits nothing.
        override fun onTick(millisUntilFinished: Long) {
            mainScope.launch(Dispatchers.IO) {
                if (postTaskState.state.sendStatus != SendStatus.SENDING) {
                    cancel()
                    return@launch
                }
                postTaskState.state.sendProcess =
                    (((maxTime - millisUntilFinished).toFloat() / maxTime) * 100).toInt()
                postTaskStateFlow.emit(postTaskState)

            }
        }

        override fun onFinish() {
        }

    }

    fun postTask(postTaskBean: PostTaskBean) {
        postTaskState.sendType = postTaskBean.type
        // A call that arrives while a send is in progress is ignored. Otherwise, any pending
        // delayed REMOVE is cancelled so that it cannot act on the new send.
        if (postTaskState.state.sendStatus == SendStatus.SENDING) return
        delayJob?.cancel()
        this.postTaskBean = postTaskBean
        postTaskState.thumbnailUrl = postTaskBean.thumbnailUrl
        postTaskState(SendStatus.SENDING)
        sendProcess.start()
        when (postTaskBean.type) {
            SendType.SEND_TYPE_MARK -> {
                postTaskBean.stampBean?.let { postStampWithUploadImage(it) }
            }

            SendType.SEND_TYPE_MOOD -> {
                postTaskBean.moodCenter?.let { postMoodWithUploadImage(it) }
            }

            else -> {}
        }
    }

    /**
     * On success, the create result is emitted at once, while the reward is emitted only after the
     * material cache refresh calls back. The draft is then cleared, the delayed REMOVE is
     * scheduled, and the saved user info takes the mood's dress and avatar.
     */
    private fun postMood(moodCenter: MoodCenterBean) {
        HttpManager.dramalyApi.moodCreate(moodCenter.toRequestBean())
            .onSuccess {
                it?.data?.let {
                    //update material cache
                    getMaterialCacheManger().refreshMaterialCache(false) {
                        mainScope.launch {
                            it.reward?.let {
                                rewardResult.emit(it)
                            }
                        }
                    }
                    mainScope.launch {
                        moodeCreateResultFlow.emit(it)
                    }
                }
                postTaskState(SendStatus.SUCCESS)
                removePostData()
                delayPostRemoveState()
                val userInfo = UserInfoManager.getUserInfo()?.convertTo<UserInfo>()
                userInfo?.dress = moodCenter.dress
                userInfo?.avatar = changeToImageUrl(moodCenter.avatar)
                UserInfoManager.saveUserInfo(userInfo)
            }.onFailure {
                // Every failure path, including an image audit rejection, ends in FAILED and
                // schedules the delayed check.
                return@onFailure if (it is AppException) {
                    if (it.code == ToastErrorCode.ERROR_MOOD_AUDIT_IMG_FILE.code) {
                        postTaskState(SendStatus.FAILED)
                        delayPostRemoveState()
                        true
                    } else {
                        postTaskState(SendStatus.FAILED)
                        delayPostRemoveState()
                        true
                    }
                } else {
                    postTaskState(SendStatus.FAILED)
                    delayPostRemoveState()
                    true
                }
            }
    }

    /**
     * Collects every local path among hand, express, sticker resources, mood image and avatar, and
     * posts directly when there are none. Otherwise it uploads them and replaces each local path
     * with its remote key before posting. If the upload fails, any partial results are still
     * applied, the state becomes NET_WORK_ERROR, and nothing is posted.
     */
    private fun postMoodWithUploadImage(moodCenter: MoodCenterBean) {

        val imagePaths = mutableListOf<String>().apply {
            moodCenter.action?.let {
                it.hand?.let {
                    if (it.isLocalPath()) {
                        add(it)
                    }
                }
                it.express?.let {
                    if (it.isLocalPath()) {
                        add(it)
                    }
                }
            }

            // map is used here only for its side effect of adding paths.
            moodCenter.stickers?.map {
                it.resourceId?.let {
                    if (it.isLocalPath()) {
                        add(it)
                    }
                }
            }

            moodCenter.moodImage?.let {
                if (it.isLocalPath()) {
                    add(it)
                }
            }

            moodCenter.avatar?.let {
                if (it.isLocalPath()) {
                    add(it)
                }
            }
        }
        if (imagePaths.isEmpty()) {
            postMood(moodCenter)
        } else
            mainScope.launch {
                uploader.uploadImages(imagePaths, {
                    setMoodImage(moodCenter = moodCenter, list = it)
                    postMood(moodCenter = moodCenter)
                }, { it, _ ->
                    it?.let {
                        setMoodImage(moodCenter = moodCenter, list = it)
                    }
                    postTaskState(SendStatus.NET_WORK_ERROR)
                    delayPostRemoveState()
                }, bizType = BizType.DEFAULT)
            }
    }

    private fun postStamp(stampBean: StampBean) {
        HttpManager.dramalyApi.postStamp(stampBean).onSuccess {
            mainScope.launch {
                it?.data?.let {
                    postStampSucessFlow.emit(it)
                }
            }
            postTaskState(SendStatus.SUCCESS)
            removePostData()
            delayPostRemoveState()
        }.onFailure {
            // Image and text audit rejections become FAILED. Any other AppException, and any error
            // that is not an AppException, becomes NET_WORK_ERROR.
            return@onFailure if (it is AppException) {
                if (it.code == ToastErrorCode.ERROR_STAMP_AUDIT_IMG_FILE.code) {
                    postTaskState(SendStatus.FAILED)
                    delayPostRemoveState()
                    true
                } else if (it.code == ToastErrorCode.ERROR_STAMP_AUDIT_MSG_FILE.code) {
                    postTaskState(SendStatus.FAILED)
                    delayPostRemoveState()
                    true
                } else {
                    postTaskState(SendStatus.NET_WORK_ERROR)
                    delayPostRemoveState()
                    true
                }

            } else {
                postTaskState(SendStatus.NET_WORK_ERROR)
                delayPostRemoveState()
                true
            }
        }
    }

    private fun postStampWithUploadImage(stampBean: StampBean) {
        // Only images that are not yet uploaded and have a non-empty url are sent. This way, a
        // retry of a saved task resends only what is still local.
        val imagePaths = stampBean.images?.filterNot { imageBean ->
            imageBean.isUploaded
        }?.map {
            it.url ?: ""
        }?.filter {
            it.isNotNullOrEmpty()
        }

        if (imagePaths.isNullOrEmpty()) {
            postStamp(stampBean = stampBean)
        } else
            mainScope.launch {
                uploadImages(imagePaths, {
                    // Each result is matched back to an image by its original local path. The
                    // matching image gets the fixed-up remote key and is marked as uploaded.
                    it.map { uploadResult ->
                        stampBean.images?.firstOrNull { it.url == uploadResult.originPath }
                            ?.apply {
                                url = uploadResult.key.fixUploadImage()
                                isUploaded = true
                            }
                    }
                    postStamp(stampBean = stampBean)
                }, { it, _ ->
                    it?.map { uploadResult ->
                        stampBean.images?.firstOrNull { it.url == uploadResult.originPath }
                            ?.apply {
                                url = uploadResult.key.fixUploadImage()
                                isUploaded = true
                            }
                    }
                    postTaskState(SendStatus.NET_WORK_ERROR)
                    delayPostRemoveState()
                }, bizType = BizType.STAMP)
            }
    }


    /**
     * The central transition. It copies the status code into the task bean, then updates the
     * cache: SUCCESS and REMOVE clear the failure record, while FAILED and NET_WORK_ERROR save the
     * task and, for marks, drop the stamp draft.
     */
    private fun postTaskState(sendState: SendStatus) {
        // This check sees the previous status, because the new status is written only later,
        // inside the launched coroutine.
        if (postTaskState.state.sendStatus != SendStatus.SENDING) {
            sendProcess.cancel()
        }
        postTaskBean?.sendStatus = sendState.value
        when (sendState) {
            SendStatus.SUCCESS,
            SendStatus.REMOVE -> {
                postTaskCache.removePostFailCache()
            }

            SendStatus.FAILED,
            SendStatus.NET_WORK_ERROR -> {
                if (postTaskState.sendType == SendType.SEND_TYPE_MARK) postTaskCache.removeStampBean()
                postTaskBean?.let {
                    postTaskCache.savePostFailCache(it)
                }
            }

            else -> {}
        }
        mainScope.launch {
            postTaskState.state.sendStatus = sendState
            postTaskStateFlow.emit(postTaskState)
        }
    }

    /**
     * Clears only the draft that matches the current send type.
     */
    private fun removePostData() {
        if (postTaskState.sendType == SendType.SEND_TYPE_MARK) {
            postTaskCache.removeStampBean()
        } else if (postTaskState.sendType == SendType.SEND_TYPE_MOOD) {
            postTaskCache.removeMoodCenter()
        }
    }

    /**
     * Applies only successful results that have a key. Each result replaces every field whose
     * current value equals its origin path, so a path that is shared by several fields is replaced
     * in all of them.
     */
    private fun setMoodImage(moodCenter: MoodCenterBean, list: List<UploadResult>) {
        list.forEach { result ->
            if (result.key.isNotNullOrEmpty() && (result.isSuccess == true)) {
                val imageUrl = result.key
                if (moodCenter.action?.hand?.let {
                        it == result.originPath
                    } == true)
                    moodCenter.action?.hand = imageUrl.fixUploadImage()
                if (moodCenter.action?.express?.let {
                        it == result.originPath
                    } == true)
                    moodCenter.action?.express = imageUrl.fixUploadImage()

                moodCenter.stickers?.forEach {
                    if (it.resourceId?.let {
                            it == result.originPath
                        } == true)
                        it.resourceId = imageUrl.fixUploadImage()
                }
                if (moodCenter.moodImage?.let {
                        it == result.originPath
                    } == true)
                    moodCenter.moodImage = imageUrl.fixUploadImage()
                // The avatar receives the raw key, while every other field receives the
                // fixUploadImage() form.
                if (moodCenter.avatar?.let {
                        it == result.originPath
                    } == true)
                    moodCenter.avatar = imageUrl
            }
        }
    }

    /**
     * Passes both callbacks and the bizType straight through to the uploader.
     */
    private suspend fun uploadImages(
        path: List<String>,
        onResult: (List<UploadResult>) -> Unit,
        onFailed: (List<UploadResult>?, String) -> Unit,
        bizType: BizType = BizType.DEFAULT
    ) {
        uploader.uploadImages(path, {
            onResult(it)
        }, { list, e ->
            onFailed(list, e)
        }, bizType)
    }

    /**
     * Returns false while a send is in progress and shows a toast asking the user to wait; the
     * wording depends on whether a mark or a mood is posting.
     */
    fun canEdit(): Boolean {
        val can = postTaskState.state.sendStatus != SendStatus.SENDING
        if (!can) {
            val tip = if (postTaskState.sendType == SendType.SEND_TYPE_MARK) {
                R.string.mark_posting_try_again_later.getStrRes()
            } else {
                R.string.mood_posting_try_again_later.getStrRes()
            }
            ToastUtils.show(tip)
        }
        return can
    }

    /**
     * Drops the in-memory task first, so the REMOVE transition neither writes a status into it nor
     * saves it. REMOVE also clears the failure record.
     */
    fun closePostTask() {
        postTaskBean = null
        postTaskState(sendState = SendStatus.REMOVE)
    }

    /**
     * Opens the editor on the top activity with the current task's payload. Any type other than
     * MARK goes to the mood editor, and nothing opens when there is no top activity.
     */
    fun reEdit() {

        if (postTaskState.sendType == SendType.SEND_TYPE_MARK) {
            AppStateObservable.topActivity?.let {
                PostMarkActivity.start(it, true, postTaskBean?.stampBean)
            }
        } else {
            AppStateObservable.topActivity?.let {
                EditMoodActivity.start(it, 0, true, postTaskBean?.moodCenter)
            }

        }

    }

    /**
     * Rebuilds the shared state from the saved failed task, with progress 0, and emits it. When
     * nothing is saved, the in-memory task becomes null and the state is left unchanged.
     */
    fun restorePostFailCache() {
        val postTaskBean = postTaskCache.getPostFailCache()
        this.postTaskBean = postTaskBean
        postTaskBean?.let {
            postTaskState.sendType = it.type
            postTaskState.thumbnailUrl = it.thumbnailUrl
            postTaskState.state = SendStatusBean(SendStatus.fromInt(it.sendStatus), 0)
            mainScope.launch {
                postTaskStateFlow.emit(postTaskState)
            }
        }
    }
}
