/*
 * Shows a conversation target's album as a photo list and lets the user add photos to it or open a
 * photo's detail screen. initData reads the target id, conversation type and album id from the
 * intent, requests a page through AlbumListViewModel and fills the adapter from the observed
 * albumListBean. Pulling down on drlAlbum fetches the next page, which is inserted above the
 * current items; the list opens scrolled to its bottom. A single result launcher serves both
 * AddPhotoActivity and PhotoDescActivity: it removes a photo deleted there, matched by content id,
 * and appends a photo returned from there. openAlbum and item clicks do nothing until initData has
 * registered that launcher.
 */
package com.zenbenex.zhuamali.grouptool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityAlbumToolListBinding
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.AlbumListAdapter
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.viewmodel.AlbumListViewModel
import com.zenbenex.zhuamali.ugc.ImageCropEngine
import com.zenbenex.zhuamali.utils.AlbumSelectUtil
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import io.rong.imlib.model.Conversation

class AlbumToolListActivity : BaseToolBarActivity<ActivityAlbumToolListBinding>() {

    /**
     * Read from the ALBUM_ID extra, 0 when absent, and passed to the view model and to both child
     * screens.
     */
    private var albumId = 0L

    private val adapter by lazy { AlbumListAdapter() }

    /**
     * Crop engine handed to the image picker, offering 4:3 and 3:4 as the crop ratios.
     */
    private val imageCrop by lazy {
        ImageCropEngine(true).apply {
            addMultipleCropAspectRatio(AspectRatio("4:3",4f,3f))
            addMultipleCropAspectRatio(AspectRatio("3:4",3f,4f))
        }
    }

    /**
     * Null until initData registers it; openAlbum and the item click listener skip their launch
     * while it is null.
     */
    private var startForResult: ActivityResultLauncher<Intent>? = null

    /**
     * Stays true until the first filled page has been laid out and scrolled to the bottom. While
     * it is true, a final page (lastId 0) does not turn on the adapter's divider.
     */
    var isFirstLoad = true

    // 记录页面跳转携带过来的参数
    private var targetId = ""

    /**
     * Conversation type value from the intent, 1 when the extra is missing; passed along with
     * targetId to the view model and both child screens.
     */
    private var paramsType = 1

    /**
     * Set on every pull: true only if items are already shown and the last page had lastId 0. The
     * observer then replaces the list with submitList instead of prepending.
     */
    private var isRefresh = false

    private val viewModel: AlbumListViewModel by viewModels()

    /**
     * 显示空状态视图，并设置相应的事件监听器
     */
    private fun setEmptyView() {
        // Used when no photos exist, both after an empty load and after the last photo is deleted;
        // its button opens the picker.
        adapter.setEmptyView(this, R.layout.layout_album_list_empty)
        adapter.stateView?.apply {
            findViewById<MaterialButton>(R.id.btn_album_tool_view)?.setOnSafeClickListener {
                openAlbum()
            }
        }
    }

