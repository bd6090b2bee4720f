/*
 * Binds activity_new_main, a ConstraintLayout root holding a FissionView, a navigation background
 * view and three sets of views named home, mark and my. Each set has a container ConstraintLayout,
 * an ImageView, an SVGAImageView and two TextViews. inflate creates the tree detached, and bind
 * resolves eighteen child ids in order. It builds the binding only when all of them are found and
 * otherwise throws a NullPointerException naming the first missing id. fragment_root is required
 * by bind but kept in no field. The constructor takes the views by position, so argument order
 * must match its parameter list exactly.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.newmain.FissionView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityNewMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * groupFission comes from group_fission. Field names here follow the im_, rl_ and tv_ ids,
     * except markLayout, myLayout and navViewBackground.
     */
    @NonNull
    public final FissionView groupFission;

    /**
     * Plain ImageView for the home item; imHomeIconSvga next to it holds the SVGAImageView from
     * the id with the _svga suffix.
     */
    @NonNull
    public final ImageView imHomeIcon;

    @NonNull
    public final SVGAImageView imHomeIconSvga;

    @NonNull
    public final ImageView imMarkIcon;

    @NonNull
    public final SVGAImageView imMarkIconSvga;

    @NonNull
    public final ImageView imMyIcon;

    /**
     * This field and its id end in Svg, unlike imHomeIconSvga and imMarkIconSvga, while the
     * matching text field tvMyIconSvga keeps Svga. Code referring to these must use the exact
     * spellings.
     */
    @NonNull
    public final SVGAImageView imMyIconSvg;

    /**
     * Typed as a plain View, so only View methods such as visibility or background are available
     * without a cast.
     */
    @NonNull
    public final View navViewBackground;

    @NonNull
    public final ConstraintLayout rlHome;

    @NonNull
    public final ConstraintLayout markLayout;

    @NonNull
    public final ConstraintLayout myLayout;

    @NonNull
    public final TextView tvHomeIcon;

    /**
     * tvHomeIconSvga, tvMarkIconSvga and tvMyIconSvga are TextViews despite the suffix; each comes
     * from the tv_..._svga id of the same name.
     */
    @NonNull
    public final TextView tvHomeIconSvga;

    @NonNull
    public final TextView tvMarkIcon;

    @NonNull
    public final TextView tvMarkIconSvga;

    @NonNull
    public final TextView tvMyIcon;

    @NonNull
    public final TextView tvMyIconSvga;

    @NonNull
    public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_main, parent, false);
        // parent must be non-null here, because addView is called on it when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // fragment_root must be present, but its reference is dropped once the check passes.
            id = R.id.fragment_root;
            FrameLayout fragmentRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRoot == null) {
                break missingId;
            }

            id = R.id.group_fission;
            // Each generic lookup is assigned to a typed local. A view found under an id but of a
            // different class therefore fails with ClassCastException at that assignment, not with
            // the missing-id exception.
            FissionView groupFission = ViewBindings.findChildViewById(rootView, id);
            if (groupFission == null) {
                break missingId;
            }

            id = R.id.im_home_icon;
            ImageView imHomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (imHomeIcon == null) {
                break missingId;
            }

            id = R.id.im_home_icon_svga;
            SVGAImageView imHomeIconSvga = ViewBindings.findChildViewById(rootView, id);
            if (imHomeIconSvga == null) {
                break missingId;
            }

            id = R.id.im_mark_icon;
            ImageView imMarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (imMarkIcon == null) {
                break missingId;
            }

            id = R.id.im_mark_icon_svga;
            SVGAImageView imMarkIconSvga = ViewBindings.findChildViewById(rootView, id);
            if (imMarkIconSvga == null) {
                break missingId;
            }

            id = R.id.im_my_icon;
            ImageView imMyIcon = ViewBindings.findChildViewById(rootView, id);
            if (imMyIcon == null) {
                break missingId;
            }

            // The layout id must be spelled im_my_icon_svg; an id named im_my_icon_svga would not
            // satisfy this lookup.
            id = R.id.im_my_icon_svg;
            SVGAImageView imMyIconSvg = ViewBindings.findChildViewById(rootView, id);
            if (imMyIconSvg == null) {
                break missingId;
            }

            id = R.id.nav_view_bg;
            View navViewBg = ViewBindings.findChildViewById(rootView, id);
            if (navViewBg == null) {
                break missingId;
            }

            id = R.id.rl_home;
            ConstraintLayout rlHome = ViewBindings.findChildViewById(rootView, id);
            if (rlHome == null) {
                break missingId;
            }

            id = R.id.rl_mark;
            ConstraintLayout rlMark = ViewBindings.findChildViewById(rootView, id);
            if (rlMark == null) {
                break missingId;
            }

            id = R.id.rl_my;
            ConstraintLayout rlMy = ViewBindings.findChildViewById(rootView, id);
            if (rlMy == null) {
                break missingId;
            }

            id = R.id.tv_home_icon;
            TextView tvHomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeIcon == null) {
                break missingId;
            }

            id = R.id.tv_home_icon_svga;
            TextView tvHomeIconSvga = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeIconSvga == null) {
                break missingId;
            }

            id = R.id.tv_mark_icon;
            TextView tvMarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkIcon == null) {
                break missingId;
            }

            id = R.id.tv_mark_icon_svga;
            TextView tvMarkIconSvga = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkIconSvga == null) {
                break missingId;
            }

            id = R.id.tv_my_icon;
            TextView tvMyIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvMyIcon == null) {
                break missingId;
            }

            id = R.id.tv_my_icon_svga;
            TextView tvMyIconSvga = ViewBindings.findChildViewById(rootView, id);
            if (tvMyIconSvga == null) {
                break missingId;
            }

            // Arguments follow the constructor order, not the lookup order: fragment_root is left
            // out, and navViewBg sits between the icons and the three containers. Passing rlMark
            // and rlMy in swapped order would still compile, since both are ConstraintLayout.
            return new ActivityNewMainBinding((ConstraintLayout) rootView, groupFission, imHomeIcon, imHomeIconSvga,
                    imMarkIcon, imMarkIconSvga, imMyIcon, imMyIconSvg, navViewBg, rlHome, rlMark, rlMy, tvHomeIcon,
                    tvHomeIconSvga, tvMarkIcon, tvMarkIconSvga, tvMyIcon, tvMyIconSvga);
        }
        // When a lookup fails, id holds that lookup's id and no later ids are tried. If rl_home is
        // absent, for example, the message ends with rl_home's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Parameter names such as homeLayout and homeIconText differ from the fields they fill; the
     * assignments below show where each goes, for example homeLayout to rlHome and myIconSvga to
     * imMyIconSvg.
     */
    public ActivityNewMainBinding(@NonNull ConstraintLayout rootView, @NonNull FissionView fissionView,
                                   @NonNull ImageView homeIcon, @NonNull SVGAImageView homeIconSvga, @NonNull ImageView markIcon,
                                   @NonNull SVGAImageView markIconSvga, @NonNull ImageView myIcon, @NonNull SVGAImageView myIconSvga,
                                   @NonNull View navViewBackground, @NonNull ConstraintLayout homeLayout,
                                   @NonNull ConstraintLayout markLayout, @NonNull ConstraintLayout myLayout, @NonNull TextView homeIconText,
                                   @NonNull TextView homeIconSvgaText, @NonNull TextView markIconText,
                                   @NonNull TextView markIconSvgaText, @NonNull TextView myIconText,
                                   @NonNull TextView myIconSvgaText) {
        this.rootLayout = rootView;
        this.groupFission = fissionView;
        this.imHomeIcon = homeIcon;
        this.imHomeIconSvga = homeIconSvga;
        this.imMarkIcon = markIcon;
        this.imMarkIconSvga = markIconSvga;
        this.imMyIcon = myIcon;
        this.imMyIconSvg = myIconSvga;
        this.navViewBackground = navViewBackground;
        this.rlHome = homeLayout;
        this.markLayout = markLayout;
        this.myLayout = myLayout;
        this.tvHomeIcon = homeIconText;
        this.tvHomeIconSvga = homeIconSvgaText;
        this.tvMarkIcon = markIconText;
        this.tvMarkIconSvga = markIconSvgaText;
        this.tvMyIcon = myIconText;
        this.tvMyIconSvga = myIconSvgaText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
