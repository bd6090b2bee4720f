/*
 * Binds a settings list row, exposing its icon and name views as final fields under a
 * ConstraintLayout root. Both inflate overloads inflate item_mine_setting and pass the root to
 * bind. bind resolves iv_icon and then tv_name, returning the binding only if both exist. If one
 * is missing it throws a NullPointerException naming that id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemMineSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView nameTextView;

    /**
     * Stores the views bind found without checking them; direct callers must supply children of
     * rootView.
     */
    public ItemMineSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconImage, @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the row itself is returned; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_mine_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineSettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_icon;
            // The generic lookup is checked against AppCompatImageView on assignment, so a view
            // with iv_icon of a different class throws ClassCastException instead of the
            // missing-view error.
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ItemMineSettingBinding((ConstraintLayout) rootView, icon, nameTextView);
        }
        // Reached only through a break, where id is the id that was not found; getResourceName
        // makes it readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
