package com.zenbenex.zhuamali.friend

/**
 * Declaration order differs from value (ADD has ordinal 0 but value 1), so compare by value.
 */
enum class ModifyState(val value: Int) {
    // 0 更新 1 添加 2 删除
    ADD(1),
    UPDATE(0),
    DELETE(2),
}
