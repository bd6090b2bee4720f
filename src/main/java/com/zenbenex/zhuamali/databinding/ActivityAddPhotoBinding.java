/*
 * View binding for the add-photo layout. inflate() builds the view tree and hands its root to
 * bind(), which looks up four required children by ID and keeps them in final fields so callers
 * reach them without findViewById. bind() stops at the first child that is missing and throws
 * NullPointerException naming that ID's resource.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityAddPhotoBinding implements ViewBinding {
    public final TextView etAddPhotoBottomEdit;
    public final ConstraintLayout layoutPlaceHolder;
    public final ConstraintLayout rootView;
    public final PhotoView pvPhoto;
    public final TextView tvAddPhotoBottomEditCount;

    public ActivityAddPhotoBinding(ConstraintLayout rootView, TextView etAddPhotoBottomEdit, ConstraintLayout layoutPlaceHolder, PhotoView pvPhoto, TextView tvAddPhotoBottomEditCount) {
        this.rootView = rootView;
        this.etAddPhotoBottomEdit = etAddPhotoBottomEdit;
        this.layoutPlaceHolder = layoutPlaceHolder;
        this.pvPhoto = pvPhoto;
        this.tvAddPhotoBottomEditCount = tvAddPhotoBottomEditCount;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAddPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true.
        // Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_add_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddPhotoBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup just tried, and each else branch below copies it
        // back. So when a lookup returns null, the throw reports exactly that view.
        int id = R.id.et_add_photo_bottom_edit;
        TextView etAddPhotoBottomEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etAddPhotoBottomEdit != null) {
            int id2 = R.id.layout_placeHolder;
            ConstraintLayout layoutPlaceHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
            if (layoutPlaceHolder != null) {
                int id3 = R.id.pv_photo;
                PhotoView pvPhoto = (PhotoView) ViewBindings.findChildViewById(rootView, id3);
                if (pvPhoto != null) {
                    int id4 = R.id.tv_add_photo_bottom_edit_count;
                    TextView tvAddPhotoBottomEditCount = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (tvAddPhotoBottomEditCount != null) {
                        // The cast needs the layout's top element to be a ConstraintLayout;
                        // calling bind() on a view of another type throws ClassCastException.
                        return new ActivityAddPhotoBinding((ConstraintLayout) rootView, etAddPhotoBottomEdit, layoutPlaceHolder, pvPhoto, tvAddPhotoBottomEditCount);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Example: if pv_photo is absent, id is set to id3 and the message ends with pv_photo's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
