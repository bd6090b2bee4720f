/*
 * Binds the dramaly_recycler_refresh_left_head layout with the same shape as the refresh head
 * binding: a FrameLayout root as the sole field and one required iv_loading child that bind checks
 * and then discards. Construction goes inflate, then bind, then the constructor.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DramalyRecyclerRefreshLeftHeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DramalyRecyclerRefreshLeftHeadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DramalyRecyclerRefreshLeftHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramalyRecyclerRefreshLeftHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dramaly_recycler_refresh_left_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramalyRecyclerRefreshLeftHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      return new DramalyRecyclerRefreshLeftHeadBinding((FrameLayout) rootView);
    }
    // id holds iv_loading here, the only lookup that can fail, and its resource name ends up in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
