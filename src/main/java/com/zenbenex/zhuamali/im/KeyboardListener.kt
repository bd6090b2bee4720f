package com.zenbenex.zhuamali.im

/**
 * 键盘监听器
 */
interface KeyboardListener {

    /**
     * 键盘显示
     * @param keyBoardHeight 键盘高度
     */
    fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int)

    /**
     * 键盘隐藏
     */
    fun onKeyBoardHide()
}
