/*
 * Shows one album photo in full: its image (or a placeholder when the photo is destroyed),
 * caption, publish date and the publisher's avatar and name. initData reads the photo, album id,
 * target id and conversation type from the launch intent, and the resulting targetId, paramsType,
 * isPrivate and isOwner then drive the bottom action sheet opened from the toolbar button. That
 * sheet offers delete (through a confirmation dialog and the view model), save to the device
 * (after a storage permission request) and report. A successful delete hands the photo's content
 * id back to the caller as the activity result and closes the screen.
 */
package com.zenbenex.zhuamali.grouptool

import android.Manifest
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.databinding.ActivityPhotoDescBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.viewmodel.PhotoDescViewModel
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.SaveTaskExecutor
import com.zenbenex.zhuamali.utils.SaveImageTask
import io.rong.imlib.model.Conversation
import kotlin.math.max

class PhotoDescActivity : BaseToolBarActivity<ActivityPhotoDescBinding>() {

    private val viewModel: PhotoDescViewModel by viewModels()

    /**
     * Photo passed in by the launcher; when it is absent, initData returns before filling any
     * view.
     */
    private var photoInfo: Album? = null
    private var albumId: Long? = null

    private var isPrivate = false
    private var paramsType = 1
    /**
     * Looked up only for non-private conversations, so it stays false for private ones.
     */
    private var isOwner = false
    private var targetId = ""

    /**
     * Copied from the photo in initData; when true, the save action is hidden in the action sheet.
     */
    private var isDestroyed = false
    override fun needFinishButton(): Boolean = true

    /**
     * Lazy, so targetId is read when the dialog is first used, after initData has set it; building
     * it during construction would capture the empty default.
     */
    private val reportDialog: ConversationReportDialog by lazy { ConversationReportDialog(null, "album_photo", targetId, this) }

    override fun initData(savedInstanceState: Bundle?) {
        photoInfo = intent.getParcelableExtra(PHONTO_INFO)
        albumId = intent.getLongExtra(ALBUM_ID, 0)
        //群聊相册
        targetId = intent.getStringExtra("target_id_key").orEmpty()
        // A missing type defaults to 1, which counts as private. The groupId overload of start
        // sets both keys, as a group conversation.
        paramsType = intent.getIntExtra("conversation_type_key", 1)
        photoInfo ?: return
        isPrivate = paramsType == 1
        if (!isPrivate) {
            // A missing conversation detail leaves isOwner false through orFalse.
            val conversationDetail = conversationDetailManager.getConversationDetail(targetId)
            isOwner = conversationDetail?.isOwner.orFalse()
        }
        isDestroyed = photoInfo?.isDestroyed.orFalse()

        viewBind.destroyedLayout.isVisible = photoInfo?.isDestroyed.orFalse()
        // isInvisible rather than gone keeps the photo view's space in the layout while the
        // destroyed layout is shown.
        viewBind.photoView.isInvisible = photoInfo?.isDestroyed.orFalse()
        viewBind.photoView.load(photoInfo?.photoUrl)
        viewBind.content.text = photoInfo?.contentTxt
        // A missing publish time is formatted as 0L rather than leaving the text empty.
        viewBind.time.text = TimeUtils.long2Str(photoInfo?.publishAt ?: 0L, "yyyy.MM.dd")

        viewBind.memberIcon.load(photoInfo?.showAvatar) {
            error(R.drawable.icon_album_default_avatar)
        }
        viewBind.memberName.text = photoInfo?.showName
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The base toolbar's finish button is reused as a "more" button, and its clicks arrive in
        // onFinishClick.
        ivFinish?.setImageResource(R.drawable.icon_photo_desc_more)
    }

    override fun initListener() {
        // Each time the image matrix changes, the image is moved up by a tenth of the unused
        // vertical space, so a short image sits above centre. Nothing is done until the view has a
        // drawable.
        viewBind.photoView.setOnMatrixChangeListener { rect: RectF? ->
            val matrix = Matrix()
            matrix.set(viewBind.photoView.imageMatrix)
            val viewWidth = viewBind.photoView.width
            val viewHeight = viewBind.photoView.height
            val drawable: Drawable = viewBind.photoView.drawable ?: return@setOnMatrixChangeListener
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            val matrixValues = FloatArray(9)
            matrix.getValues(matrixValues)
            // For a view 1000 px tall and a 500 px drawable at scale 1.0, (1000 - 500) / 10 = 50,
            // so the image shifts up by 50 px. An image taller than the view gives a negative gap,
            // which max clamps to 0, so there is no shift.
            val translateY: Double = -max(((viewHeight - drawableHeight * matrixValues[Matrix.MSCALE_Y]) / 10).toDouble(), 0.0)
            matrix.postTranslate(0f, translateY.toFloat())
            viewBind.photoView.setImageMatrix(matrix)
        }
    }

