/*
 * Names each deployment environment with its lowercase string value.
 */
package com.zenbenex.zhuamali.utils

enum class Env(val value: String) {
    DEV("dev"),
    QA("qa"),
    PRE("pre"),
    PROD("prod");
}
