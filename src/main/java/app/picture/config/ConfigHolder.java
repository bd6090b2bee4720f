/*
 * Holds optional compress, camera, style and animation settings. When the first three are unset,
 * their getters return a fresh default object on each call without storing it. The animation
 * getter instead creates its default once and keeps it.
 */
package app.picture.config;

import com.luck.picture.lib.R;

import animation.AnimationSpec;

/**
 * 配置工厂
 */
public final class ConfigHolder {
    public CompressConfig compressConfig;

    public PreviewSelectionState cameraConfig;

    public StyleConfig styleConfig;

    public AnimationSpec animation;

    public final CompressConfig getCompressConfig() {
        CompressConfig config = this.compressConfig;
        // The default is not kept, so changes made to the returned object are lost when this field
        // is null.
        return config == null ? new CompressConfig() : config;
    }

    public final PreviewSelectionState getCameraConfig() {
        PreviewSelectionState config = this.cameraConfig;
        return config == null ? new PreviewSelectionState() : config;
    }

    public final StyleConfig getStyleConfig() {
        StyleConfig config = this.styleConfig;
        return config == null ? new StyleConfig() : config;
    }

    public final AnimationSpec getAnimation() {
        if (animation == null) {
            // The default pairs the library's enter and exit animation resources.
            animation = new AnimationSpec(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
        }
        return animation;
    }

}
