/*
 * A row of share buttons that reports taps as ShareType values through a single callback. initView
 * inflates one of two layouts: the WeChat layout when WeChat is installed and the app is not in
 * overseas mode, and the no-WeChat layout otherwise. reset compares the cached install state with
 * a fresh check and, if they differ, removes all children and runs initView again. showSaveLocal
 * reveals the save-to-local button and sets a flag so that later rebuilds keep it shown. The
 * callback is read only when a tap happens, so setOnShareClick can be called before or after a
 * rebuild.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenbenex.zhuamali.databinding.LayoutShareViewBinding
import com.zenbenex.zhuamali.databinding.LayoutShareViewNoWechatBinding
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.ShareUtils

class ShareView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

  /**
   * This is cached on construction. reset and showSaveLocalView refresh it.
   */
  private var isWechatInstalled: Boolean = ShareUtils.instance.isWeChatAppInstalled()
  private var llSaveLocal: LinearLayout? = null
  private var llSaveMore: LinearLayout? = null
  /**
   * This stays true once showSaveLocal has been called, so each rebuild inside initView shows the
   * save-local button again.
   */
  private var isShowSaveLocal = false
  private var onClickListener: ((type: ShareType) -> Unit)? = null

  init {
    initView()
  }

  private fun initView() {
    var llSaveWechat: View?
    var llSaveFriendSquare: View?
    var llSaveWechatGroup: View?
    var llCopyLink: View?
    if (isWechatInstalled && !GlobalConfig.isOverseas()) {
      val layout = LayoutShareViewBinding.inflate(LayoutInflater.from(context),this, true)
      llSaveWechat = layout.llSaveWechat
      llSaveFriendSquare = layout.llSaveFriendSquare
      llSaveWechatGroup = layout.llSaveWechatGroup
      llCopyLink = layout.llCopyLink
      llSaveMore = layout.llSaveMore
      llSaveLocal = layout.llSaveLocale
    } else {
      val layout = LayoutShareViewNoWechatBinding.inflate(LayoutInflater.from(context),this, true)
      llSaveWechat = layout.llSaveWechat
      llSaveFriendSquare = layout.llSaveFriendSquare
      llSaveWechatGroup = layout.llSaveWechatGroup
      llCopyLink = layout.llCopyLink
      llSaveMore = layout.llSaveMore
      llSaveLocal = layout.llSaveLocale
    }

    // The three WeChat buttons are hidden whenever the no-WeChat layout was chosen, so both
    // layouts share one visibility rule.
    llSaveWechat.visibility = if (
      (isWechatInstalled && !GlobalConfig.isOverseas())
    ) VISIBLE
    else GONE
    llSaveFriendSquare.visibility = if (
      (isWechatInstalled && !GlobalConfig.isOverseas())
    ) VISIBLE
    else GONE
    llSaveWechatGroup.visibility = if (
      isWechatInstalled && !GlobalConfig.isOverseas()
    ) VISIBLE
    else GONE
    // Each tap calls the current onClickListener. If none has been set, the tap does nothing.
    llSaveLocal?.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.SAVE_LOCAL)
    }
    llSaveWechat.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.WECHART)
    }
    llSaveWechatGroup.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.WECHART_GROUP)
    }

    llSaveFriendSquare.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.WECHART_FIREND_SQUARE)
    }
    llCopyLink?.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.COPY_LINK)
    }
    llSaveMore?.setOnSafeClickListener {
      onClickListener?.invoke(ShareType.SHARE_MORE)
    }
    // The flag is checked last, after all views and listeners exist, so the save-local button is
    // reapplied to freshly inflated views.
    if (isShowSaveLocal) {
      showSaveLocalView()
    }
  }

  private fun showSaveLocalView() {
    llSaveLocal.makeVisible()
    // The install state is re-read here, so the width change below follows the current state, not
    // the one cached at construction.
    isWechatInstalled = ShareUtils.instance.isWeChatAppInstalled()
    if (
      !isWechatInstalled || GlobalConfig.isOverseas()
    ) {
      // With no WeChat buttons, save-local and more each take half the screen width. For example,
      // on a 1080-pixel-wide screen each gets 540.
      val screenWidth = getScreenSizePair().first
      val width = screenWidth / 2
      llSaveLocal?.apply {
        // If the view has no layout params yet, this throws and the width is not set.
        val params = layoutParams ?: throw NullPointerException(
          "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
        )
        params.width = width
        layoutParams = params
      }
      llSaveMore?.apply {
        val params = layoutParams ?: throw NullPointerException(
          "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
        )
        params.width = width
        layoutParams = params
      }
    }

  }

  /**
   *重置分享 view，微信安装状态变化时重新加载视图
   *
   */
  fun reset() {
    LogUtils.debug("hyj","--->shareView:  reset null() called")
    val weChatAppInstalled = ShareUtils.instance.isWeChatAppInstalled()
    // Nothing is rebuilt while the install state is unchanged, so resuming repeatedly stays cheap.
    val needReset = isWechatInstalled != weChatAppInstalled
    if(!needReset) {
   return
    }
    LogUtils.debug("hyj","--->shareView:  111111 null() called")
    isWechatInstalled = weChatAppInstalled
    // The old children are removed before inflating again. Otherwise initView would attach a
    // second layout next to the first.
    removeAllViews()
    initView()
  }

  /**
   * Only one listener is kept, and each call replaces the one before.
   */
  fun setOnShareClick(click: (type: ShareType) -> Unit) {
    onClickListener = click
  }


  fun showSaveLocal() {
    isShowSaveLocal = true
    showSaveLocalView()
  }
}
