/*
 * Binds the fragment_conversation_detail layout to five fields on its ConstraintLayout root: a
 * button, a LinearLayout, two lists and a text view. bind checks six children in order and throws
 * on the first missing; the iv_more_arrow image is required but not kept. The inflate overloads
 * both feed their inflated root into bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentConversationDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLevelGroup;

  /**
   * Declared as a LinearLayout though its id starts with fl; bind reads it as that type, so the
   * layout must use a LinearLayout there.
   */
  @NonNull
  public final LinearLayout flMore;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final AppCompatTextView tvMoreMembers;

  /**
   * rvMembers and rvSettings share a type, so their order here is the only thing keeping them
   * apart; bind passes members first.
   */
  public FragmentConversationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLevelGroup, @NonNull LinearLayout flMore,
      @NonNull RecyclerView rvMembers, @NonNull RecyclerView rvSettings,
      @NonNull AppCompatTextView tvMoreMembers) {
    this.rootView = rootView;
    this.btnLevelGroup = btnLevelGroup;
    this.flMore = flMore;
    this.rvMembers = rvMembers;
    this.rvSettings = rvSettings;
    this.tvMoreMembers = tvMoreMembers;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_conversation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order, btn_level_group through tv_more_members, decides which id the error names when
    // more than one is absent.
    missingId: {
      id = R.id.btn_level_group;
      AppCompatButton btnLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelGroup == null) {
        break missingId;
      }

      id = R.id.fl_more;
      LinearLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      // iv_more_arrow only has to exist; after this check it goes unused.
      id = R.id.iv_more_arrow;
      AppCompatImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tv_more_members;
      AppCompatTextView tvMoreMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreMembers == null) {
        break missingId;
      }

      return new FragmentConversationDetailBinding((ConstraintLayout) rootView, btnLevelGroup,
          flMore, rvMembers, rvSettings, tvMoreMembers);
    }
    // id still holds the lookup that returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
