/*
 * Enumerates three call outcomes: served from cache, failed, or succeeded.
 */
package com.zenbenex.zhuamali.http.model

enum class CallType {
    CACHE,
    FAILURE,
    SUCCESS
}
