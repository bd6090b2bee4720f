package com.zenbenex.zhuamali.grouptool.bean

/**
 * 小组件里展示的一项内容（如印记）
 */
interface AddToolBean
