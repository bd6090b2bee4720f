/*
 * Payment result hooks; each method does nothing by default.
 */
package com.zenbenex.zhuamali.pay

interface IPayCallback {
    fun onResultCheck() {

    }

    fun onSuccess() {

    }

    fun onFailed(msg: String? = null) {

    }

    fun onCancel() {

    }
}
