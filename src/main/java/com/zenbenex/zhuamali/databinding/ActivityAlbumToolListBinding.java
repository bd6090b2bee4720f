/*
 * View binding for the album tool list layout: a LinearLayout root holding a DramalyRefreshLayout
 * and a RecyclerView, both kept in final fields. inflate() creates the tree and delegates to
 * bind(), which looks up the two children in order and throws NullPointerException naming the
 * first one missing.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;

public final class ActivityAlbumToolListBinding implements ViewBinding {
    public final DramalyRefreshLayout drlAlbum;
    public final RecyclerView rvAlbumList;
    public final LinearLayout rootView;

    public ActivityAlbumToolListBinding(LinearLayout rootView, DramalyRefreshLayout drlAlbum, RecyclerView rvAlbumList) {
        this.rootView = rootView;
        this.drlAlbum = drlAlbum;
        this.rvAlbumList = rvAlbumList;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAlbumToolListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAlbumToolListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true. A
        // null parent with true fails at addView.
        View root = inflater.inflate(R.layout.activity_album_tool_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumToolListBinding bind(@NonNull View rootView) {
        // Lookup order decides the error: drl_album is checked before rv_album_list, so if both
        // are missing only drl_album is reported.
        int id = R.id.drl_album;
        DramalyRefreshLayout drlAlbum = (DramalyRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (drlAlbum != null) {
            int id2 = R.id.rv_album_list;
            RecyclerView rvAlbumList = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (rvAlbumList != null) {
                return new ActivityAlbumToolListBinding((LinearLayout) rootView, drlAlbum, rvAlbumList);
            }
            // Reached only when rv_album_list is missing; id is switched so the message names that
            // view.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
