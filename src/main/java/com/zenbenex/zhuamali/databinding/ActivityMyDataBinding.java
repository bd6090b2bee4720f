/*
 * Binds the activity_my_data layout, whose LinearLayout root holds three rows for age, gender and
 * school, each with a row container and a TextView. inflate builds the tree detached and passes it
 * to bind. bind looks up six child ids in order and builds the binding only if all of them are
 * found. Otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final and set once in the constructor.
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

/**
 * 个人信息页面
 */
public final class ActivityMyDataBinding implements ViewBinding {
    /**
     * The inflated root itself, returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Row containers come from ll_age, ll_gender and ll_school; the matching values are shown in
     * ageText, genderText and schoolText.
     */
    @NonNull
    public final LinearLayout ageLayout;

    @NonNull
    public final LinearLayout genderLayout;

    @NonNull
    public final LinearLayout schoolLayout;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView schoolText;

    @NonNull
    public static ActivityMyDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_data, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyDataBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order ll_age, ll_gender, ll_school, tv_age, tv_gender, tv_school. If
        // both ll_gender and tv_age were missing, the exception would name ll_gender because it is
        // tried first.
        missingId: {
            id = R.id.ll_age;
            LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
            if (llAge == null) {
                break missingId;
            }

            id = R.id.ll_gender;
            LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
            if (llGender == null) {
                break missingId;
            }

            id = R.id.ll_school;
            LinearLayout llSchool = ViewBindings.findChildViewById(rootView, id);
            if (llSchool == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_gender;
            TextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tv_school;
            TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
            if (tvSchool == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ActivityMyDataBinding((LinearLayout) rootView, llAge, llGender, llSchool, tvAge, tvGender,
                    tvSchool);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Parameters follow the id names while the fields use longer names; the assignments below map
     * llAge to ageLayout and so on. Because three parameters are LinearLayout and three are
     * TextView, passing arguments in the wrong order at a call site would compile and silently
     * swap views.
     */
    public ActivityMyDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAge,
            @NonNull LinearLayout llGender, @NonNull LinearLayout llSchool, @NonNull TextView tvAge,
            @NonNull TextView tvGender, @NonNull TextView tvSchool) {
        this.rootLayout = rootView;
        this.ageLayout = llAge;
        this.genderLayout = llGender;
        this.schoolLayout = llSchool;
        this.ageText = tvAge;
        this.genderText = tvGender;
        this.schoolText = tvSchool;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
