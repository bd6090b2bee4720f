/*
 * Carries only a resourceId string, with no other state.
 */
package com.zenbenex.zhuamali.main.event

class StickerOperateEvent(val resourceId: String)
