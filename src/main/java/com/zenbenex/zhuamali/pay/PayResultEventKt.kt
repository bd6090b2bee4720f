/*
 * Payment result codes: 0 means success, 1 means failed and 2 means cancelled.
 */
package com.zenbenex.zhuamali.pay

const val PAY_RESULT_SUCCESS = 0

const val PAY_RESULT_FAILED = 1

const val PAY_RESULT_CANCEL = 2
