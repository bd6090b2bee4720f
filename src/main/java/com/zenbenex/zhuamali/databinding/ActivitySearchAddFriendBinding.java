/*
 * Binds the search-and-add-friend layout: a search box with an input and a clear button, a cancel
 * text, and an error area with empty-data and retry texts. Both inflate methods end in bind. bind
 * requires seven children, checks them in the order the constructor lists them, and returns a
 * binding only if all exist; otherwise it throws naming the first missing id. The binding only
 * holds references and adds no behaviour to the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 搜索添加好友页面 ViewBinding
 */
public final class ActivitySearchAddFriendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * findChildViewById is generic and the result is cast on assignment, so the view with id
     * btn_clear must be an ImageView or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final ImageView clearButton;

    /**
     * Filled from the constructor parameter searchInput; the two names differ but refer to the
     * same EditText with id input_search.
     */
    @NonNull
    public final EditText inputSearch;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final LinearLayout searchBox;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView emptyDataText;

    @NonNull
    public final TextView retryText;

    /**
     * Takes the views in the same order bind finds them; nothing is checked here, since the
     * NonNull annotations are not enforced at runtime.
     */
    public ActivitySearchAddFriendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView clearButton,
            @NonNull EditText searchInput,
            @NonNull LinearLayout errorLayout,
            @NonNull LinearLayout searchBox,
            @NonNull TextView cancelText,
            @NonNull TextView emptyDataText,
            @NonNull TextView retryText
    ) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.inputSearch = searchInput;
        this.errorLayout = errorLayout;
        this.searchBox = searchBox;
        this.cancelText = cancelText;
        this.emptyDataText = emptyDataText;
        this.retryText = retryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout_ attributes on the root element are not turned into
        // layout params until the view is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchAddFriendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached because an attaching inflate returns the parent, while bind needs the
        // new root itself.
        View root = inflater.inflate(R.layout.activity_search_add_friend, parent, false);
        if (attachToParent) {
            // Runs only after inflation, so the parent receives the fully built root; with
            // attachToParent true the caller must pass a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchAddFriendBinding bind(@NonNull View rootView) {
        // id follows each lookup in turn; e.g. if btn_clear, input_search and ll_error are found
        // but search_box is not, id is R.id.search_box when the throw runs.
        int id = R.id.btn_clear;
        ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton != null) {
            id = R.id.input_search;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.ll_error;
                LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
                if (errorLayout != null) {
                    id = R.id.search_box;
                    LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
                    if (searchBox != null) {
                        id = R.id.tv_cancel;
                        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
                        if (cancelText != null) {
                            id = R.id.tv_data_empty;
                            TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
                            if (emptyDataText != null) {
                                id = R.id.tv_retry;
                                TextView retryText = ViewBindings.findChildViewById(rootView, id);
                                if (retryText != null) {
                                    return new ActivitySearchAddFriendBinding(
                                            (ConstraintLayout) rootView,
                                            clearButton,
                                            searchInput,
                                            errorLayout,
                                            searchBox,
                                            cancelText,
                                            emptyDataText,
                                            retryText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message carries the resolved resource name, such as one ending in id/search_box,
        // rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
