/*
 * Binds the fragment_date_selector layout: inflate builds the view tree and passes it to bind,
 * which looks up the required children by id and wraps the root and the date picker in one holder.
 * bind throws on the first required child it cannot find, so a binding returned by bind has
 * non-null fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.DatePickerView;

public final class FragmentDateSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DatePickerView datePicker;

  public FragmentDateSelectorBinding(@NonNull ConstraintLayout root, @NonNull DatePickerView datePicker) {
    this.root = root;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater take layout params from the
    // parent without adding the view; attachment, when asked for, is done by the next step, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view;
    // if datePickerView is found but iv_drag is not, the message names iv_drag, and iv_drag must
    // be present even though no field keeps it.
    missingId: {
      id = R.id.datePickerView;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      return new FragmentDateSelectorBinding((ConstraintLayout) rootView, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
