/*
 * Names two operations, each paired with a lowercase, underscore-separated string value.
 */
package com.zenbenex.zhuamali.im.message

enum class StampNtfOperation(val value: String) {
    STAMP_APPROVE("stamp_approve"),

    MOOD_CUDDLE("mood_cuddle");
}
