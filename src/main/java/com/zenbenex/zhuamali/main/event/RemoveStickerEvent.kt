/*
 * Carries a required resourceId and an optional Sticker that defaults to null.
 */
package com.zenbenex.zhuamali.main.event

import com.zenbenex.zhuamali.http.model.request.Sticker

class RemoveStickerEvent(val resourceId: String, val sticker: Sticker? = null)
