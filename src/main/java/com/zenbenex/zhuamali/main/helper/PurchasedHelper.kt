/*
 * Marks avatar material items as purchased when their package id appears in the logged-in user's
 * owned suite list, read from UserInfoManager on every call. Both functions only ever set
 * isPurchased to true and never clear it. convertAllPurchased walks every tab except BUY through
 * AvatarMaterialWrapper. convertPurchased works on a copy of the bean and updates only the tab
 * lists the caller names.
 */
package com.zenbenex.zhuamali.main.helper

import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.MaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.manager.UserInfoManager

object PurchasedHelper {

    /**
     * 给当前购买全套的列表设置是否已购
     */
    fun convertAllPurchased(inputData: MaterialBean?): MaterialBean?{
        // A null bean returns null before the owned suite is read.
        inputData?: return null
        //如果购买了全套
        val suite = UserInfoManager.userLoginInfo?.userInfo?.ownedSuite
        // When no user info is loaded or the suite list is empty, the function returns null
        // instead of the input, so a caller passing a non-null bean can still get null back.
        if(!suite.isNullOrEmpty()){
            val tempData = AvatarMaterialWrapper(inputData)
            // BUY is skipped because purchase-related tabs need no paid flag. Every other TabType
            // value is fetched through the wrapper with the false flag and matched against the
            // suite by materPackageId.
            TabType.values().forEach { type ->
                if(type != TabType.BUY){        //购买页面相关的   不需要设置付费标识
                    val list = tempData.getTabData(type, false)
                    list?.forEach { item ->
                        if(suite.contains(item.materPackageId)){
                            item.isPurchased = true
                        }
                    }
                }
            }
            // The same inputData reference is returned. The marks show up in it only where the
            // wrapper's lists hold the bean's own items.
            return inputData
        }
        return null
    }

    /**
     * 转换为已购
     */
    fun convertPurchased(inputData: MaterialBean?, tabTypes: Array<TabType>?): MaterialBean?{
        inputData?: return null
        // A null tab list returns the bean untouched, with nothing marked.
        tabTypes?: return inputData
        //如果购买了全套
        if(UserInfoManager.userLoginInfo?.userInfo?.ownedSuite!=null &&
            UserInfoManager.userLoginInfo?.userInfo?.ownedSuite?.size!! > 0){
            // Marking is done on the bean returned by copy(), and that bean is what comes back.
            val tempData = inputData.copy()
            val copy = UserInfoManager.userLoginInfo?.userInfo?.ownedSuite ?: null
            // For example, with ownedSuite [5] and tabTypes [CLOTH], a cloth item with packageId 5
            // becomes purchased, one with packageId 7 keeps its current flag, and the other lists
            // are left alone.
            tabTypes.forEach { type ->
                when(type){
                    TabType.CLOTH -> {
                        tempData.cloth?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    TabType.EXPRESS -> {
                        tempData.express?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    TabType.HAND -> {
                        tempData.hand?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    TabType.HEAD -> {
                        tempData.head?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    // The BODY tab maps to the bean's skin list.
                    TabType.BODY -> {
                        tempData.skin?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    TabType.BG_COLOR -> {
                        tempData.bgColor?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    TabType.STICKER -> {
                        tempData.sticker?.forEach { item ->
                            if (copy?.contains(item.packageId) == true){
                                item.isPurchased = true
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
            return tempData
        }
        // With no owned suite the input is returned as is, unlike convertAllPurchased, which
        // returns null in that case.
        return inputData
    }

}
