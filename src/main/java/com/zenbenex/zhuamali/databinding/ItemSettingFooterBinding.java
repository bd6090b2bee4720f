/*
 * Wraps the inflated item_setting_footer layout, a FrameLayout root holding one TextView found by
 * tv_version. Both inflate overloads funnel into bind, which looks the child up, casts the root
 * and builds the binding, or throws when the child is absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemSettingFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView version;

  public ItemSettingFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView version) {
    this.rootView = rootView;
    this.version = version;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; adding
    // happens separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingFooterBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must really be a FrameLayout, or this cast throws ClassCastException.
      return new ItemSettingFooterBinding((FrameLayout) rootView, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
