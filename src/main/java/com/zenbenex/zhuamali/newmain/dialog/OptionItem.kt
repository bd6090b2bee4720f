package com.zenbenex.zhuamali.newmain.dialog

import android.graphics.Color

// 定义选项模型
data class OptionItem(
    val text: String,
    val color: Int = Color.WHITE,
    val onClick: () -> Unit,
)
