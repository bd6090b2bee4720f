/*
 * Opens an image-editing screen for a message image and returns the edited result to the caller.
 * initView reads the image URL and two flags from the intent, builds one of three edit views,
 * places it full-size in the container and hands it the URL as a sticker. onFinishClick then asks
 * that view for the edited image in a coroutine. It either returns the new URL or shows an error
 * toast. initView must run first, or editView stays null and finishing only shows the error.
 */
package com.zenbenex.zhuamali.ugc

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityMsgImageEditBinding
import com.zenbenex.zhuamali.ugc.widget.AMsgImageEditView
import com.zenbenex.zhuamali.ugc.widget.HeadMsgImageEditView
import com.zenbenex.zhuamali.ugc.widget.LMsgImageEditView
import com.zenbenex.zhuamali.ugc.widget.RMsgImageEditView
import kotlinx.coroutines.launch

class MsgImageEditActivity : BaseToolBarActivity<ActivityMsgImageEditBinding>() {

    private var editView: AMsgImageEditView? = null
    private var imageUrl: String = ""
    private var isHeadType: Boolean = false
    private var isOwner: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
        isHeadType = intent.getBooleanExtra("isHeadType", false)
        isOwner = intent.getBooleanExtra("isOwner", false)
        setTitleText(getString(R.string.image_edit_title))
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Head type is checked first. With both flags true the head view is chosen, and with both
        // false the R variant is chosen.
        editView = when {
            isHeadType -> HeadMsgImageEditView(viewBind.editContainer.context)
            isOwner -> LMsgImageEditView(viewBind.editContainer.context)
            else -> RMsgImageEditView(viewBind.editContainer.context)
        }
        viewBind.editContainer.addView(editView, layoutParams)
        editView?.setSticker(imageUrl)
    }

    override fun onFinishClick() {
        lifecycleScope.launch {
            // A null editView gives a null result here, so it goes down the same error path as an
            // empty URL.
            val resultUrl = editView?.getEditedImage()
            if (resultUrl.isNullOrEmpty()) {
                showToast(getString(R.string.image_cut_error))
                return@launch
            }
            // The output uses the same "imageUrl" key that the input was read from.
            setResultWithRequest {
                putExtra("imageUrl", resultUrl)
            }
            finish()
        }
    }
}
