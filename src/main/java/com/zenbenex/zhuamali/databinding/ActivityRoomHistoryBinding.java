/*
 * Binds the room history layout's views into one object with typed, final fields. Callers either
 * inflate activity_room_history through one of the two inflate methods or pass an already inflated
 * root to bind, and both paths end in bind. bind looks up each required child by id in a fixed
 * order and builds the binding only when every one is present. Otherwise it throws, naming the
 * first id that was not found. The empty-view child is wrapped in its own nested binding rather
 * than kept as a plain view.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyHeaderView;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 房间历史记录页面 ViewBinding
 */
public final class ActivityRoomHistoryBinding implements ViewBinding {

    /**
     * The layout's root, returned by getRoot; bind casts the root it is given to FrameLayout, so a
     * layout with another root type fails there with a ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton shareButton;

    /**
     * Nested binding built by LayoutEmptyViewBinding.bind from the view with id empty_view, so
     * that view's own children are reached through this field.
     */
    @NonNull
    public final LayoutEmptyViewBinding emptyView;

    @NonNull
    public final SmartRefreshLayout historyRefresh;

    @NonNull
    public final SuperPAGImageView pagView;

    @NonNull
    public final RecyclerView historyList;

    /**
     * Only stores the views; all lookups and checks happen in bind, and the NonNull annotations
     * are not checked at runtime, so whatever is passed here is stored as is.
     */
    public ActivityRoomHistoryBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialButton shareButton,
            @NonNull LayoutEmptyViewBinding emptyView,
            @NonNull SmartRefreshLayout historyRefresh,
            @NonNull SuperPAGImageView pagView,
            @NonNull RecyclerView historyList
    ) {
        this.rootView = rootView;
        this.shareButton = shareButton;
        this.emptyView = emptyView;
        this.historyRefresh = historyRefresh;
        this.pagView = pagView;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so layout_ attributes on the root element only take
        // effect once the caller adds the root to a parent, e.g. via
        // setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attach false, because when LayoutInflater attaches it returns the
        // parent instead of the new root, and bind needs the layout's own root; the addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.activity_room_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomHistoryBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so a failed check falls through to the
        // throw with exactly that id; e.g. if btn_share is found but empty_view is not, id is
        // R.id.empty_view.
        int id = R.id.btn_share;
        MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton != null) {
            id = R.id.empty_view;
            View emptyViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewRoot != null) {
                LayoutEmptyViewBinding emptyViewBinding = LayoutEmptyViewBinding.bind(emptyViewRoot);

                id = R.id.history_refresh;
                SmartRefreshLayout historyRefresh = ViewBindings.findChildViewById(rootView, id);
                if (historyRefresh != null) {
                    id = R.id.pag_view;
                    SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
                    if (pagView != null) {
                        id = R.id.refresh_header;
                        // refresh_header must exist for bind to succeed, yet it is not passed to
                        // the constructor and has no field.
                        DramalyHeaderView refreshHeader = ViewBindings.findChildViewById(rootView, id);
                        if (refreshHeader != null) {
                            id = R.id.rv_history;
                            RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
                            if (historyList != null) {
                                return new ActivityRoomHistoryBinding(
                                        (FrameLayout) rootView,
                                        shareButton,
                                        emptyViewBinding,
                                        historyRefresh,
                                        pagView,
                                        historyList
                                );
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the int id into a full readable name of the form package:id/entry
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
