/*
 * Binds item_appointment_activity_update, whose root is a BulletActivityContainerView holding one
 * content text view. inflate builds the tree and calls bind. With a single child, bind does one
 * lookup and throws with that id's resource name if it is absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.BulletActivityContainerView;

public final class ItemAppointmentActivityUpdateBinding implements ViewBinding {
  @NonNull
  public final BulletActivityContainerView rootView;

  @NonNull
  public final AppCompatTextView content;

  public ItemAppointmentActivityUpdateBinding(@NonNull BulletActivityContainerView rootView,
      @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView rather than by the inflater, so the returned view is the
    // layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_appointment_activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentActivityUpdateBinding bind(@NonNull View rootView) {
    // tv_content is the only child looked up, so it is the only id that can appear in the error.
    int id = R.id.tv_content;
    AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String $localResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat($localResourceName));
    }
    // The root type is fixed by this cast, so bind throws a ClassCastException if the root is not
    // a BulletActivityContainerView.
    return new ItemAppointmentActivityUpdateBinding((BulletActivityContainerView) rootView, content);
  }
}
