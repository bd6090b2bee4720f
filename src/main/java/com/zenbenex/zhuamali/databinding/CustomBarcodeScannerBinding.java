/*
 * Checks that a scanner view contains a CustomBarcodeView, a status TextView and a
 * CustomFinderView by ID, then wraps the given root, typed as plain View. It offers no inflate
 * method, so callers must already hold an inflated view and pass it to bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.CustomBarcodeView;
import com.zenbenex.zhuamali.widget.CustomFinderView;

public final class CustomBarcodeScannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CustomBarcodeScannerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBarcodeScannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // The three views are only checked for presence, not kept. A missing one, such as
    // zxing_status_view, makes bind throw with that name, and a successful binding exposes just
    // the root.
    missingId: {
      id = R.id.zxing_barcode_surface;
      CustomBarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomFinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new CustomBarcodeScannerBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
