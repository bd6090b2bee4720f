package app.picture.config;

import com.luck.picture.lib.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

/**
 * 配置工厂
 * PictureSelector reads its four styles through the getters overridden at the end, so a holder
 * is handed to the selector as its PictureSelectorStyle.
 */
public final class ConfigHolder extends PictureSelectorStyle {
    public BottomNavBarStyle bottomNavStyle;

    public SelectMainStyle mainStyle;

    public TitleBarStyle titleStyle;

    public PictureWindowAnimationStyle animation;

    /**
     * A null field returns a fresh default on every call without storing it, so edits to that
     * object are lost. getAnimation instead caches its default.
     */
    public final BottomNavBarStyle getBottomNavStyle() {
        BottomNavBarStyle config = this.bottomNavStyle;
        return config == null ? new BottomNavBarStyle() : config;
    }

    public final SelectMainStyle getMainStyle() {
        SelectMainStyle config = this.mainStyle;
        return config == null ? new SelectMainStyle() : config;
    }

    public final TitleBarStyle getTitleStyle() {
        TitleBarStyle config = this.titleStyle;
        return config == null ? new TitleBarStyle() : config;
    }

    /**
     * Created on first use and then reused.
     */
    public final PictureWindowAnimationStyle getAnimation() {
        if (animation == null) {
            animation = new PictureWindowAnimationStyle(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
        }
        return animation;
    }

    @Override
    public BottomNavBarStyle getBottomBarStyle() {
        return getBottomNavStyle();
    }

    @Override
    public SelectMainStyle getSelectMainStyle() {
        return getMainStyle();
    }

    @Override
    public TitleBarStyle getTitleBarStyle() {
        return getTitleStyle();
    }

    @Override
    public PictureWindowAnimationStyle getWindowAnimationStyle() {
        return getAnimation();
    }

}
