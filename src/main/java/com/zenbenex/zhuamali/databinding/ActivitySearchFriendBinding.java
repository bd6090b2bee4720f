/*
 * Binds the friend search layout: a clear button, a search input, a result list with its title,
 * and a divider view. bind finds each required child by id in a fixed order and builds the binding
 * only when all six lookups succeed. A single missing view aborts with an exception that names its
 * id. The inflate methods only create activity_search_friend and forward its root to bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 搜索好友页面 ViewBinding
 * <p>
 * 对应布局文件：activity_search_friend.xml
 * </p>
 */
public final class ActivitySearchFriendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView clearButton;

    /**
     * Set from the constructor parameter searchInput, the EditText with id input_search.
     */
    @NonNull
    public final EditText inputSearch;

    /**
     * RecyclerView with id rv_root; it is looked up among the root's descendants, so it is a child
     * of the root, not the root itself.
     */
    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextView resultTitle;

    /**
     * Typed as a plain View, so any view class with id v_divider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Public, so a binding can also be assembled by hand; only bind makes sure all the views were
     * found under one inflated root.
     */
    public ActivitySearchFriendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView clearButton,
            @NonNull EditText searchInput,
            @NonNull RecyclerView resultList,
            @NonNull TextView resultTitle,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.inputSearch = searchInput;
        this.resultList = resultList;
        this.resultTitle = resultTitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Detached inflate so the new root, not the parent, reaches bind; the addView below
        // attaches it when asked.
        View root = inflater.inflate(R.layout.activity_search_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchFriendBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so whichever check fails first decides the name in the
        // exception.
        int id = R.id.btn_clear;
        ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton != null) {
            id = R.id.input_search;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                // ll_search_box must exist for bind to succeed, but the found layout is not given
                // to the constructor and the class has no field for it.
                id = R.id.ll_search_box;
                LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
                if (searchBox != null) {
                    id = R.id.rv_root;
                    RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
                    if (resultList != null) {
                        id = R.id.tv_result_title;
                        TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
                        if (resultTitle != null) {
                            id = R.id.v_divider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                return new ActivitySearchFriendBinding(
                                        (ConstraintLayout) rootView,
                                        clearButton,
                                        searchInput,
                                        resultList,
                                        resultTitle,
                                        divider
                                );
                            }
                        }
                    }
                }
            }
        }

        // Converts the failing int id to its resource name so the message says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
