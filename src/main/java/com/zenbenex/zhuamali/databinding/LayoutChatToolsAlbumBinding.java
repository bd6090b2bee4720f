/*
 * Binds the chat tools album layout. It embeds two included layouts, an album cover and a default
 * album, next to a container frame, a drag image, an anniversary style container and a title. bind
 * resolves the children in order. For each include it finds the include's root view and hands it
 * to that layout's own binding class, so this binding exposes nested bindings instead of raw
 * views. A missing child at this level stops bind with an exception naming its ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.StyleContainerView;

public final class LayoutChatToolsAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with ID album_cover, not a raw view.
   */
  @NonNull
  public final ItemGroupToolAlbumCoverBinding albumCover;

  @NonNull
  public final ItemHomeActivityAlbumToolDefaultBinding albumDefault;

  /**
   * Filled from fl_tools_album_container; anniversaryContainer comes from scv_anniversary and
   * title from tv_title, so these field names differ from their IDs.
   */
  @NonNull
  public final FrameLayout toolsAlbumContainer;

  @NonNull
  public final StyleContainerView anniversaryContainer;

  @NonNull
  public final TextView title;

  public LayoutChatToolsAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemGroupToolAlbumCoverBinding albumCover,
      @NonNull ItemHomeActivityAlbumToolDefaultBinding albumDefault,
      @NonNull FrameLayout toolsAlbumContainer, @NonNull StyleContainerView anniversaryContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumDefault = albumDefault;
    this.toolsAlbumContainer = toolsAlbumContainer;
    this.anniversaryContainer = anniversaryContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatToolsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatToolsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_tools_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatToolsAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_cover;
      // Found as a plain View, because the nested binding class does its own typing of the
      // included layout.
      View albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }
      // The nested bind runs right away, so any exception it throws leaves this method before the
      // remaining IDs here are checked.
      ItemGroupToolAlbumCoverBinding binding_albumCover = ItemGroupToolAlbumCoverBinding.bind(albumCover);

      id = R.id.album_default;
      View albumDefault = ViewBindings.findChildViewById(rootView, id);
      if (albumDefault == null) {
        break missingId;
      }
      // As with the cover, an exception from this nested bind propagates before
      // fl_tools_album_container and later IDs are looked up.
      ItemHomeActivityAlbumToolDefaultBinding binding_albumDefault = ItemHomeActivityAlbumToolDefaultBinding.bind(albumDefault);

      id = R.id.fl_tools_album_container;
      FrameLayout flToolsAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (flToolsAlbumContainer == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ShapeableImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.scv_anniversary;
      StyleContainerView scvAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (scvAnniversary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the arguments must follow the constructor's
      // parameter order.
      return new LayoutChatToolsAlbumBinding((ConstraintLayout) rootView,
          binding_albumCover, binding_albumDefault, flToolsAlbumContainer, scvAnniversary,
          tvTitle);
    }
    // The message names the failed ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
