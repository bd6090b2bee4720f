/*
 * Holds an expert id and that expert's grouped resources, parsed by Gson. Each lookup method takes
 * a resource id, searches one list in ExpertResources for the first entry with that resourceId,
 * and returns either an image path or a text. Image lookups take getMaterialPath(true) and fall
 * back to the entry's icon. Text lookups return lang.currentLanguage. getImage picks an image
 * lookup from a type string. A null id, a null list or no match gives null.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @description :素材
 */
@Keep
class ExpertMaterialBean(
    @SerializedName("expert_id")
    var expertId: Long? = 0,
    @SerializedName("resources")
    var expertResources: ExpertResources? = null
) {


    /**
     * 获取场景图片地址
     */
    fun getBg(bgId: String?): String? {
        // A null id returns null before any list is searched.
        if (bgId == null) {
            return null
        }
        // firstOrNull means the first entry with a duplicate resourceId wins, and no match yields
        // null.
        val materialSticker: MaterialSticker? =
            expertResources?.imgSceneBg?.firstOrNull { it.resourceId == bgId }
        // The icon is used only when getMaterialPath(true) is null. If no sticker matched, both
        // sides are null.
        return materialSticker?.getMaterialPath(true) ?: materialSticker?.icon
    }

    /**
     * 获取专家描述
     */
    fun getExpertDesc(id: String?): String? {
        if (id == null) {
            return null
        }
        val txtAskN: TxtAskN? =
            expertResources?.txtExpertDesc?.firstOrNull { it.resourceId == id }
        return txtAskN?.lang?.currentLanguage
    }

    /**
     * 获取专家图片
     */
    fun getExpertImage(id: String?): String? {
        if (id == null) {
            return null
        }

        val materialSticker: MaterialSticker? =
            expertResources?.imgExpert?.firstOrNull { it.resourceId == id }
        return materialSticker?.getMaterialPath(true) ?: materialSticker?.icon

    }


    /**
     * 获取图片
     */
    fun getImage(resouceType: String?, id: String?): String? {
        // The type keys are the same strings as the JSON names in ExpertResources. For example,
        // getImage("imgexpert", "7") returns getExpertImage("7"), while an unknown or null type
        // returns null.
        return when (resouceType) {
            "sticker" -> {
                getSticker(id)
            }
            "imgscenebg" -> {
                getBg(id)
            }
            "imgexpert" -> {
                getExpertImage(id)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 获取随机的图片
     */
    fun getRandom(id: String?): String? {
        if (id == null) {
            return null
        }
        val materialSticker: MaterialSticker? =
            expertResources?.sticker?.firstOrNull { it.resourceId == id }
        // Unlike getSticker, there is no icon fallback, so a matching sticker with a null material
        // path gives null.
        return materialSticker?.getMaterialPath(true)
    }

    /**
     * 获取随机的文字描述
     */
    fun getRandomDesc(id: String?): String? {
        if (id == null) {
            return null
        }
        // This reads the same txtNormal list as getTextNormal, so both return the same text for
        // the same id.
        val txtAskN: TxtAskN? = expertResources?.txtNormal?.firstOrNull { it.resourceId == id }
        return txtAskN?.lang?.currentLanguage
    }

    /**
     * 获取贴纸
     */
    fun getSticker(stickerId: String?): String? {
        if (stickerId == null) {
            return null
        }
        val materialSticker: MaterialSticker? =
            expertResources?.sticker?.firstOrNull { it.resourceId == stickerId }
        return materialSticker?.getMaterialPath(true) ?: materialSticker?.icon

    }

    /**
     * 获取常用文字描述
     */
    fun getTextNormal(id: String?): String? {
        if (id == null) {
            return null
        }
        val txtAskN: TxtAskN? = expertResources?.txtNormal?.firstOrNull { it.resourceId == id }
        return txtAskN?.lang?.currentLanguage
    }
}
