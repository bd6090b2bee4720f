/*
 * Binds dialog_what_s_appointment_input and keeps its LinearLayout root and the listed children as
 * fields. inflate builds the tree unattached, optionally adds it to a parent, then calls bind.
 * bind requires six ids and stores every view it finds. Lookups follow id order while the
 * constructor takes hintView last, so the two orders differ. The first absent id ends the lookups
 * and is named in a NullPointerException.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * Binding for dialog_what_s_appointment_input. Six children are exposed; the ScrollView
 * under layout_placeHolder is kept as hintView.
 */
public final class DialogWhatSAppointmentInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as ScrollView, so the view at layout_placeHolder must be a ScrollView or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ScrollView hintView;

  public DialogWhatSAppointmentInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull EditText etInput, @NonNull ImageView ivClose,
      @NonNull LinearLayout llInput, @NonNull TextView tvCount, @NonNull ScrollView hintView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.llInput = llInput;
    this.tvCount = tvCount;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatSAppointmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatSAppointmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_what_s_appointment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatSAppointmentInputBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup. With btn_next and et_input present and iv_close
    // absent, the error ends in id/iv_close and later ids go unchecked.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This view is kept as hintView.
      id = R.id.layout_placeHolder;
      ScrollView layoutPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // layoutPlaceHolder fills the last parameter. The LinearLayout cast requires the root passed
      // to bind to be a LinearLayout.
      return new DialogWhatSAppointmentInputBinding((LinearLayout) rootView, btnNext, etInput,
          ivClose, llInput, tvCount, layoutPlaceHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
