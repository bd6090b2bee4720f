/*
 * Binds the fragment_gender_layout layout, holding four LinearLayout options rb1 to rb4, a next
 * text view and the ConstraintLayout root. inflate builds the tree and calls bind, which checks
 * six ids in order and throws on the first absent one; title must exist but is not kept.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentGenderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout rb1;

  @NonNull
  public final LinearLayout rb2;

  @NonNull
  public final LinearLayout rb3;

  @NonNull
  public final LinearLayout rb4;

  @NonNull
  public final TextView tvNext;

  /**
   * The public constructor stores whatever it is given, so the non-null guarantee holds only for
   * instances made by bind.
   */
  public FragmentGenderLayoutBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout rb1,
      @NonNull LinearLayout rb2, @NonNull LinearLayout rb3, @NonNull LinearLayout rb4,
      @NonNull TextView tvNext) {
    this.root = root;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGenderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand below only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gender_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If rb_1 to rb_4 are found and title is missing, id is R.id.title at the throw, so the
    // message names title, and tv_next is never searched.
    missingId: {
      id = R.id.rb_1;
      LinearLayout rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      LinearLayout rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      LinearLayout rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb_4;
      LinearLayout rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      // title has to be present for bind to succeed, yet the binding keeps no reference to it;
      // code that needs it must look it up from root.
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

      // The root is cast without a check, so the layout's top view must be a ConstraintLayout or
      // this throws ClassCastException.
      return new FragmentGenderLayoutBinding((ConstraintLayout) rootView, rb1, rb2, rb3, rb4,
          tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
