/*
 * Binds the dialog_bottom_pay view tree and exposes its pay button, animation image, protocol
 * icon, protocol row and protocol text alongside the ConstraintLayout root. The inflate methods
 * create the tree and pass it to bind, which resolves nine IDs in a fixed order and throws on the
 * first missing one. Five of the checked views become fields; the other four are only required to
 * exist. All fields are final and set once in the constructor.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class DialogBottomPayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnPay;

    @NonNull
    public final ShapeableImageView ivAnimation;

    @NonNull
    public final AppCompatImageView ivProtocolIcon;

    @NonNull
    public final LinearLayout llPayProtocol;

    @NonNull
    public final TextView tvPayProtocol;

    /**
     * The constructor does no checks of its own; bind is the path that verifies every view exists
     * before calling it.
     */
    public DialogBottomPayBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPay,
            @NonNull ShapeableImageView ivAnimation, @NonNull AppCompatImageView ivProtocolIcon,
            @NonNull LinearLayout llPayProtocol, @NonNull TextView tvPayProtocol) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.ivAnimation = ivAnimation;
        this.ivProtocolIcon = ivProtocolIcon;
        this.llPayProtocol = llPayProtocol;
        this.tvPayProtocol = tvPayProtocol;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and attaching below keeps the parent's layout
        // parameters on the root; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_bottom_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomPayBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so after a break id identifies exactly the view that
        // was not found.
        missingId: {
            id = R.id.btn_pay;
            MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.iv_animation;
            ShapeableImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimation == null) {
                break missingId;
            }

            id = R.id.iv_protocol_icon;
            AppCompatImageView ivProtocolIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivProtocolIcon == null) {
                break missingId;
            }

            // iv_wx_pay, iv_wx_select, tv_wx_pay and v_line are checked but not stored, so
            // removing any of them from the layout makes bind throw even though no field refers to
            // them.
            id = R.id.iv_wx_pay;
            AppCompatImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
            if (ivWxPay == null) {
                break missingId;
            }

            id = R.id.iv_wx_select;
            AppCompatImageView ivWxSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivWxSelect == null) {
                break missingId;
            }

            id = R.id.ll_pay_protocol;
            LinearLayout llPayProtocol = ViewBindings.findChildViewById(rootView, id);
            if (llPayProtocol == null) {
                break missingId;
            }

            id = R.id.tv_pay_protocol;
            TextView tvPayProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvPayProtocol == null) {
                break missingId;
            }

            id = R.id.tv_wx_pay;
            TextView tvWxPay = ViewBindings.findChildViewById(rootView, id);
            if (tvWxPay == null) {
                break missingId;
            }

            id = R.id.v_line;
            ShapeableImageView vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Argument order must match the constructor; the root cast fails with
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogBottomPayBinding((ConstraintLayout) rootView, btnPay, ivAnimation, ivProtocolIcon,
                    llPayProtocol, tvPayProtocol);
        }
        // For example, a layout lacking tv_pay_protocol passes the first six lookups and reports
        // tv_pay_protocol as the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