    override fun onFinishClick() {
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_bottom_picture_detail)
            .onBindView { dialog, bindView ->
                val deletePic = bindView.findViewById<AppCompatTextView>(R.id.common_dialog_picture)
                val savePicture = bindView.findViewById<AppCompatTextView>(R.id.common_dialog_picture_save)
                val report = bindView.findViewById<AppCompatTextView>(R.id.common_dialog_camera)
                deletePic.text = getString(R.string.delete_photo)
                deletePic.setTextColor(getColor(R.color.color_FF4E4E))

                deletePic.setOnSafeClickListener {
                    showConfirmDialog()
                    dialog.dismiss()
                }
                savePicture.isVisible = isDestroyed.not()
                savePicture.text = getString(R.string.save_to_local)
                savePicture.setOnSafeClickListener {
                    saveImage()
                    dialog.dismiss()
                }
                report.text = getString(R.string.report)
                report.setOnSafeClickListener {
                    // The report sends a copy of the photo tagged with this screen's targetId and
                    // conversation type and serialised to JSON, so photoInfo itself is left
                    // unchanged.
                    photoInfo?.let {
                        dialog.dismiss()
                        val param = it.copy(
                            userId = it.userId
                        )
                        param.targetId = targetId
                        param.type = paramsType
                        reportDialog.showDialog(param.toJson())
                    }

                }
                // Delete stays visible if the user posted the photo, the conversation is private,
                // or the user owns the group. For example, a group member viewing someone else's
                // photo gets false, false, false, so the item is hidden.
                val showDelete = photoInfo?.isMine.orFalse() || isPrivate || isOwner
                if (!showDelete) {
                    deletePic.makeGone()
                }
            }
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1f)
            .setPositiveButton(DramalyApp.context.getString(R.string.cancel)) { dialog -> dialog.dismiss() }
            .setBackgroundColor(R.color.color_2D2D2D.getColor())
            .build()
            .show()
    }

    private fun saveImage() {
        // The save runs from the callback of the storage permission request. The loading indicator
        // stays up until showSaveResult dismisses it.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            showLoading()
            // Both the converted image URL and the raw photo URL go to the task, which reports
            // back through showSaveResult.
            SaveTaskExecutor.execute(
                SaveImageTask(
                    this,
                    { showSaveResult(it) },
                    photoInfo?.photoUrl.changeToImageUrl(),
                    photoInfo?.photoUrl
                )
            )
        }

    }

    private fun showSaveResult(string: String) {
        dismissLoading()
        // The task's result string is the only signal: any non-empty value counts as saved, and an
        // empty one as failed.
        if (string.isNotEmpty()) {
            showToast(R.string.saved_to_system_album.getStrRes())
        } else {
            showToast(R.string.save_failed.getStrRes())
        }
    }

    private fun  showConfirmDialog() {
        CommonDialog.Builder(this)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setContent(getString(R.string.are_you_delete))
            .setNegativeButton(getString(R.string.delete)) { dialog ->
                val albumId = albumId
                albumId ?: return@setNegativeButton
                // A missing content id, or a user id that is missing or not numeric, falls back to
                // orDefault's value instead of stopping the request.
                viewModel.deleteActivityAlum(
                    albumId,
                    photoInfo?.contentId.orDefault(),
                    targetId,
                    paramsType,
                    photoInfo?.userId?.toLongOrNull().orDefault(),
                    {
                        ToastUtils.show(R.string.delete_photo_success)
                        // The caller reads "delete_photo_content_id" from the result to drop the
                        // photo from its own list.
                        setResultWithRequest {
                            putExtra("delete_photo_content_id", photoInfo?.contentId.orDefault())
                        }
                        dialog.dismiss()
                        finish()
                    }, {
                        dialog.dismiss()
                    }
                )
            }
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setPositiveButton(getString(R.string.think_about_it)) { dialog -> dialog.dismiss() }
            .build()
            .show()
    }

    companion object {
        /**
         * Intent keys shared by both start overloads and initData.
         */
        const val PHONTO_INFO = "photo_info"
        const val GROUP_ID = "group_id"
        const val ALBUM_ID = "album_id"

        /**
         * @param albumId 相册id
         */
        fun start(
            activity: AppCompatActivity,
            groupId: Long,
            albumId: Long,
            photoInfo: Album,
            startForResult: ActivityResultLauncher<Intent>,
        ) {
            Intent(activity, PhotoDescActivity::class.java).apply {
                putExtra(PHONTO_INFO, photoInfo)
                putExtra(ALBUM_ID, albumId)
                // A group album: read back by initData as a group conversation with the group id
                // as its target.
                putExtra("target_id_key", groupId.toString())
                putExtra("conversation_type_key", Conversation.ConversationType.GROUP.value)
                startForResult.launch(this)
            }
        }

        /**
         * General overload that passes the conversation type through unchanged; a paramsType of 1
         * makes initData treat the conversation as private, which skips the owner lookup and
         * always shows delete.
         */
        fun start(
            activity: AppCompatActivity, targetId: String,
            paramsType: Int,
            albumId: Long,
            photoInfo: Album,
            startForResult: ActivityResultLauncher<Intent>,
        ) {
            Intent(activity, PhotoDescActivity::class.java).apply {
                putExtra(PHONTO_INFO, photoInfo)
                putExtra(ALBUM_ID, albumId)
                putExtra("target_id_key", targetId)
                putExtra("conversation_type_key", paramsType)
                startForResult.launch(this)
            }
        }
    }
}
