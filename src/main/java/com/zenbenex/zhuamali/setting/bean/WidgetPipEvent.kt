package com.zenbenex.zhuamali.setting.bean

/**
 * desc : 设置中心画中画控制事件
 */
class WidgetPipEvent
