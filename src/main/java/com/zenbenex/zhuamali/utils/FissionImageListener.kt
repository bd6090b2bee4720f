/*
 * Coil listener that hides the error icon and text in view when a load starts and shows those in
 * errorView when it fails; success and cancel do nothing.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.zenbenex.zhuamali.R

/**
 * 功能描述：图片加载回调
 */
class FissionImageListener(private val view: View, private val errorView: View) :
    ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        view.findViewById<ImageView>(R.id.im_error).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_error).visibility = View.GONE
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Looked up in errorView rather than view; FissionIntroductionBinder passes one view as
        // both.
        errorView.findViewById<ImageView>(R.id.im_error).visibility = View.VISIBLE
        errorView.findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
    }

    override fun onCancel(request: ImageRequest) {
    }

}
