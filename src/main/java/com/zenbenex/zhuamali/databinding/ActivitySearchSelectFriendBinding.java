/*
 * Binds the layout used to search for and select friends: a clear button, a search input, a result
 * list, a search box, and cancel and next texts. bind performs seven lookups in a fixed order and
 * returns a binding only when every one succeeds. The seventh, tv_result_title, is required but
 * not kept. A failed lookup stops the chain and throws with that view's resource name. Both
 * inflate methods create activity_search_select_friend and end in bind.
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
 * 搜索选中好友页面 ViewBinding
 */
public final class ActivitySearchSelectFriendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView clearButton;

    /**
     * Stored from the constructor parameter searchInput; this is the EditText with id
     * input_search.
     */
    @NonNull
    public final EditText inputSearch;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final LinearLayout searchBox;

    @NonNull
    public final TextView cancelText;

    /**
     * Stored from the constructor's nextText parameter; it holds the TextView with id tv_next.
     */
    @NonNull
    public final TextView tvNext;

    /**
     * Parameters follow the order in which bind finds the views, and each is stored without
     * checks.
     */
    public ActivitySearchSelectFriendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView clearButton,
            @NonNull EditText searchInput,
            @NonNull RecyclerView resultList,
            @NonNull LinearLayout searchBox,
            @NonNull TextView cancelText,
            @NonNull TextView nextText
    ) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.inputSearch = searchInput;
        this.resultList = resultList;
        this.searchBox = searchBox;
        this.cancelText = cancelText;
        this.tvNext = nextText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchSelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the root element wait until the caller adds the
        // root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchSelectFriendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached because an attaching inflate would return the parent, and bind needs
        // the layout's root.
        View root = inflater.inflate(R.layout.activity_search_select_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchSelectFriendBinding bind(@NonNull View rootView) {
        // id tracks each lookup; e.g. if everything through tv_next is found but tv_result_title
        // is not, id ends as R.id.tv_result_title and the throw names it.
        int id = R.id.btn_clear;
        ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton != null) {
            id = R.id.input_search;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.rv_root;
                RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
                if (resultList != null) {
                    id = R.id.search_box;
                    LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
                    if (searchBox != null) {
                        id = R.id.tv_cancel;
                        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
                        if (cancelText != null) {
                            id = R.id.tv_next;
                            TextView nextText = ViewBindings.findChildViewById(rootView, id);
                            if (nextText != null) {
                                id = R.id.tv_result_title;
                                // Looked up only to confirm it exists; the constructor call below
                                // does not take it.
                                TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
                                if (resultTitle != null) {
                                    return new ActivitySearchSelectFriendBinding(
                                            (ConstraintLayout) rootView,
                                            clearButton,
                                            searchInput,
                                            resultList,
                                            searchBox,
                                            cancelText,
                                            nextText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full id name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