    private fun postSecondSafetyReview(photo: Album) {
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        AlbumSelectUtil.instance.showSelectImageDialog(imageCrop, object : OnResultCallbackListener<LocalMedia>{
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A cancelled or empty selection adds nothing.
                if (result.isNullOrEmpty()){
                    return
                }
                // The picker can return after the activity has been destroyed, so nothing is
                // launched then.
                if (isDestroy(this@AlbumToolListActivity)){
                    return
                }
                // Only the first selected item is used; its compressPath is handed to
                // AddPhotoActivity.
                val firstOrNull = result[0]
                startForResult?.let {
                    AddPhotoActivity.start(
                        this@AlbumToolListActivity,
                        firstOrNull.compressPath,
                        albumId,
                        targetId,
                        paramsType,
                        it
                    )
                }
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * 查询数据
     */
    private fun loadData() {
        // lastId comes from the most recently received page, so each call asks for the page that
        // follows it. Before any page has arrived the value is null and orDefault supplies the
        // fallback.
        viewModel.getAlbumList(
            albumId = albumId,
            targetId = targetId,
            paramsType = paramsType,
            lastId = viewModel.albumListBean.value?.lastId.orDefault(),
            onSucess = { viewBind.drlAlbum.finishRefresh() }
        ) {
            // Callback for the other outcome: stops the spinner and shows the error layout only
            // when nothing is displayed. Its retry button calls loadData again with the same
            // lastId.
            viewBind.drlAlbum.finishRefresh()
            if (adapter.items.isEmpty()) {
                adapter.setEmptyView(this, R.layout.layout_error_view)
                adapter.stateView?.apply {
                    findViewById<TextView>(R.id.tv_retry)
                        ?.setOnSafeClickListener {
                            loadData()
                        }
                }
            }
        }
    }

    private fun filterData(data: List<Album>) {
        val difference = data.union(adapter.items)
        for (bean in difference) {
            adapter.remove(bean)
        }
    }

    companion object {
        const val ALBUM_ID = "albumId"
        const val GROUP_ID = "groupId"

        fun start(activity: Context, groupId: Long, albumId: Long) {
            val intent = Intent(activity, AlbumToolListActivity::class.java).apply {
                // A group album: read back by initData as a group conversation with the group id
                // as its target.
                putExtra("target_id_key", groupId.toString())
                putExtra("conversation_type_key", Conversation.ConversationType.GROUP.value)
                putExtra(ALBUM_ID, albumId)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (activity !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            activity.startActivity(intent)
        }

        /**
         * Generic entry point where the caller supplies the target id and conversation type value
         * directly.
         */
        fun start(activity: Context, targetId: String, paramsType: Int, albumId: Long) {
            val intent = Intent(activity, AlbumToolListActivity::class.java).apply {
                putExtra("target_id_key", targetId)
                putExtra("conversation_type_key", paramsType)
                putExtra(ALBUM_ID, albumId)
                if (activity !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            activity.startActivity(intent)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        // A missing target id becomes an empty string rather than null.
        targetId = intent.getStringExtra("target_id_key").orEmpty()
        paramsType = intent.getIntExtra("conversation_type_key", 1)
        albumId = intent.getLongExtra(ALBUM_ID, 0L)

        loadData()
        viewModel.albumListBean.observe(this) {
            // An empty page while nothing is shown disables pulling and shows the empty view. An
            // empty page after items exist falls through both checks and changes nothing.
            if (it?.photoList.isNullOrEmpty()){
                if(adapter.items.isEmpty()){
                    viewBind.drlAlbum.setEnableRefresh(false)
                    setEmptyView()
                    return@observe
                }
            }
            if (!it?.photoList.isNullOrEmpty()) {

                // lastId 0 marks the final page. Pulling is then disabled if items were already
                // shown before it arrived. If this page is itself the first one, pulling stays on,
                // and a later pull sets isRefresh and reloads it.
                if (it?.lastId == 0L) {
                    if (adapter.items.isNotEmpty()) {
                        viewBind.drlAlbum.setEnableRefresh(false)
                    }
                    if (!isFirstLoad) {
                        adapter.showDivider(true)
                    }
                }
                // Uses a reversed copy of the list, so each page is shown in the
                // opposite order from how it arrives, and earlier pages are then inserted at index
                // 0 above it.
                val photoList = it?.photoList?.reversed().orEmpty()
                if (adapter.items.isEmpty()) {
                    // The listener below runs on each layout until the first one, then scrolls to
                    // the last item so the newest photo is visible. After that it removes itself
                    // and clears isFirstLoad.
                    adapter.addAll(photoList)
                    viewBind.rvAlbumList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {
                            if (isFirstLoad){
                                // 滚到底部
                                viewBind.rvAlbumList.scrollToPosition(adapter.items.size - 1)
                                viewBind.rvAlbumList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                isFirstLoad = false
                            }
                        }

                    })
                } else {
                    if (isRefresh) {
                        adapter.submitList(photoList)
                    } else {
                        // Older pages go above the current items, e.g. shown C,B,A plus page [D,E]
                        // becomes E,D,C,B,A.
                        adapter.addAll(0, photoList)
                    }
                }
            }
        }
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    // The "album" extra is a photo created in the child screen; it is appended
                    // below after any deletion has been handled.
                    val photo = data?.getParcelableExtra<Album>("album")
                    // Defaults to 0 when the extra is absent; it is null only when the result
                    // carries no Intent.
                    val contentId = data?.getLongExtra("delete_photo_content_id", 0L)
                    contentId?.let { id ->
                        val delPhoto = adapter.items.find { album -> album.contentId == id }
                        delPhoto?.let {
                            val index = adapter.items.indexOf(delPhoto)
                            // The isNewYear flag moves to the item that slides into the removed
                            // index. E.g. [X(newYear), Y] minus X leaves Y at index 0, which gets
                            // isNewYear = true and is redrawn.
                            val newYear: Boolean? = delPhoto.isNewYear
                            adapter.remove(delPhoto)
                            if (index < adapter.items.size && newYear == true) {
                                adapter.items[index].isNewYear = newYear
                                adapter.notifyItemChanged(index)
                            }
                        }
                        if (adapter.items.isEmpty()) {
                            setEmptyView()
                        }
                    }
                    photo?.apply {
                        // New photos go to the end of the list, the bottom, matching the reversed
                        // page order, and the list scrolls there.
                        adapter.add(this)
                        viewBind.rvAlbumList.scrollToPosition(adapter.items.size - 1)
                        postSecondSafetyReview(this)
                    }
                }
            }

    }

    override fun initListener() {
        viewBind.apply {
            drlAlbum.setOnRefreshListener {
                // A pull after the final page reloads with lastId 0 and replaces the list. Any
                // other pull fetches the next older page.
                isRefresh = if (adapter.items.isNotEmpty() && viewModel.albumListBean.value?.lastId == 0L) {
                    true
                } else {
                    false
                }
                loadData()
            }
            // Load-more is off; older pages arrive only through pull-to-refresh at the top.
            drlAlbum.setEnableLoadMore(false)
            adapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as Album
                startForResult?.let {
                    PhotoDescActivity.start(
                        this@AlbumToolListActivity,
                        targetId,
                        paramsType,
                        albumId,
                        item,
                        it
                    )
                }

            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.album_tool))

        // The toolbar's finish button is repurposed as the add-photo button; needFinishButton
        // shows it and onFinishClick opens the picker.
        ivFinish?.setImageResource(R.drawable.icon_main_group_album_tool_pic)
        viewBind.drlAlbum.setEnableRefresh(true)
        viewBind.rvAlbumList.layoutManager = LinearLayoutManager(this)
        viewBind.rvAlbumList.adapter = adapter

    }

    override fun needFinishButton(): Boolean {
        return true
    }

    override fun onFinishClick() {
        openAlbum()
    }

}
