/*
 * Gives typed access to the activity_register layout under a ConstraintLayout root. Besides plain
 * views, it holds a nested LayoutCommonActionBarBinding built from the included action_bar view.
 * inflate always ends in bind. bind checks seventeen ids in a fixed order, wraps the action bar in
 * its own binding, and passes eighteen views plus the root to the constructor. Four views are each
 * exposed under two field names, and each pair refers to the same object.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included action_bar view, rather than the raw view.
   */
  @NonNull
  public final LayoutCommonActionBarBinding actionBar;

  @NonNull
  public final AppCompatTextView acceptText;

  /**
   * checkBox and checkbox below are both set from the same constructor argument, so they always
   * refer to one CheckBox.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView editImageText;

  @NonNull
  public final View editImageOverlay;

  @NonNull
  public final View editBackground;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View backgroundImage;

  /**
   * clearIcon and ivClear both hold the iv_clear view; changing one reference's state changes what
   * the other shows.
   */
  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final ImageView robotIcon;

  @NonNull
  public final ImageView robotTopIcon;

  @NonNull
  public final TextView phoneText;

  /**
   * sendText and tvSend are the same view, as are verifyText and tvVerify below.
   */
  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView verifyText;

  @NonNull
  public final TextView tvVerify;

  /**
   * Arguments follow bind's lookup order, except that the two trailing Views, editBackground
   * (v_ed_background) and editImageOverlay (v_edit_image), come after verifyText. The fields are
   * declared in a different order.
   */
  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonActionBarBinding actionBar, @NonNull AppCompatTextView acceptText,
      @NonNull CheckBox checkBox, @NonNull AppCompatEditText editText, @NonNull ImageView avatarImage,
      @NonNull View backgroundImage, @NonNull AppCompatImageView clearIcon,
      @NonNull ImageView robotIcon, @NonNull ImageView robotTopIcon,
      @NonNull LinearLayout checkboxLayout, @NonNull TextView editImageText,
      @NonNull AppCompatTextView emailText, @NonNull AppCompatTextView errorText,
      @NonNull TextView phoneText, @NonNull TextView sendText, @NonNull TextView verifyText,
      @NonNull View editBackground, @NonNull View editImageOverlay) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.acceptText = acceptText;
    this.checkBox = checkBox;
    // The same CheckBox is assigned to a second field so that either name can be used.
    this.checkbox = checkBox;
    this.checkboxLayout = checkboxLayout;
    this.editText = editText;
    this.editImageText = editImageText;
    this.editImageOverlay = editImageOverlay;
    this.editBackground = editBackground;
    this.emailText = emailText;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.clearIcon = clearIcon;
    // As with the checkbox, clearIcon also fills ivClear; sendText and verifyText do the same for
    // tvSend and tvVerify below.
    this.ivClear = clearIcon;
    this.errorText = errorText;
    this.robotIcon = robotIcon;
    this.robotTopIcon = robotTopIcon;
    this.phoneText = phoneText;
    this.sendText = sendText;
    this.tvSend = sendText;
    this.verifyText = verifyText;
    this.tvVerify = verifyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView below attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // Labeled block: the first failed lookup breaks to the throw below, with id still holding its
    // id.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built right after the action bar is found, so anything it throws
      // stops bind before the remaining sixteen ids are checked.
      LayoutCommonActionBarBinding binding_actionBar = LayoutCommonActionBarBinding.bind(actionBar);

      id = R.id.atv_app_accpet;
      AppCompatTextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // This single CheckBox later fills both the checkBox and the checkbox fields.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // iv_bg is fetched as a plain View, so any widget type in the layout satisfies this lookup.
      View backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      // One lookup feeds two fields, clearIcon and ivClear, through the constructor.
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      ImageView robotIcon = ViewBindings.findChildViewById(rootView, id);
      if (robotIcon == null) {
        break missingId;
      }

      id = R.id.iv_robot_top;
      ImageView robotTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (robotTopIcon == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit_image;
      TextView editImageText = ViewBindings.findChildViewById(rootView, id);
      if (editImageText == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      id = R.id.v_ed_background;
      View editBackground = ViewBindings.findChildViewById(rootView, id);
      if (editBackground == null) {
        break missingId;
      }

      id = R.id.v_edit_image;
      View editImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (editImageOverlay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup and the nested bind succeed;
      // another root type throws ClassCastException here.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, binding_actionBar, acceptText,
          checkBox, editText, avatarImage, backgroundImage, clearIcon, robotIcon, robotTopIcon,
          checkboxLayout, editImageText, emailText, errorText, phoneText, sendText, verifyText,
          editBackground, editImageOverlay);
    }
    // Names only the first missing id in lookup order, for example "Missing required view with ID:
    // <package>:id/tv_send" when tv_send is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
