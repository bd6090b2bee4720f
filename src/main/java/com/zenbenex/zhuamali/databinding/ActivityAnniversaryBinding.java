/*
 * View binding for the anniversary screen: a NestedScrollView root plus a title field, a picture
 * image, a content container, a style list, a style container and two text views, all found by
 * bind() and kept in final fields. bind() checks ten child IDs in a fixed order. Three of them are
 * label text views that are required but not stored. It throws NullPointerException naming the
 * first ID that is missing. inflate() only creates the tree and passes its root to bind().
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.StyleContainerView;

public final class ActivityAnniversaryBinding implements ViewBinding {
    public final AppCompatEditText etTitle;
    public final AppCompatImageView ivAddPic;
    public final LinearLayout llContent;
    /**
     * Also returned by getRoot(), so callers that attach the screen receive the scroll container
     * itself.
     */
    public final NestedScrollView rootView;
    public final RecyclerView rvStyle;
    public final StyleContainerView styleContainer;
    public final TextView tvCount;
    public final TextView tvDate;

    public ActivityAnniversaryBinding(NestedScrollView rootView, AppCompatEditText etTitle, AppCompatImageView ivAddPic, LinearLayout llContent, RecyclerView rvStyle, StyleContainerView styleContainer, TextView tvCount, TextView tvDate) {
        this.rootView = rootView;
        this.etTitle = etTitle;
        this.ivAddPic = ivAddPic;
        this.llContent = llContent;
        this.rvStyle = rvStyle;
        this.styleContainer = styleContainer;
        this.tvCount = tvCount;
        this.tvDate = tvDate;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAnniversaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent by hand only when attachToParent
        // is true. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_anniversary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnniversaryBinding bind(@NonNull View rootView) {
        // Each nested if guards the next lookup. As the branches unwind, each else copies its
        // local ID back into id, so id always names the single lookup that returned null.
        int id = R.id.et_title;
        AppCompatEditText etTitle = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (etTitle != null) {
            int id2 = R.id.iv_add_pic;
            AppCompatImageView ivAddPic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id2);
            if (ivAddPic != null) {
                int id3 = R.id.ll_content;
                LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id3);
                if (llContent != null) {
                    int id4 = R.id.rv_style;
                    RecyclerView rvStyle = (RecyclerView) ViewBindings.findChildViewById(rootView, id4);
                    if (rvStyle != null) {
                        int id5 = R.id.style_container;
                        StyleContainerView styleContainer = (StyleContainerView) ViewBindings.findChildViewById(rootView, id5);
                        if (styleContainer != null) {
                            int id6 = R.id.tv_count;
                            TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (tvCount != null) {
                                int id7 = R.id.tv_date;
                                TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id7);
                                if (tvDate != null) {
                                    // tv_date_key, tv_style_key and tv_title_key must exist for
                                    // binding to succeed, yet no field keeps them. Removing any of
                                    // them from the layout makes bind() throw even though no
                                    // caller reads them through this class.
                                    int id8 = R.id.tv_date_key;
                                    if (((TextView) ViewBindings.findChildViewById(rootView, id8)) != null) {
                                        int id9 = R.id.tv_style_key;
                                        if (((TextView) ViewBindings.findChildViewById(rootView, id9)) != null) {
                                            int id10 = R.id.tv_title_key;
                                            if (((TextView) ViewBindings.findChildViewById(rootView, id10)) != null) {
                                                // The root cast needs the layout's top element to be
                                                // a NestedScrollView; calling bind() on a view of
                                                // another type throws ClassCastException instead of
                                                // the missing-view error.
                                                return new ActivityAnniversaryBinding((NestedScrollView) rootView, etTitle, ivAddPic, llContent, rvStyle, styleContainer, tvCount, tvDate);
                                            }
                                            id = id10;
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Example: with et_title through tv_date_key present but tv_style_key missing, the check
        // at id9 fails and id becomes id9. The outer branches leave id untouched, so the message
        // ends with tv_style_key's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
