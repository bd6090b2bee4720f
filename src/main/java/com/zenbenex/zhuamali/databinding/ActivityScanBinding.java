/*
 * Binds the scan layout's views: a nested binding for the common action bar, the barcode view, a
 * scan-line image and two linear layouts. The inflate methods create activity_scan and hand its
 * root to bind. bind checks the required children one by one in a fixed order and either returns a
 * binding or throws with the name of the first missing id. The root frame is stored twice, as
 * rootView and as contentFrame.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码页面 ViewBinding
 * <p>
 * 对应布局文件：activity_scan.xml
 * </p>
 */
public final class ActivityScanBinding implements ViewBinding {

    /**
     * Same object as contentFrame; both come from the one cast of the root in bind.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Built by LayoutCommonActionBarBinding.bind from the view with id action_bar, so that view's
     * own children are reached through this field.
     */
    @NonNull
    public final LayoutCommonActionBarBinding actionBar;

    @NonNull
    public final DecoratedBarcodeView barcodeView;

    @NonNull
    public final ImageView scanLine;

    @NonNull
    public final LinearLayout albumLayout;

    @NonNull
    public final LinearLayout myQrLayout;

    /**
     * No id is looked up for this field; it is the root frame itself, so any child added to it
     * sits directly in the layout's root.
     */
    @NonNull
    public final FrameLayout contentFrame;

    public ActivityScanBinding(
            @NonNull FrameLayout rootView,
            @NonNull LayoutCommonActionBarBinding actionBar,
            @NonNull DecoratedBarcodeView barcodeView,
            @NonNull ImageView scanLine,
            @NonNull LinearLayout albumLayout,
            @NonNull LinearLayout myQrLayout,
            @NonNull FrameLayout contentFrame
    ) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.barcodeView = barcodeView;
        this.scanLine = scanLine;
        this.albumLayout = albumLayout;
        this.myQrLayout = myQrLayout;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the root element take effect only once the
        // caller adds the root to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached on purpose: with attach true, LayoutInflater would return the parent
        // rather than the new root, and bind must receive the root.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // id tracks the lookup being made, so an early exit from the nested checks reaches the
        // throw with the id that failed; e.g. a missing iv_scan_line leaves id equal to
        // R.id.iv_scan_line.
        int id = R.id.action_bar;
        View actionBarRoot = ViewBindings.findChildViewById(rootView, id);
        if (actionBarRoot != null) {
            // The nested binding is built before the remaining lookups, so if it throws for its
            // own children, the outer lookups never run.
            LayoutCommonActionBarBinding actionBarBinding = LayoutCommonActionBarBinding.bind(actionBarRoot);

            id = R.id.dbv_custom;
            DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeView != null) {
                id = R.id.iv_scan_line;
                ImageView scanLine = ViewBindings.findChildViewById(rootView, id);
                if (scanLine != null) {
                    id = R.id.ll_album;
                    LinearLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
                    if (albumLayout != null) {
                        id = R.id.ll_my_qr;
                        LinearLayout myQrLayout = ViewBindings.findChildViewById(rootView, id);
                        if (myQrLayout != null) {
                            // The root itself also serves as the content frame
                            FrameLayout contentFrame = (FrameLayout) rootView;
                            return new ActivityScanBinding(
                                    contentFrame,
                                    actionBarBinding,
                                    barcodeView,
                                    scanLine,
                                    albumLayout,
                                    myQrLayout,
                                    contentFrame
                            );
                        }
                    }
                }
            }
        }

        // Resolves the int id to its full resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
