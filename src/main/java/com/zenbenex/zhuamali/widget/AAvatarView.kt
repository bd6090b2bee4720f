/*
 * A layered avatar view stacks body, cloth, head, hand and expression images with a speech bubble,
 * inflating a layout chosen by the subclass. Callers push parts either one tab at a time through
 * updateAvatar(tabType, path) or as a whole outfit through updateAvatar(dress, wrapper). Each part
 * update first checks a per-tab cache of the last path, then clears, loads with caching, or loads
 * with a completion callback. Counted loads feed a shared counter that fires the image-loaded
 * listener once it reaches getDefaultImageCount(). Click handlers take effect only after
 * canClick() attaches them.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.util.CoilUtils
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.loadWithCache
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.isLocalPath
import com.zenbenex.zhuamali.utils.isUploadImage
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate
import com.zenbenex.zhuamali.widget.listener.IDressAvatarUpdate

/**
 * @description 基础动态的形象视图，布局由子类提供
 */
abstract class AAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IAvatarUpdate, IDressAvatarUpdate {


    /**
     * 身体
     */
    var ivBody: ImageView? = null

    /**
     * 衣服
     */
    var ivCloth: ImageView? = null

    /**
     * 头
     */
    var ivHead: ImageView? = null

    /**
     * 气泡容器
     */
    var bubbleContainer: ViewGroup? = null

    /**
     * 文案
     */
    var tvContent: TextView? = null

    /**
     * 音频
     */
    var ivAudio: ImageView? = null

    /**
     * 表情
     */
    var ivExpress: ImageView? = null

    /**
     * 表情图片
     */
    var ivExpressPic: ImageView? = null

    /**
     * 表情图片背景
     */
    var ivExpressPicBg: ImageView? = null

    /**
     * 手操
     */
    var ivHand: ImageView? = null

    /**
     * 手拿物，拍照框
     */
    var ivHandHolder: ImageView? = null

    /**
     * 手上的拍照框
     */
    var ivHandPic: ImageView? = null

    /**
     * 手上的拍照框背景
     */
    var ivHandPicBg: ImageView? = null

    /**
     * 文案气泡小尖角
     */
    var vArrow: View? = null

    /**
     * 文案为空时是否仍需显示气泡
     */
    private var tvPopNeedsShow = false

    /**
     * Counts completed loads since the last reset; compared for exact equality with
     * getDefaultImageCount(), so the listener fires once per cycle and further loads pass the
     * target without firing again.
     */
    private var loadedCount = 0

    @LayoutRes
    abstract fun getAvatarLayoutId(): Int

    /**
     * 默认的图加载数
     */
    open fun getDefaultImageCount() = 5

    /**
     * These lambdas are read at click time, so they may be set before or after canClick().
     */
    private var onBubbleClick: (() -> Unit)? = null
    private var onBodyClick: (() -> Unit)? = null
    private var onImageLoaded: (() -> Unit)? = null
    var showGif = true

    init {
        // This runs during the base constructor, so subclass overrides of getAvatarLayoutId,
        // needsExpress and onlyFaceExpress must not rely on the subclass's own fields, which are
        // not yet initialised.
        createAvatarView()
    }

    override fun updateAvatar(tabType: TabType, path: String?) {
        when (tabType) {
            // A hand set from a tab is never counted; AUDIO ignores the path and MSG treats it as
            // bubble text.
            TabType.HAND -> updateHand(path, false)
            TabType.HEAD -> updateHead(path)
            TabType.EXPRESS -> updateExpress(path)
            TabType.MSG -> updateText(path)
            TabType.CLOTH -> updateCloth(path)
            TabType.BODY -> updateBody(path)
            TabType.AUDIO -> updateAudio()
            else -> {}
        }
    }

    /**
     * A null wrapper or dress resolves every part to null, which clears the image or is treated as
     * already cached; each of the three calls counts once toward the load target.
     */
    override fun updateAvatar(dress: Dress?, wrapper: AvatarMaterialWrapper?) {
        val body = wrapper?.getTabMaterial(TabType.BODY, dress?.skin)
        val head = wrapper?.getTabMaterial(TabType.HEAD, dress?.head)
        val cloth = wrapper?.getTabMaterial(TabType.CLOTH, dress?.cloth)
        updateBody(body, true)
        updateCloth(cloth, true)
        updateHead(head, true)
    }

