/*
 * Pairs any dialog payload with an integer priority that defaults to 0.
 */
package com.zenbenex.zhuamali.utils

class DialogDataWrapper(val data: Any, val priority: Int = 0)
