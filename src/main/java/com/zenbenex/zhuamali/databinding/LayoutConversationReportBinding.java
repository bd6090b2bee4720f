/*
 * Binds the conversation report layout and exposes its root and the report RecyclerView. Both
 * inflate paths end in bind. bind requires the common_dialog_positive text view, rv_report and
 * tv_report to exist before it builds the binding from the root and the list. A missing child
 * throws a NullPointerException naming its resource.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 会话举报视图绑定类
 */
public final class LayoutConversationReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child kept; the two text views are checked in bind but not stored.
     */
    @NonNull
    public final RecyclerView rvReport;

    public LayoutConversationReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvReport) {
        this.rootView = rootView;
        this.rvReport = rvReport;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutConversationReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConversationReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself rather than the parent;
        // attaching happens below only when asked.
        View root = inflater.inflate(R.layout.layout_conversation_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are tried in the order common_dialog_positive, rv_report, tv_report. If rv_report is
     * missing, the message names rv_report and tv_report is never looked up.
     */
    @NonNull
    public static LayoutConversationReportBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.common_dialog_positive;
            AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPositive == null) {
                break missingId;
            }

            id = R.id.rv_report;
            RecyclerView rvReport = ViewBindings.findChildViewById(rootView, id);
            if (rvReport == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new LayoutConversationReportBinding((ConstraintLayout) rootView, rvReport);
        }
        // id still holds the ID whose lookup failed, which is converted to a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
