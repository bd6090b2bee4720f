/*
 * Change kinds whose int codes travel in change events; UPDATE is 0.
 */
package com.zenbenex.zhuamali.manager

/**
 * 通用模型状态转换
 * */
enum class ModifyState(val value: Int) {
    ADD(1), UPDATE(0), DELETE(2)
}
