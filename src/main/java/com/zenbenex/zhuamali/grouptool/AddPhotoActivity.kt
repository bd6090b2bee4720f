/*
 * Shows a local image passed in by path, collects a caption through an input dialog, and on finish
 * uploads the image and sends the caption, remote URL and the image's pixel size as an
 * AlbumRequest. Callers open it through one of the two start overloads with an
 * ActivityResultLauncher, and the created album comes back as the "album" result extra. initData
 * must run before a finish click so that albumId, targetId, paramsType and the measured size are
 * filled in. The upload, then the view model request, then setting the result and finishing run in
 * that order.
 */
package com.zenbenex.zhuamali.grouptool

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import coil.load

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityAddPhotoBinding
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.bean.AlbumRequest
import com.zenbenex.zhuamali.grouptool.dialog.InputDilaog
import com.zenbenex.zhuamali.grouptool.viewmodel.PhotoDescViewModel
import com.zenbenex.zhuamali.upload.BizType
import com.zenbenex.zhuamali.upload.ImageUploader

import kotlinx.coroutines.launch

class AddPhotoActivity : BaseToolBarActivity<ActivityAddPhotoBinding>() {


    /**
     * Stays null when the extra is missing; onFinishClick then hands an empty string to the
     * uploader.
     */
    private var imagePath: String? = null
    private var albumId: Long = 0
    /**
     * Defaults to 1 both here and in initData when the "conversation_type_key" extra is absent.
     */
    private var paramsType: Int = 1

    // 图片实际宽高
    private var photoHeight: Float = 0f
    /**
     * Both sizes stay 0 unless initData finds a non-empty image path; they are sent as floats in
     * the request.
     */
    private var photoWidth: Float = 0f
    private val uploader: ImageUploader by lazy {
        ImageUploader()
    }

    var targetId: String = ""

    internal val viewModel by viewModels<PhotoDescViewModel>()

    companion object {
        const val IMAGE_PATH = "image_path"
        const val ALBUM_ID = "album_id"
        const val GROUP_ID = "groupId"

        /**
         * 启动本地图片
         */
        fun start(
            activity: AppCompatActivity,
            imagePath: String,
            albumId: Long,
            groupId: Long,
            startForResult: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, AddPhotoActivity::class.java).apply {
                putExtra(IMAGE_PATH, imagePath)
                putExtra(ALBUM_ID, albumId)
                putExtra(GROUP_ID, groupId)
            }
            startForResult.launch(intent)

        }

        // Uses the literal keys "target_id_key" and "conversation_type_key", which must match the
        // keys read in initData.
        fun start(
            activity: AppCompatActivity,
            imagePath: String,
            albumId: Long,
            targetId: String,
            paramsType: Int,
            startForResult: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, AddPhotoActivity::class.java).apply {
                putExtra(IMAGE_PATH, imagePath)
                putExtra(ALBUM_ID, albumId)
                putExtra("target_id_key", targetId)
                putExtra("conversation_type_key", paramsType)
            }
            startForResult.launch(intent)

        }
    }


    /**
     * 获取本地图片的宽高
     * @param imagePath 图片路径
     * @return 返回 IntArray 包含宽度和高度
     */
    private fun getLocalImageWidthOrHeight(imagePath: String): IntArray {
        val dimensions = IntArray(2) // 长度为2的数组，存宽和高
        try {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
            // and outHeight, so no pixel memory is allocated; an undecodable file reports -1 for
            // both.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options) // 只读取图片尺寸

            dimensions[0] = options.outWidth  // 宽度
            dimensions[1] = options.outHeight // 高度
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Entries stay 0 only when an exception is thrown before they are assigned.
        return dimensions
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        setTitleText(getString(R.string.add_photo))

        // 设置完成图标
        ivFinish?.setImageResource(R.drawable.icon_add_photo_finish)

        // 界面布局完成后弹出输入框
        ivFinish?.post {
            showInputDialog()
        }
    }

    // 是否需要显示完成按钮
    override fun needFinishButton(): Boolean {
        return true
    }

    override fun onFinishClick() {
        lifecycleScope.launch {
            // The caption is read from the bottom edit text only after the upload succeeds, so the
            // text at that moment is what gets sent. Nothing further happens on upload failure.
            uploadImage(imagePath ?: "") { imgPath ->
                viewModel.addActvityAlum(
                    AlbumRequest(
                        albumId = albumId,
                        contentTxt = viewBind.etAddPhotoBottomEdit.text.toString(),
                        targetId = targetId,
                        paramsType = paramsType,
                        photoHeight = photoHeight,
                        photoUrl = imgPath,
                        photoWidth = photoWidth
                    )
                ) { album ->
                    setResultWithRequest {
                        putExtra("album", album)
                    }
                    showToast(getString(R.string.add_photo_success))
                    finish()
                }

            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 获取传递过来的参数
        albumId = intent.getLongExtra(ALBUM_ID, 0)
        targetId = intent.getStringExtra("target_id_key") ?: ""
        paramsType = intent.getIntExtra("conversation_type_key", 1)

        imagePath = intent.getStringExtra(IMAGE_PATH)

        // A null or empty path skips both the image load and the size lookup.
        imagePath?.run {
            if (this.isNotEmpty()) {

                viewBind.pvPhoto.load(this)

                val localImageWidthOrHeight = getLocalImageWidthOrHeight(imagePath!!)

                photoWidth = localImageWidthOrHeight[0].toFloat()
                photoHeight = localImageWidthOrHeight[1].toFloat()
            }
        }

    }

    override fun initListener() {
        viewBind.layoutPlaceHolder.setOnSafeClickListener {
            showInputDialog()
        }
    }

    /**
     * 打开输入框弹窗
     */
    private fun showInputDialog() {
        // Opens with the current caption. The first callback writes the edited text back and
        // updates the counter, the second closes the screen, and the third runs the same
        // upload-and-save path as the finish button.
        InputDilaog(
            this, android.R.style.Theme_Translucent_NoTitleBar, viewBind?.etAddPhotoBottomEdit?.text.toString(), {
                viewBind?.etAddPhotoBottomEdit?.setText(it)

                // 更新输入字数
                viewBind?.tvAddPhotoBottomEditCount?.text = "${it.length}/100"

            }, {
                finish()
            }, {
                onFinishClick()
            }
        ).show()


    }

    /**
     * 上传图片
     */
    private suspend fun uploadImage(path: String, onResult: (String) -> Unit = {}) {
        // 显示加载
        showLoading()

        // On success the remote path is passed to onResult before loading is dismissed. On failure
        // the loading indicator is the only thing undone.
        uploader.uploadImage(path, onSuccess = {
            onResult(it)

            dismissLoading()
        }, onFailed = {
            dismissLoading()
        }, bizType = BizType.G_ALBUM)
    }
}
