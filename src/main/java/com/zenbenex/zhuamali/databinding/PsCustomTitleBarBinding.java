/*
 * Binds an existing title bar view tree. Unlike the other bindings it offers no inflate, so the
 * caller must pass in a view that contains the title bar children. bind checks eleven ids and
 * keeps three of the views: the one under ps_rl_album_click (stored as albumClick), title_bar_line
 * and top_status_bar. The root is stored as a plain View with no cast, so any view type may serve
 * as the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.widget.MarqueeTextView;

public final class PsCustomTitleBarBinding implements ViewBinding {
  /**
   * Held as a View rather than a layout class, since bind performs no cast.
   */
  @NonNull
  public final View rootView;

  /**
   * Comes from the id ps_rl_album_click, not from an id named albumClick.
   */
  @NonNull
  public final View albumClick;

  @NonNull
  public final View titleBarLine;

  @NonNull
  public final View topStatusBar;

  /**
   * Argument order matters: the second parameter is the ps_rl_album_click view, the third
   * title_bar_line and the fourth top_status_bar. All three share the type View, so swapping them
   * would still compile.
   */
  public PsCustomTitleBarBinding(@NonNull View rootView, @NonNull View albumClick,
      @NonNull View titleBarLine, @NonNull View topStatusBar) {
    this.rootView = rootView;
    this.albumClick = albumClick;
    this.titleBarLine = titleBarLine;
    this.topStatusBar = topStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomTitleBarBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // Eleven lookups run in order, and the id set just before a failed lookup is the one reported.
    // For example, a tree lacking only ps_tv_cancel_fake passes six checks and fails on the
    // seventh.
    missingId: {
      id = R.id.ps_iv_arrow;
      ImageView psIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (psIvArrow == null) {
        break missingId;
      }

      id = R.id.ps_iv_delete;
      AppCompatImageView psIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (psIvDelete == null) {
        break missingId;
      }

      id = R.id.ps_iv_left_back;
      AppCompatImageView psIvLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (psIvLeftBack == null) {
        break missingId;
      }

      id = R.id.ps_rl_album_bg;
      RelativeLayout psRlAlbumBg = ViewBindings.findChildViewById(rootView, id);
      if (psRlAlbumBg == null) {
        break missingId;
      }

      id = R.id.ps_rl_album_click;
      View psRlAlbumClick = ViewBindings.findChildViewById(rootView, id);
      if (psRlAlbumClick == null) {
        break missingId;
      }

      id = R.id.ps_tv_cancel;
      TextView psTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (psTvCancel == null) {
        break missingId;
      }

      id = R.id.ps_tv_cancel_fake;
      TextView psTvCancelFake = ViewBindings.findChildViewById(rootView, id);
      if (psTvCancelFake == null) {
        break missingId;
      }

      id = R.id.ps_tv_title;
      MarqueeTextView psTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (psTvTitle == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_line;
      View titleBarLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLine == null) {
        break missingId;
      }

      id = R.id.top_status_bar;
      View topStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (topStatusBar == null) {
        break missingId;
      }

      return new PsCustomTitleBarBinding(rootView, psRlAlbumClick, titleBarLine, topStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
