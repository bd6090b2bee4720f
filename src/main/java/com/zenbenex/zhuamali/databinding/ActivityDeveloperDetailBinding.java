/*
 * Exposes the views of the activity_developer_detail layout: two AppCompatButtons and a version
 * TextView inside a LinearLayout root. Both inflate overloads end in bind, which looks up
 * b_pandora, b_push and tv_version under the root. It builds the binding only once all three are
 * found; otherwise it stops at the first gap and throws with that ID's resource name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityDeveloperDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton pandoraButton;

  @NonNull
  public final AppCompatButton pushButton;

  @NonNull
  public final TextView versionText;

  public ActivityDeveloperDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton pandoraButton, @NonNull AppCompatButton pushButton,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.pandoraButton = pandoraButton;
    this.pushButton = pushButton;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. With attachToParent false, the caller must add
    // getRoot() to a container itself.
    View root = inflater.inflate(R.layout.activity_developer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and falls through to the throw, with id set to
    // the lookup that returned null. For example, a missing b_push is the one reported, and
    // tv_version is never searched.
    missingId: {
      id = R.id.b_pandora;
      AppCompatButton pandoraButton = ViewBindings.findChildViewById(rootView, id);
      if (pandoraButton == null) {
        break missingId;
      }

      id = R.id.b_push;
      AppCompatButton pushButton = ViewBindings.findChildViewById(rootView, id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new ActivityDeveloperDetailBinding((LinearLayout) rootView, pandoraButton,
          pushButton, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
