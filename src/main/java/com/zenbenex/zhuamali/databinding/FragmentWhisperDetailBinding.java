/*
 * Binds fragment_whisper_detail, exposing a back image, two page counter texts and a ViewPager2
 * under a ConstraintLayout root. inflate creates the tree and calls bind. bind requires seven ids
 * but keeps only four, so a layout losing ll_page, tv_tips or tv_title still fails to bind even
 * though no field refers to them.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenbenex.zhuamali.R;

public final class FragmentWhisperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView page;

  @NonNull
  public final AppCompatTextView pageTotal;

  @NonNull
  public final ViewPager2 whisperPager;

  public FragmentWhisperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView page,
      @NonNull AppCompatTextView pageTotal, @NonNull ViewPager2 whisperPager) {
    this.rootView = rootView;
    this.back = back;
    this.page = page;
    this.pageTotal = pageTotal;
    this.whisperPager = whisperPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhisperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhisperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_whisper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhisperDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // ll_page, tv_tips and tv_title are checked for presence only and are then dropped.
      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.tv_page;
      // Both page fields are AppCompatTextView, so page and pageTotal depend on the order of the
      // constructor arguments, not on their types.
      AppCompatTextView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.tv_page_total;
      AppCompatTextView pageTotal = ViewBindings.findChildViewById(rootView, id);
      if (pageTotal == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vp_whisper;
      ViewPager2 whisperPager = ViewBindings.findChildViewById(rootView, id);
      if (whisperPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new FragmentWhisperDetailBinding((ConstraintLayout) rootView, back, page, pageTotal,
          whisperPager);
    }
    // After a break, id names the first missing view in lookup order. For example, if tv_page and
    // vp_whisper are both absent, only tv_page is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
