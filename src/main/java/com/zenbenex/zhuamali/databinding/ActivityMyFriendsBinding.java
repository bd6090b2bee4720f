/*
 * Binds the activity_my_friends layout: a back button, a share button, a title, a search box, a
 * DramalyRefreshLayout and a RecyclerView under a ConstraintLayout root. inflate builds the tree
 * detached and hands it to bind. bind requires seven ids to be present, including appBarLayout,
 * and throws a NullPointerException naming the first one missing. appBarLayout is only checked,
 * not stored, and contentLayout is the same object as rootLayout.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;

public final class ActivityMyFriendsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * bind passes rootView itself for this field, so contentLayout and rootLayout refer to one
     * view and changes through either affect the same layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView searchBox;

    /**
     * Named after drl_root, but set from a child lookup, so it is a descendant of the root and not
     * the root itself.
     */
    @NonNull
    public final DramalyRefreshLayout drlRoot;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public static ActivityMyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_friends, parent, false);
        // A true attachToParent with a null parent fails at addView, so both must be given
        // together.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyFriendsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // appBarLayout must exist or bind fails, although no field keeps it.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if(appBarLayout == null) {
                break missingId;
            }

            id = R.id.drl_root;
            DramalyRefreshLayout drlRoot = ViewBindings.findChildViewById(rootView, id);
            if (drlRoot == null) {
                break missingId;
            }

            // Checks run in the order appBarLayout, drl_root, iv_back, iv_share, rv_root,
            // search_box, tv_title, and the exception names whichever of these is missing first.
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.rv_root;
            RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
            if (rvRoot == null) {
                break missingId;
            }

            id = R.id.search_box;
            TextView searchBox = ViewBindings.findChildViewById(rootView, id);
            if (searchBox == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once for rootLayout and once for contentLayout, and both
            // casts need the root element to be a ConstraintLayout.
            return new ActivityMyFriendsBinding((ConstraintLayout) rootView, (ConstraintLayout)rootView, ivBack, ivShare, rvRoot,
                    searchBox, drlRoot, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The third to fifth parameters are backButton, shareButton and recyclerView; ivBack, ivShare
     * and rvRoot from bind map onto them by position only.
     */
    public ActivityMyFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
                                     @NonNull AppCompatImageView backButton, @NonNull ImageView shareButton, @NonNull RecyclerView recyclerView,
                                     @NonNull TextView searchBox, @NonNull DramalyRefreshLayout drlRoot, @NonNull AppCompatTextView tvTitle) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
        this.searchBox = searchBox;
        this.drlRoot = drlRoot;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
