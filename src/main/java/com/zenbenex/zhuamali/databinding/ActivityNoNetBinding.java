/*
 * Binds activity_no_net, a LinearLayout root holding a shared action bar under tool_bar and a
 * tv_content TextView. inflate creates the tree detached and passes it to bind. bind wraps the
 * tool_bar view in its own LayoutCommonActionBarBinding, resolves tv_content, and throws a
 * NullPointerException naming the first missing id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityNoNetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A child binding built from the tool_bar view, so the action bar's inner views are reached
     * through it rather than through this class.
     */
    @NonNull
    public final LayoutCommonActionBarBinding toolBar;

    @NonNull
    public final TextView contentText;

    @NonNull
    public static ActivityNoNetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_no_net, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent, since addView is invoked on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoNetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // The nested bind runs right after the tool_bar check and before tv_content is looked
            // up, so any failure inside it comes first.
            LayoutCommonActionBarBinding layoutCommonActionBarBinding = LayoutCommonActionBarBinding.bind(toolBar);

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivityNoNetBinding((LinearLayout) rootView, layoutCommonActionBarBinding, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ActivityNoNetBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutCommonActionBarBinding toolBar,
            @NonNull TextView contentText) {
        this.rootLayout = rootView;
        this.toolBar = toolBar;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
