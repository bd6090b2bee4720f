/*
 * Connects the views of the group card avatar layout to typed fields, so callers can use them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind checks
 * eight child IDs in a fixed order. If all eight exist, it keeps the root and three of those
 * children as final fields. Any missing child stops the checks and throws.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.CardStickerLayerView;
import com.zenbenex.zhuamali.widget.LAvatarView;

/**
 * 会话群组卡片头像视图绑定类
 */
public final class LayoutConversationGroupCardAvatarBinding implements ViewBinding {
    /**
     * Layout root, cast from the view handed to bind; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBg;

    /**
     * Only the third of the four avatar views checked in bind is kept on the binding.
     */
    @NonNull
    public final LAvatarView lAvatar3;

    @NonNull
    public final CardStickerLayerView stickerContainer;

    /**
     * Stores the views as given, with no checks of its own; bind verifies that each one exists
     * before calling here.
     */
    public LayoutConversationGroupCardAvatarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBg, @NonNull LAvatarView lAvatar3,
            @NonNull CardStickerLayerView stickerContainer) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.lAvatar3 = lAvatar3;
        this.stickerContainer = stickerContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and false, so the root gets no layout
     * params from any parent.
     */
    @NonNull
    public static LayoutConversationGroupCardAvatarBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConversationGroupCardAvatarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is left to the explicit addView below.
        View root = inflater.inflate(R.layout.layout_conversation_group_card_avatar, parent,
                false);
        // When attachToParent is true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding only when every required child is found under rootView; rootView must be
     * a ConstraintLayout or the cast below throws.
     */
    @NonNull
    public static LayoutConversationGroupCardAvatarBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        // id always holds the ID being checked, so a break leaves it at the first missing view.
        // For example, with iv_bg present and iv_decorate absent, the exception names iv_decorate
        // and the later IDs are never searched.
        missingId:
        {
            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_decorate;
            AppCompatImageView ivDecorate = ViewBindings.findChildViewById(rootView, id);
            if (ivDecorate == null) {
                break missingId;
            }

            id = R.id.l_avatar1;
            LAvatarView lAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (lAvatar1 == null) {
                break missingId;
            }

            id = R.id.l_avatar2;
            LAvatarView lAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (lAvatar2 == null) {
                break missingId;
            }

            id = R.id.l_avatar3;
            LAvatarView lAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (lAvatar3 == null) {
                break missingId;
            }

            id = R.id.l_avatar4;
            LAvatarView lAvatar4 = ViewBindings.findChildViewById(rootView, id);
            if (lAvatar4 == null) {
                break missingId;
            }

            id = R.id.space_holder;
            Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (spaceHolder == null) {
                break missingId;
            }

            id = R.id.sticker_container;
            CardStickerLayerView stickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (stickerContainer == null) {
                break missingId;
            }

            return new LayoutConversationGroupCardAvatarBinding((ConstraintLayout) rootView, ivBg,
                    lAvatar3, stickerContainer);
        }
        // Turns the numeric ID into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
