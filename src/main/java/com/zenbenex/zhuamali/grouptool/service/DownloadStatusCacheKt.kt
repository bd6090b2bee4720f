/*
 * Hashes a string's bytes with MD5 and returns 32 lowercase hex characters.
 */
@file:JvmName("DownloadStatusCacheKt")

package com.zenbenex.zhuamali.grouptool.service

import java.security.MessageDigest

fun String.toMD5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // Each byte becomes two zero-padded hex digits.
    return bytes.joinToString("") { "%02x".format(it) }
}
