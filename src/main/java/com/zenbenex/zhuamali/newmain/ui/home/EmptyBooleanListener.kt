package com.zenbenex.zhuamali.newmain.ui.home

// 定义一个空的事件监听器对象，用于布尔值类型的事件
object EmptyBooleanListener : (Boolean) -> Unit {
    // 当事件发生时，该函数会被调用，参数为一个布尔值，但函数体为空，不做任何处理
    override fun invoke(boolean: Boolean) {}
}
