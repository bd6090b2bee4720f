/*
 * Binds the settings layout: a nested binding for the common action bar and a RecyclerView with id
 * rv_root, under a LinearLayout root. bind checks the two in that order and throws naming
 * whichever id is missing first. Both inflate methods end in bind.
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

/**
 * 设置页面 ViewBinding
 */
public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Built from the view with id action_bar by LayoutCommonActionBarBinding.bind, which reaches
     * that view's own children.
     */
    @NonNull
    public final LayoutCommonActionBarBinding actionBar;

    @NonNull
    public final RecyclerView settingList;

    public ActivitySettingBinding(
            @NonNull LinearLayout rootView,
            @NonNull LayoutCommonActionBarBinding actionBar,
            @NonNull RecyclerView settingList
    ) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.settingList = settingList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Detached inflate, so the new root rather than the parent is handed to bind.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // id follows the lookups; e.g. if action_bar is found but rv_root is not, id is
        // R.id.rv_root when the throw runs.
        int id = R.id.action_bar;
        View actionBarRoot = ViewBindings.findChildViewById(rootView, id);
        if (actionBarRoot != null) {
            LayoutCommonActionBarBinding actionBarBinding = LayoutCommonActionBarBinding.bind(actionBarRoot);

            id = R.id.rv_root;
            RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
            if (settingList != null) {
                // The root is cast to LinearLayout; a different root type fails here with a
                // ClassCastException.
                return new ActivitySettingBinding((LinearLayout) rootView, actionBarBinding, settingList);
            }
        }

        // The exception message carries the resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