    private fun createAvatarView() {
        val layoutId = getAvatarLayoutId()
        LayoutInflater.from(context).inflate(layoutId, this, true)
        ivBody = findViewById(R.id.iv_body)
        ivCloth = findViewById(R.id.iv_cloth)
        ivHead = findViewById(R.id.iv_head)
        // onlyFaceExpress wins over needsExpress; if both are false only body, cloth and head are
        // bound, and every other view stays null so the null-safe calls on it do nothing.
        if (onlyFaceExpress()) {
            ivExpress = findViewById(R.id.iv_express)
            ivExpressPic = findViewById(R.id.iv_express_picture)
            ivExpressPicBg = findViewById(R.id.iv_express_bg)
        } else if (needsExpress()) {
            ivHand = findViewById(R.id.iv_hand)
            ivExpress = findViewById(R.id.iv_express)
            tvContent = findViewById(R.id.tv_content)
            ivAudio = findViewById(R.id.iv_audio)
            ivHandHolder = findViewById(R.id.iv_hand_holder)
            ivHandPic = findViewById(R.id.iv_picture_border)
            ivHandPicBg = findViewById(R.id.iv_picture_border_bg)
            ivExpressPic = findViewById(R.id.iv_express_picture)
            ivExpressPicBg = findViewById(R.id.iv_express_bg)
            vArrow = findViewById(R.id.v_tv_arrow)
            bubbleContainer = findViewById(R.id.fl_bubble_container)
        }
    }

    /**
     * Holds the last path requested per tab, recorded before the load finishes.
     */
    private val dataCache by lazy { ArrayMap<TabType, String?>() }

    private fun hasCache(
        path: String?, needCount: Boolean, type: TabType
    ): Boolean {
        // ArrayMap returns null for a missing key, so the first null path for a tab counts as a
        // hit: updateHead(null, true) on a fresh view skips clearing but still counts one load.
        if (dataCache[type] == path) {
            onLoaded(needCount)
            return true
        } else {
            dataCache[type] = path
        }
        return false
    }

    /**
     * Serialises counter updates on this view's monitor, since completion callbacks and direct
     * calls both reach it.
     */
    @Synchronized
    private fun onLoaded(needCount: Boolean) {
        // A non-counted update restarts the cycle, so mixing counted and uncounted updates means
        // the target is reached only by counted loads after the last uncounted one.
        if (!needCount) {
            loadedCount = 0
        } else if (++loadedCount == getDefaultImageCount()) {
            onImageLoaded?.invoke()
        }
    }

    fun updateAudio() {
        makeGone(tvContent)
        makeVisible(ivAudio)
        makeVisible(bubbleContainer)
        makeVisible(vArrow)
    }

    /**
     * Uploaded or local images are shown in the hand photo frame; any other path is converted with
     * changeToImageUrl and drawn as the hand itself.
     */
    fun updateHand(path: String?, needCount: Boolean = false) {
        if (hasCache(path, needCount, TabType.HAND)) return
        if (path.isNullOrEmpty()) {
            // Disposing cancels any Coil request still attached, so a late result cannot repaint
            // the image just cleared.
            ivHand?.let { CoilUtils.dispose(it) }
            ivHand?.setImageDrawable(null)
            makeGone(ivHandHolder)
            makeGone(ivHandPic)
            makeGone(ivHandPicBg)
            onLoaded(needCount)
        } else if (path.isUploadImage() || path.isLocalPath()
        ) {
            ivHand?.let { CoilUtils.dispose(it) }
            ivHand?.setImageDrawable(null)
            updateUserHandImage(path, needCount)
        } else {
            makeGone(ivHandHolder)
            makeGone(ivHandPic)
            makeGone(ivHandPicBg)
            // The cached path is taken only for uncounted updates with showGif on; in the other
            // branch the callback always counts with onLoaded(true), even when needCount is false.
            if (!needCount && showGif) {
                ivHand.loadWithCache(path.changeToImageUrl())
            } else {
                ivHand.loadForWidget(path.changeToImageUrl()) { onLoaded(true) }
            }
        }
    }

    /**
     * Head, body and cloth share one pattern: empty clears and counts immediately, otherwise one
     * of two loaders runs, and the path is used as given without changeToImageUrl.
     */
    fun updateHead(path: String?, needCount: Boolean = false) {
        if (hasCache(path, needCount, TabType.HEAD)) return
        if (path.isNullOrEmpty()) {
            ivHead?.let { CoilUtils.dispose(it) }
            ivHead?.setImageDrawable(null)
            onLoaded(needCount)
        } else if (!needCount && showGif) {
            ivHead.loadWithCache(path)
        } else {
            ivHead.loadForWidget(path) { onLoaded(true) }
        }
    }

    fun updateBody(path: String?, needCount: Boolean = false) {
        if (hasCache(path, needCount, TabType.BODY)) return
        if (path.isNullOrEmpty()) {
            ivBody?.let { CoilUtils.dispose(it) }
            ivBody?.setImageDrawable(null)
            onLoaded(needCount)
        } else if (!needCount && showGif) {
            ivBody.loadWithCache(path)
        } else {
            ivBody.loadForWidget(path) { onLoaded(true) }
        }
    }

