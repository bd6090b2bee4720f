/*
 * Binds item_home_album_tool, whose two children album_cover and album_default are each bound by
 * their own binding class. bind finds each child view under the root, hands it to the matching
 * nested bind, and stores the two nested bindings with the root. A missing child id is reported by
 * name through the labeled block. An exception raised inside a nested bind leaves this method
 * directly instead.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemHomeAlbumToolBinding implements ViewBinding {

  @NonNull
  public static ItemHomeAlbumToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAlbumToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    View rootView = inflater.inflate(R.layout.item_home_album_tool, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemHomeAlbumToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_cover;
      // Found as a plain View because it is only passed on to the nested bind, which treats it as
      // that layout's root.
      View albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }
      // This call is not wrapped, so any exception from the nested bind leaves this method
      // unchanged, and album_default is never looked up.
      ItemGroupToolAlbumCoverBinding binding_albumCover = ItemGroupToolAlbumCoverBinding.bind(albumCover);

      id = R.id.album_default;
      View albumDefault = ViewBindings.findChildViewById(rootView, id);
      if (albumDefault == null) {
        break missingId;
      }
      // ItemHomeActivityAlbumToolDefaultBinding.bind needs this view to be a ConstraintLayout with
      // btn_album_tool_view, iv_album_tool and tv_album_tool. If one is missing, its
      // NullPointerException names that inner id, not album_default.
      ItemHomeActivityAlbumToolDefaultBinding binding_albumDefault = ItemHomeActivityAlbumToolDefaultBinding.bind(albumDefault);

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemHomeAlbumToolBinding((ConstraintLayout) rootView, binding_albumCover,
          binding_albumDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the album_cover view found under this layout.
   */
  public final ItemGroupToolAlbumCoverBinding albumCover;

  public final ItemHomeActivityAlbumToolDefaultBinding albumDefault;

  public ItemHomeAlbumToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemGroupToolAlbumCoverBinding albumCover,
      @NonNull ItemHomeActivityAlbumToolDefaultBinding albumDefault) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumDefault = albumDefault;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
