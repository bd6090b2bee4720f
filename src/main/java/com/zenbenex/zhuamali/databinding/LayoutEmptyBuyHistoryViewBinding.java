/*
 * Binds the empty purchase history layout, whose root LinearLayout is the only view held. bind
 * does no child lookups, so it only rejects a null root and casts the rest.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

/**
 * 空购买历史视图绑定类
 */
public final class LayoutEmptyBuyHistoryViewBinding implements ViewBinding {
    /**
     * The whole binding is this root; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    public LayoutEmptyBuyHistoryViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBuyHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyBuyHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching is done by addView when requested.
        View root = inflater.inflate(R.layout.layout_empty_buy_history_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Has no required children to verify, unlike the other bindings here.
     */
    @NonNull
    public static LayoutEmptyBuyHistoryViewBinding bind(@NonNull View rootView) {
        // With no children to check, this is the only guard: a null root throws with the message
        // rootView, whereas the cast alone would let null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new LayoutEmptyBuyHistoryViewBinding((LinearLayout) rootView);
    }
}
