/*
 * Screen for writing a post of text plus up to three pictures, which keeps an unfinished post as a
 * draft. initView reads the re-edit flag and builds a three-column picture grid. initData then
 * loads a starting StampBean, either from the launch intent or from PostTaskCache, and fills the
 * editor and the adapter from it. That snapshot is the baseline that isChange compares against.
 * Text and picture listeners keep the post button's enabled state current. Back and cancel both go
 * through backProcess, which saves, discards or keeps the draft, while the post button hands a
 * PostTaskBean to getPostTaskHelper and closes the screen.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityPostMarkBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.im.GlobalLayoutListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.WindowApply
import com.zenbenex.zhuamali.newmain.adapter.MarkPostAddPictureAdapter
import com.zenbenex.zhuamali.newmain.bean.ImageBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.dialog.OptionItem
import com.zenbenex.zhuamali.newmain.dialog.OptionsBottomDialog
import com.zenbenex.zhuamali.utils.AlbumSelectUtil
import com.zenbenex.zhuamali.utils.FromSelectType
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.showPath
import com.zenbenex.zhuamali.widget.SpacingDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PostMarkActivity : BaseToolBarActivity<ActivityPostMarkBinding>(), WindowApply,
    KeyboardListener {

    /**
     * Set from the IS_REEDIT extra in initView, which must run before initData because initData
     * uses it to choose where the snapshot comes from and how drafts are handled.
     */
    private var isReEdit = false

    /**
     * Snapshot loaded in initData and used as the baseline for isChange; it is null when nothing
     * was passed or cached.
     */
    private var stampCache: StampBean? = null
    private val adapter: MarkPostAddPictureAdapter by lazy { MarkPostAddPictureAdapter() }

    /**
     * Character limit for the editor, enforced by the length filter added in initView.
     */
    private val maxLength = 2000

    /**
     * Builds a new bean on each call from the untrimmed editor text and the adapter's current
     * items, so it always reflects what is on screen.
     */
    private fun getEditStampBean(): StampBean {
        return StampBean().apply {
            text = viewBind.contentEdit.text.toString()
            images = adapter.items
        }
    }

    /**
     * A new post with content always asks, and so does a changed re-edit; an unchanged re-edit
     * closes silently, and a post with no content clears the stored draft and closes.
     */
    private fun backProcess() {
        val stampBean = getEditStampBean()
        if (!isReEdit || isChange()) {
            if (stampBean.hasContent()) {
                OptionsBottomDialog().showCancel(false)
                    .setOptions(
                        listOf(
                            OptionItem(getStrRes(R.string.save_draft)) {
                                // isChange reads the editor again when the option is tapped, so a
                                // re-edit is saved and its post task closed only if it still
                                // differs from the snapshot.
                                if (isReEdit) {
                                    if (isChange()) {
                                        postCache.saveStampBean(stampBean)
                                        getPostTaskHelper().closePostTask()
                                    }
                                } else {
                                    postCache.saveStampBean(stampBean)
                                }
                                finish()
                            },
                            OptionItem(getStrRes(R.string.don_t_save)) {
                                // In re-edit mode "don't save" leaves the stored draft untouched
                                // and only closes the screen.
                                if (!isReEdit) {
                                    postCache.removeStampBean()
                                }
                                finish()
                            }
                        )
                    ).show(supportFragmentManager)
            } else {
                // This branch is also reached when a re-edited post has been emptied, so its
                // stored draft is removed too.
                postCache.removeStampBean()
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Compares using StampBean equality against the snapshot; with a null snapshot every built
     * bean counts as changed.
     */
    private fun isChange(): Boolean {
        val stampBean = getEditStampBean()
        return stampBean != stampCache
    }

    private val postCache: PostTaskCache by lazy {
        PostTaskCache()
    }

    /**
     * Whitespace-only text such as "   " counts as empty, so with no pictures the button is
     * disabled; a single picture is enough to enable it.
     */
    private fun isEnable(): Boolean {
        return viewBind.contentEdit.text.toString().trim().isNotNullOrEmpty() || adapter.items.isNotEmpty()
    }

    private fun setPostButtonEnable() {
        viewBind.postText.isEnabled = isEnable()
    }

    override fun applyWindow(): Window? {
        return window
    }

    /**
     * 如果点击的区域不是EditText,则自动清除焦点
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // On a touch-down outside the focused EditText's visible bounds, focus is cleared and the
        // keyboard for contentEdit is hidden.
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { view ->
                if (view is EditText) {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        view.clearFocus()
                        hideKeyboard(viewBind.contentEdit)
                    }
                }
            }
        }
        // The event is still passed on, so the tapped view receives it as usual.
        return super.dispatchTouchEvent(event)
    }

    override fun initData(savedInstanceState: Bundle?) {
        stampCache =
            if (isReEdit) {
                // In re-edit mode the snapshot is the bean passed to start; otherwise it is the
                // draft stored in the cache.
                intent.getParcelableExtra(STAMP_BEAN)
            } else {
                postCache.getStampBean()
            }
        if (stampCache != null) {
            viewBind.contentEdit.setText(stampCache?.text)
            adapter.submitList(stampCache?.images)
        }
        // Runs even with no snapshot, and covers the picture-only case that the text watcher would
        // not catch.
        setPostButtonEnable()
    }

    override fun initListener() {
        // The callback is always enabled, so system back never closes the screen directly and
        // always goes through backProcess.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backProcess()
            }

        })
        viewBind.cancelText.setOnSafeClickListener {
            backProcess()
        }

        viewBind.postText.setOnSafeClickListener {
            // The task is built with a null first argument and the current content, and the screen
            // closes without showing the draft dialog.
            getPostTaskHelper().postTask(PostTaskBean(null, getEditStampBean()))
            finish()
        }
        viewBind.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setPostButtonEnable()
            }
        })
        adapter.addOnItemChildClickListener(
            R.id.iv_delete,
            object : OnItemChildClickListener<ImageBean> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<ImageBean, *>,
                    view: View,
                    position: Int
                ) {
                    // Removing a picture can leave the post empty, so the button state is
                    // recomputed.
                    adapter.removeAt(position)
                    setPostButtonEnable()
                }
            })
        adapter.addOnItemChildClickListener(
            R.id.siv_pic,
            object : OnItemChildClickListener<ImageBean> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<ImageBean, *>,
                    view: View,
                    position: Int
                ) {
                    // Only pictures with a non-empty url are previewed; if none remain, nothing
                    // opens.
                    val images = adapter.items.filter { it.url.isNotNullOrEmpty() }
                    val urls = images.map { it.url.changeToImageUrl() ?: "" }
                    if (urls.isEmpty()) {
                        return
                    }

                    // The tapped adapter position is passed as the preview's start index.
                    PicPreviewActivity.start(
                        this@PostMarkActivity,
                        ArrayList(urls),
                        position
                    )
                }

            })
        adapter.addOnItemChildClickListener(R.id.iv_add_picture,
            object : OnItemChildClickListener<ImageBean> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<ImageBean, *>,
                    view: View,
                    position: Int
                ) {
                    // The picker is limited to the remaining slots: with one picture already
                    // present, at most 3 - 1 = 2 more can be chosen.
                    AlbumSelectUtil.instance.showSelectImageDialog(null, object :
                        OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            result?.let { localMedias ->
                                val mergedImages = adapter.items.toMutableList()
                                val newImages = ArrayList<ImageBean>()
                                localMedias.forEach { media ->
                                    val imageBean = ImageBean().apply {
                                        // The picker's display path becomes the url, and the media
                                        // dimensions are widened to Long.
                                        this.url = media.showPath
                                        this.width = media.width.toLong()
                                        this.height = media.height.toLong()
                                    }
                                    newImages.add(imageBean)
                                }
                                mergedImages.addAll(newImages)
                                // When the merged list reaches exactly three, for example 2
                                // existing + 1 new, the whole list is resubmitted; otherwise, as
                                // with 0 + 2, the new items are appended.
                                if (mergedImages.size == 3) {
                                    adapter.submitList(mergedImages)
                                } else {
                                    adapter.addAll(newImages)
                                }
                                setPostButtonEnable()

                            }
                        }

                        override fun onCancel() {}
                    }, true, 3 - adapter.items.size, FromSelectType.POST_MARK)
                }
            })
    }

    /**
     * The layout listener registered here is removed in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBind.rootView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutChange)
        isReEdit = intent.getBooleanExtra(IS_REEDIT, false)
        rootView?.findViewById<View>(R.id.action_bar)?.visibility = View.GONE
        val gridLayoutManager = GridLayoutManager(this, 3)
        viewBind.postImages.layoutManager = gridLayoutManager
        // A null item animator turns off the grid's add and remove animations.
        viewBind.postImages.itemAnimator = null
        viewBind.postImages.addItemDecoration(SpacingDecoration(6.dp, 6.dp, true))
        viewBind.postImages.adapter = adapter
        viewBind.contentEdit.addLengthFilter(maxLength, R.string.post_mark_content_too_long)
    }

    /**
     * This activity is passed for both arguments, since it implements both WindowApply and
     * KeyboardListener.
     */
    private val onGlobalLayoutChange by lazy { GlobalLayoutListener(this, this) }
    /**
     * Holds the last keyboard height reported by onKeyBoardShow, starting at 200 dp.
     */
    private var keyBoardHeight = 200.dp
    override fun onDestroy() {
        super.onDestroy()
        // By this point the lazy listener is already created, because initView accessed it.
        viewBind.rootView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutChange)
    }

    /**
     * Lifts the picture grid above the keyboard: a 600 px keyboard gives a bottom margin of 20.dp
     * + 600.
     */
    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        this.keyBoardHeight = keyBoardHeight
        LogUtils.debug("dev", "--->onKeyBoardShow:${keyBoardHeight}   null() called")
        viewBind.postImages.layoutParams = (viewBind.postImages.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = 20.dp + keyBoardHeight
        }
    }

    /**
     * Nothing is reset here, so the grid keeps the margin from the last keyboard show.
     */
    override fun onKeyBoardHide() {

    }

    override fun onResume() {
        super.onResume()
        // The 200 ms delay runs on every resume, including the return from the picker or the
        // preview, and places the cursor after the last character before showing the keyboard.
        viewBind.contentEdit.postDelayed({
            val length = viewBind.contentEdit.text.length
            viewBind.contentEdit.requestFocus()
            viewBind.contentEdit.setSelection(length)
            showKeyboard(viewBind.contentEdit)
        }, 200)
    }

    companion object {
        /**
         * Intent extra keys shared by start and by the reads in initView and initData.
         */
        val IS_REEDIT = "is_reedit"
        val STAMP_BEAN = "stamp_bean"


        /**
         * @param stampBean 如果是编辑状态，可以获取到被编辑的内容，如果是新建，则传空
         */
        fun start(context: Activity, isReEdit: Boolean = false, stampBean: StampBean? = null) {
            // When canEdit returns false, nothing is launched; for a new post the stampBean extra
            // is null.
            if (getPostTaskHelper().canEdit()) {
                context.startActivity(Intent(context, PostMarkActivity::class.java).apply {
                    putExtra(IS_REEDIT, isReEdit)
                    putExtra(STAMP_BEAN, stampBean)
                })
            }
        }
    }
}
