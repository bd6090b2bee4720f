/*
 * Binds the nickname-setting layout's two children, an AppCompatEditText with id et_email and a
 * TextView with id tv_number, under a ConstraintLayout root. bind looks them up in that order and
 * throws naming the first missing id. The inflate methods create activity_setting_nick_name and
 * end in bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 设置昵称页面 ViewBinding
 */
public final class ActivitySettingNickNameBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the input with id et_email, set from the constructor parameter emailInput.
     */
    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final TextView numberText;

    /**
     * Stores the three views without checks; bind is the path that looks them up under one root.
     */
    public ActivitySettingNickNameBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText emailInput,
            @NonNull TextView numberText
    ) {
        this.rootView = rootView;
        this.etEmail = emailInput;
        this.numberText = numberText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingNickNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingNickNameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached, because an attaching inflate returns the parent instead of the root
        // that bind needs.
        View root = inflater.inflate(R.layout.activity_setting_nick_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingNickNameBinding bind(@NonNull View rootView) {
        // id holds the current lookup; e.g. if et_email is found but tv_number is not, the throw
        // names tv_number.
        int id = R.id.et_email;
        AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput != null) {
            id = R.id.tv_number;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText != null) {
                // The root is cast to ConstraintLayout, so a layout with another root type fails
                // here with a ClassCastException.
                return new ActivitySettingNickNameBinding(
                        (ConstraintLayout) rootView,
                        emailInput,
                        numberText
                );
            }
        }

        // Resolves the failing int id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
