/*
 * Wraps the text-input screen's inflated view tree and exposes its title texts, tip text, scroll
 * area, three frame containers, back, send and expression-switch buttons, and the AitEditText
 * input as typed fields. inflate creates the layout and passes the root to bind. bind looks up
 * thirteen ids in a fixed order and stops at the first missing one to throw an exception naming
 * it. Only after all lookups succeed is the root cast to ConstraintLayout and the binding built.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.im.aitNew.AitEditText;

/**
 * {@link View} binding class for {@link R.layout fragment_input}.
 * <p>
 * Use the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)} methods to get an
 * instance of this class.
 */
public final class FragmentInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The text input, typed as the app's AitEditText, so callers get that class's own methods
   * without casting.
   */
  @NonNull
  public final AitEditText etInput;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatImageView ivSwitchExpression;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * The order of the parameters must match the argument order in bind's return statement. Several
   * of them share a type, such as the three FrameLayouts and the three AppCompatImageViews, so a
   * swap would still compile but would point fields at the wrong views.
   */
  public FragmentInputBinding(@NonNull ConstraintLayout rootLayout, @NonNull AitEditText etInput,
      @NonNull FrameLayout flBottom, @NonNull FrameLayout flContent, @NonNull FrameLayout flTop,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSend,
      @NonNull AppCompatImageView ivSwitchExpression, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvTitleDesc) {
    this.rootLayout = rootLayout;
    this.etInput = etInput;
    this.flBottom = flBottom;
    this.flContent = flContent;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.ivSend = ivSend;
    this.ivSwitchExpression = ivSwitchExpression;
    this.scrollView = scrollView;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the value returned is the layout root, which bind
    // requires. Attaching, if asked for, happens separately.
    View root = inflater.inflate(R.layout.fragment_input, parent, false);
    // When attachToParent is true, parent must be non-null, because the call below dereferences
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks to the throw after this block, where id still holds the failed id.
    // The return inside is reached only when all thirteen views exist.
    missingId: {
      // chat_container must be present for bind to succeed. Because it is checked first, it is the
      // id reported when it is missing along with any later one.
      id = R.id.chat_container;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.et_input;
      AitEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_switch_expression;
      AppCompatImageView ivSwitchExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchExpression == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_count_tips;
      // The result of findChildViewById is cast by the assignment's type. A view with this id that
      // is not an AppCompatTextView throws ClassCastException rather than the missing-view error.
      AppCompatTextView tvCountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has passed. A root of another
      // type fails here with ClassCastException.
      return new FragmentInputBinding((ConstraintLayout) rootView, etInput, flBottom, flContent,
          flTop, ivBack, ivSend, ivSwitchExpression, scrollView, tvTips, tvTitle, tvTitleDesc);
    }
    // Example: if fl_top and tv_tips are both missing, fl_top is looked up first, so the message
    // names the fl_top resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