    fun updateCloth(path: String?, needCount: Boolean = false) {
        if (hasCache(path, needCount, TabType.CLOTH)) return
        if (path.isNullOrEmpty()) {
            ivCloth?.let { CoilUtils.dispose(it) }
            ivCloth?.setImageDrawable(null)
            onLoaded(needCount)
        } else if (!needCount && showGif) {
            ivCloth.loadWithCache(path)
        } else {
            ivCloth.loadForWidget(path) { onLoaded(true) }
        }
    }

    fun updateText(content: CharSequence?) {
        tvContent?.text = content
        makeGone(ivAudio)
        // An empty text keeps the bubble visible only while updateTextPopStatus has asked for it;
        // e.g. content "" with tvPopNeedsShow true shows an empty bubble.
        val hide = content.isNullOrEmpty() && !tvPopNeedsShow
        tvContent?.isGone = hide
        bubbleContainer?.isGone = hide
        vArrow?.isGone = hide
    }

    /**
     * Mirrors updateHand: uploaded or local pictures go to the framed expression picture and hide
     * nothing else, while other paths replace the face expression and hide the frame.
     */
    fun updateExpress(path: String?, needCount: Boolean = false) {
        if (hasCache(path, needCount, TabType.EXPRESS)) return
        if (path.isNullOrEmpty()) {
            ivExpress?.let { CoilUtils.dispose(it) }
            ivExpress?.setImageDrawable(null)
            makeGone(ivExpressPic)
            makeGone(ivExpressPicBg)
            onLoaded(needCount)
        } else if (path.isUploadImage()
            || path.isLocalPath()
        ) {
            ivExpress?.let { CoilUtils.dispose(it) }
            ivExpress?.setImageDrawable(null)
            updateUserExpressImage(path, needCount)
        } else {
            makeGone(ivExpressPic)
            makeGone(ivExpressPicBg)
            if (!needCount && showGif) {
                ivExpress.loadWithCache(path.changeToImageUrl())
            } else {
                ivExpress.loadForWidget(path.changeToImageUrl()) { onLoaded(true) }
            }
        }
    }

    /**
     * Only the MSG tab matters; the flag is stored for later updateText calls, and visibility
     * changes now only when no text is set, hiding the audio icon whenever the bubble is shown.
     */
    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        if (tabType != TabType.MSG) return
        tvPopNeedsShow = show
        if (tvContent?.text.isNullOrEmpty()) {
            bubbleContainer?.isVisible = show
            tvContent?.isVisible = show
            ivAudio?.isGone = show
            vArrow?.isVisible = show
        }
    }

    /**
     * Unlike the other loaders, the choice here depends only on needCount and ignores showGif.
     */
    private fun updateUserExpressImage(path: String, needCount: Boolean) {
        makeVisible(ivExpressPic)
        makeVisible(ivExpressPicBg)
        if (needCount) {
            ivExpressPic.loadForWidget(path.changeToImageUrl()) { onLoaded(true) }
        } else {
            ivExpressPic.loadWithCache(path.changeToImageUrl())
        }
    }

    private fun updateUserHandImage(path: String, needCount: Boolean) {
        makeVisible(ivHandHolder)
        makeVisible(ivHandPic)
        makeVisible(ivHandPicBg)
        if (needCount) {
            ivHandPic.loadForWidget(path.changeToImageUrl()) { onLoaded(true) }
        } else {
            ivHandPic.loadWithCache(path.changeToImageUrl())
        }
    }

    open fun needsExpress(): Boolean = true

    open fun onlyFaceExpress(): Boolean = false

    fun setOnBubbleClickListener(onClick: () -> Unit) {
        onBubbleClick = onClick
    }

    fun setOnBodyClickListener(onClick: () -> Unit) {
        onBodyClick = onClick
    }

    fun setOnImageLoadedListener(onImageLoaded: () -> Unit) {
        this.onImageLoaded = onImageLoaded
    }

    /**
     * Starts a new counting cycle without touching the per-tab path cache, so paths repeated
     * afterwards still count through hasCache.
     */
    fun resetLoadCount() {
        this.loadedCount = 0
    }

    /**
     * 开启气泡和身体的点击回调
     */
    fun canClick() {
        // Listeners are attached only here, so a view that never calls canClick() does not react
        // to clicks on the bubble or body.
        bubbleContainer?.setOnSafeClickListener {
            onBubbleClick?.invoke()
        }
        ivBody?.setOnSafeClickListener {
            onBodyClick?.invoke()
        }
    }
}
