/*
 * Mutable holder for one payment outcome, with a prepay id and a result code that defaults to 0.
 */
package com.zenbenex.zhuamali.pay

class PayResultEvent(
    var prepayId: String? = null,
    var resultCode: Int = 0
)
