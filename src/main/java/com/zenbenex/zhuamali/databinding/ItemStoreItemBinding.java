/*
 * Wraps the store item layout so callers get typed references to its image, list and text views
 * instead of looking each one up by id. Either inflate overload builds the view tree and passes
 * its root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves the
 * children by id in a fixed order and throws on the first one that is absent. The object only
 * holds references, so each instance stays tied to the one view tree it was built from.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemStoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imSkuBgImage;

  @NonNull
  public final RecyclerView rvRoot;

  @NonNull
  public final ImageView subscribeImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only; nothing is checked here, so callers that skip bind must supply views
   * from the same tree themselves.
   */
  public ItemStoreItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imSkuBgImage, @NonNull RecyclerView rvRoot,
      @NonNull ImageView subscribeImage, @NonNull TextView tvDescription,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.imSkuBgImage = imSkuBgImage;
    this.rvRoot = rvRoot;
    this.subscribeImage = subscribeImage;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root. A non-null parent still supplies layout params, and attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout.item_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path. Because each
    // id is assigned before its lookup, id still holds the id of the view that was not found.
    missingId: {
      // The cast throws ClassCastException before any child lookup if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // guideline and iv_vip must be present for bind to succeed, even though the binding keeps no
      // reference to either of them.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.im_sku_bg_image;
      ImageView imSkuBgImage = ViewBindings.findChildViewById(rootView, id);
      if (imSkuBgImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribeImage = ViewBindings.findChildViewById(rootView, id);
      if (subscribeImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemStoreItemBinding(rootLayout, imSkuBgImage, rvRoot,
          subscribeImage, tvDescription, tvPrice, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing tv_price is reported
    // by its id entry rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
