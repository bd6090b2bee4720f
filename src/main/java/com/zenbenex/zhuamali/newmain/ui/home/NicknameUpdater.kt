package com.zenbenex.zhuamali.newmain.ui.home

/**
 * 昵称更新器，用于更新HomeFragment中显示的昵称
 */
private class NicknameUpdater(private val fragment: HomeFragment) {
    /**
     * 公开方法，用于更新昵称
     * @param nickname 新的昵称字符串，可能为空
     */
    suspend operator fun invoke(nickname: String?) {
        // 当nickname不为null时，更新UI上显示的昵称
        nickname?.let { fragment.viewBind.tvName.text = it }
    }
}
