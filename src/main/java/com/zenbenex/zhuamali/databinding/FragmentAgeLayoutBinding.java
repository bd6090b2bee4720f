/*
 * Binds the fragment_age_layout layout, exposing six buttons and a next label as fields on its
 * ConstraintLayout root. bind looks up eight children in a fixed order, the six buttons, then
 * title, then tv_next, and throws on the first one missing; title is required yet not stored. Both
 * inflate overloads produce the root and hand it to bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentAgeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton rb1;

  @NonNull
  public final AppCompatButton rb2;

  @NonNull
  public final AppCompatButton rb3;

  @NonNull
  public final AppCompatButton rb4;

  @NonNull
  public final AppCompatButton rb5;

  @NonNull
  public final AppCompatButton rb6;

  @NonNull
  public final TextView tvNext;

  /**
   * Arguments are positional: rb1 through rb6 must be given in the order bind finds rb_1 through
   * rb_6, or the fields would point at the wrong buttons.
   */
  public FragmentAgeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton rb1, @NonNull AppCompatButton rb2, @NonNull AppCompatButton rb3,
      @NonNull AppCompatButton rb4, @NonNull AppCompatButton rb5, @NonNull AppCompatButton rb6,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rb6 = rb6;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_age_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Because id is reassigned before every lookup, the block exit leaves it naming exactly the
    // view that came back null; a layout lacking both rb_4 and tv_next is reported as missing
    // rb_4.
    missingId: {
      id = R.id.rb_1;
      AppCompatButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      AppCompatButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      AppCompatButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb_4;
      AppCompatButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb_5;
      AppCompatButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rb_6;
      AppCompatButton rb6 = ViewBindings.findChildViewById(rootView, id);
      if (rb6 == null) {
        break missingId;
      }

      // title must exist for the binding to succeed, though it is dropped once found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new FragmentAgeLayoutBinding((ConstraintLayout) rootView, rb1, rb2, rb3, rb4, rb5, rb6,
          tvNext);
    }
    // Reached only through a break; the message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
