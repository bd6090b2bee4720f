/*
 * Base for tab materials. Subclasses supply the ids, the hidden flag and the paths, while the
 * mutable cleared, picture, selected and purchased UI flags live here.
 */
package com.zenbenex.zhuamali.main.bean

/**
 * Tabs里面的Bean，如Head
 */
abstract class ITabMaterialBean {

    abstract val isHidden: Boolean

    var isCleared = false

    // 是否使用图片
    var isPicture: Boolean = false

    abstract val materPackageId: Int?

    abstract val materialIconId: String

    /**
     * isLeft chooses which orientation's path to return.
     */
    abstract fun getMaterialPath(isLeft: Boolean): String?

    open val materialNum: Int? get() = null

    open val materialLimitNum: Int? get() = null

    open val materialName: String? get() = null

    abstract val materialResourceId: String?

    var isSelected: Boolean = false

    var isPurchased: Boolean = false
}
