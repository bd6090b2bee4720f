/*
 * Resolves avatar materials held in a cached MaterialBean, per tab type, into tab lists and
 * resource paths. getTabData builds the list a tab shows, optionally with placeholder entries in
 * front. getTabMaterial turns a stored code into a path by searching the matching cached list
 * through getMaterialBean. Both return empty or null results while cache is null.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.bean.BgColor
import com.zenbenex.zhuamali.main.bean.Cloth
import com.zenbenex.zhuamali.main.bean.Expres
import com.zenbenex.zhuamali.main.bean.Hand
import com.zenbenex.zhuamali.main.bean.Head
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.Mood
import com.zenbenex.zhuamali.main.bean.Skin
import com.zenbenex.zhuamali.main.bean.TabType

class AvatarMaterialWrapper(var cache: MaterialBean? = null) {
    /**
     * Linear search returning the first entry whose resourceId equals code; BODY searches the skin
     * list, and a null or unlisted type gives null.
     */
    private fun getMaterialBean(type: TabType?, code: String): ITabMaterialBean? {
        return when (type) {
            TabType.HEAD -> {
                cache?.head?.firstOrNull { it.resourceId == code }
            }

            TabType.CLOTH -> {
                cache?.cloth?.firstOrNull { it.resourceId == code }
            }

            TabType.HAND -> {
                cache?.hand?.firstOrNull { it.resourceId == code }
            }

            TabType.EXPRESS -> {
                cache?.express?.firstOrNull { it.resourceId == code }
            }

            TabType.BODY -> {
                cache?.skin?.firstOrNull { it.resourceId == code }
            }

            TabType.STICKER -> {
                cache?.sticker?.firstOrNull { it.resourceId == code }
            }

            TabType.BG_COLOR -> {
                cache?.bgColor?.firstOrNull { it.resourceId == code }
            }

            TabType.MOOD -> {
                cache?.mood?.firstOrNull { it.resourceId == code }
            }

            else -> null
        }
    }

    // With needsFake, placeholder entries ("clear" / "pick picture") are put at the front of the list
    fun getTabData(type: TabType, needsFake: Boolean = true): List<ITabMaterialBean> {
        if (cache == null) return emptyList()
        return when (type) {
            // The cached list is copied before placeholders are inserted, so the lists inside
            // cache never gain the fake entries.
            TabType.HEAD -> cache?.head.orEmpty().toMutableList<ITabMaterialBean>().apply {
                if (needsFake) add(0, Head().apply { isCleared = true })
            }

            TabType.CLOTH -> cache?.cloth.orEmpty().toMutableList<ITabMaterialBean>().apply {
                if (needsFake) add(0, Cloth().apply { isCleared = true })
            }

            TabType.HAND -> cache?.hand.orEmpty().toMutableList<ITabMaterialBean>().apply {
                if (needsFake) {
                    // Both inserts go to index 0, so the result is [cleared, picture, items…].
                    add(0, Hand().apply { isPicture = true })
                    add(0, Hand().apply { isCleared = true })
                }
            }

            TabType.EXPRESS -> cache?.express.orEmpty().toMutableList<ITabMaterialBean>().apply {
                if (needsFake) {
                    add(0, Expres().apply { isPicture = true })
                    add(0, Expres().apply { isCleared = true })
                }
            }

            // BODY, BG_COLOR and MOOD return the cached list itself, never with placeholders,
            // whatever needsFake is.
            TabType.BODY -> cache?.skin.orEmpty()
            TabType.STICKER -> cache?.sticker.orEmpty().toMutableList<ITabMaterialBean>().apply {
                if (needsFake) add(0, MaterialSticker().apply { isPicture = true })
            }

            TabType.BG_COLOR -> {
                cache?.bgColor.orEmpty()
            }

            TabType.MOOD -> {
                cache?.mood.orEmpty()
            }

            else -> listOf()
        }
    }

    fun getTabMaterial(
        type: TabType,
        code: String?,
        isLeft: Boolean = true,
        needsSelected: Boolean = false
    ): String? {
        // A null cache or a null or empty code returns null before any lookup.
        return if (cache == null || code.isNullOrEmpty()) null else {
            // User-uploaded images are already a path and are returned unchanged
            if (code.startsWith("user_upload_img/")) code
            else {
                // Codes without a match in the cached list for this tab give null.
                getMaterialBean(type, code)?.let {
                    // This flags the cached bean object, not a copy, so later getTabData lists
                    // show it as selected too.
                    if (needsSelected) it.isSelected = true
                    it.getMaterialPath(isLeft)
                }
            }
        }
    }

}
