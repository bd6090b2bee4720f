/*
 * Binds the select-friend layout, keeping four children: the list with id rv_invite, the layout
 * with id search_box, a ShareView and the next text. bind checks seven ids in order, and
 * input_search, ll_share and tv_share_title must be present even though their views are not
 * stored. It throws naming the first id not found. The inflate methods create
 * activity_select_friend and pass its root to bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ShareView;

/**
 * 选择好友页面 ViewBinding
 */
public final class ActivitySelectFriendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView friendList;

    /**
     * Holds the view with id search_box, passed in through the constructor parameter named
     * shareLayout.
     */
    @NonNull
    public final LinearLayout searchBox;

    /**
     * The ShareView found under id share_view; the layout must declare that class or a subclass
     * for the cast in bind to succeed.
     */
    @NonNull
    public final ShareView shareView;

    @NonNull
    public final TextView tvNext;

    /**
     * The parameter names differ from the fields they fill: shareLayout goes to searchBox and
     * nextText goes to tvNext.
     */
    public ActivitySelectFriendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView friendList,
            @NonNull LinearLayout shareLayout,
            @NonNull ShareView shareView,
            @NonNull TextView nextText
    ) {
        this.rootView = rootView;
        this.friendList = friendList;
        this.searchBox = shareLayout;
        this.shareView = shareView;
        this.tvNext = nextText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Detached inflate, so bind receives the new root rather than the parent that an attaching
        // inflate would return.
        View root = inflater.inflate(R.layout.activity_select_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectFriendBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; input_search is taken as a TextView, so an EditText,
        // being a TextView subclass, passes.
        int id = R.id.input_search;
        TextView unusedSearchInput = ViewBindings.findChildViewById(rootView, id);
        if (unusedSearchInput != null) {
            id = R.id.ll_share;
            // ll_share must exist for bind to continue, but the found view is dropped.
            LinearLayout unusedShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (unusedShareLayout != null) {
                id = R.id.rv_invite;
                RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
                if (friendList != null) {
                    id = R.id.search_box;
                    // Found under id search_box; this local, named shareLayout, is what the
                    // constructor stores into searchBox.
                    LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
                    if (shareLayout != null) {
                        id = R.id.share_view;
                        ShareView shareView = ViewBindings.findChildViewById(rootView, id);
                        if (shareView != null) {
                            id = R.id.tv_next;
                            TextView nextText = ViewBindings.findChildViewById(rootView, id);
                            if (nextText != null) {
                                id = R.id.tv_share_title;
                                // Last required check; tv_share_title must exist even though it is
                                // not stored.
                                TextView unusedTitle = ViewBindings.findChildViewById(rootView, id);
                                if (unusedTitle != null) {
                                    return new ActivitySelectFriendBinding(
                                            (ConstraintLayout) rootView,
                                            friendList,
                                            shareLayout,
                                            shareView,
                                            nextText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // The exception names the first id whose lookup failed, in the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
