/*
 * Binds the activity_my_card_share layout: a root ConstraintLayout, an included action bar wrapped
 * in its own LayoutCommonActionBarBinding, a Banner, its CircleIndicator and a ShareView. inflate
 * builds the view tree detached and hands it to bind. bind resolves each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The resulting fields
 * are final and non-null, so callers can use them directly after construction.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.friend.banner.Banner;
import com.zenbenex.zhuamali.friend.banner.indicator.CircleIndicator;
import com.zenbenex.zhuamali.widget.ShareView;

public final class ActivityMyCardShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds a LayoutCommonActionBarBinding built from the action_bar view rather than the raw
     * view, so the action bar's inner views are reached through it.
     */
    @NonNull
    public final LayoutCommonActionBarBinding toolbar ;

    @NonNull
    public final Banner banner;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final ShareView shareView;

    @NonNull
    public static ActivityMyCardShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyCardShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_card_share, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyCardShareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.action_bar;
            // Looked up as a plain View because it is only handed on to
            // LayoutCommonActionBarBinding.bind, which resolves the action bar's own children.
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so a failure inside the action
            // bar's binding surfaces before banner, indicator or share_view are checked.
            LayoutCommonActionBarBinding layoutActionBarBinding = LayoutCommonActionBarBinding.bind(actionBar);

            id = R.id.banner;
            // The local is named viewpager, but it is the Banner found under the banner id and it
            // ends up in the banner field.
            Banner viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.share_view;
            ShareView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            return new ActivityMyCardShareBinding((ConstraintLayout) rootView, layoutActionBarBinding , viewpager, indicator, shareView);
        }
        // id still holds the last id tried. If only share_view is absent, the message therefore
        // ends with share_view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ActivityMyCardShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutCommonActionBarBinding actionBar ,
            @NonNull Banner banner,
            @NonNull CircleIndicator indicator,
            @NonNull ShareView shareView) {
        this.rootLayout = rootView;
        this.toolbar = actionBar ;
        this.banner = banner;
        this.indicator = indicator;
        this.shareView = shareView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
