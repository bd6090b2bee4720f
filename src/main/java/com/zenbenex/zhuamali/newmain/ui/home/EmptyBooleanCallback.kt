package com.zenbenex.zhuamali.newmain.ui.home

//对 (Boolean) -> Unit 的空实现
object EmptyBooleanCallback : (Boolean) -> Unit {
    // 这里实现了(Boolean) -> Unit的空回调处理方式
    override fun invoke(value: Boolean) {
        // 空实现
    }
}
