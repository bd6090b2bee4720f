package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.qrcode.bean.LinkBean
import com.zenbenex.zhuamali.utils.ShareUtils
import com.zenbenex.zhuamali.widget.ShareType

// 内部类，用于处理分享功能
private class ShareHandler {
    // 操作符函数，用于实现分享逻辑
    suspend operator fun invoke(shareConfig: Pair<ShareType, LinkBean>) {
        // 解构Pair中的链接信息
        val linkBean = shareConfig.second
        // 使用ShareUtils单例进行分享
        val shareUtils = ShareUtils.instance
        // detail goes in as description and shortUrl as link; avatar is null when UserInfoManager
        // returns no user info.
        shareUtils.share(
            bitmap = null,
            link = linkBean.shortUrl,
            titile = linkBean.title,
            description = linkBean.detail,
            type = shareConfig.first,
            isShareImage = false,
            coverUrl = UserInfoManager.getUserInfo()?.showAvatar
        )
    }
}
