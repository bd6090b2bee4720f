package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.FlowCollector

// 定义一个AvatarMapper类，实现FlowCollector，泛型为LoginInfo?
class AvatarMapper(
    private val collector: FlowCollector<String?> // 构造器参数，用于收集最终的头像URL或null
) : FlowCollector<LoginInfo?> { // 实现FlowCollector接口，处理LoginInfo类型的数据流
    // 当有新的数据发射时，执行这个suspend函数
    override suspend fun emit(value: LoginInfo?) {
        // 从LoginInfo中提取头像URL，并将其收集到collector中
        collector.emit(value?.userInfo?.showAvatar)
    }
}
