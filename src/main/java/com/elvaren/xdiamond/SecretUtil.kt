package com.elvaren.xdiamond

import android.util.Base64
import android.util.Log

object SecretUtil {
	// false where libxdiamond is not there (e.g. on a JVM): callers then send their data in plain form
	val loaded = runCatching { System.loadLibrary("xdiamond") }.isSuccess

	private var useDebugKey = false
	private var printLog = false

	/**
	 * encrypt original data to url-safe base64 string
	 */
	@Synchronized
	fun rsaEncrypt(src: String): String? {
		val bytes = src.toByteArray()
		val encryptBytes = jniRsaEncrypt(bytes, useDebugKey, printLog)
		return if (encryptBytes != null) {
			urlBase64Encode(encryptBytes)
		} else null
	}

	/**
	 * decrypt url-safe base64 string to original data
	 */
	@Synchronized
	fun rsaDecrypt(src: String): String? {
		val encryptBytes = urlBase64Decode(src)
		if (encryptBytes != null) {
			val bytes = jniRsaDecrypt(encryptBytes, useDebugKey, printLog)
			if (bytes != null) {
				return String(bytes)
			}
		}
		return null
	}

	/**
	 * sign original data and return the signature as base64 string
	 */
	@Synchronized
	fun sign(src: String): String? {
		val bytes = src.toByteArray()
		val signBytes = jniSign(bytes, useDebugKey, printLog)
		return if (signBytes != null) {
			Base64.encodeToString(signBytes, Base64.NO_WRAP)
		} else null
	}

	/**
	 * verify signedData
	 *
	 * @param src		original data
	 * @param sign		signed data
	 * @return			true if signature is valid, otherwise false
	 */
	@Synchronized
	fun verifySign(src: String, sign: String): Boolean {
		val signBytes = try { Base64.decode(sign, Base64.NO_WRAP) } catch (e: IllegalArgumentException) { null }
		if (signBytes != null) {
			val bytes = src.toByteArray()
			return jniVerifySign(bytes, signBytes, useDebugKey, printLog) != 0
		}
		return false
	}

	/**
	 * encrypt original data to url-safe base64 string
	 */
	@Synchronized
	fun aesEncrypt(src: String): String? {
		val bytes = src.toByteArray()
		val encryptBytes = jniAesEncrypt(bytes, useDebugKey, printLog)
		return if (encryptBytes != null) {
			urlBase64Encode(encryptBytes)
		} else null
	}

	/**
	 * decrypt url-safe base64 string to original data
	 */
	@Synchronized
	fun aesDecrypt(src: String): String? {
		val decryptBytes = urlBase64Decode(src)
		if (decryptBytes != null) {
			val bytes = jniAesDecrypt(decryptBytes, useDebugKey, printLog)
			if (bytes != null) {
				return String(bytes)
			}
		}
		return null
	}

	external fun jniRsaEncrypt(src: ByteArray, useDebugKey: Boolean, printLog: Boolean): ByteArray?
	external fun jniRsaDecrypt(src: ByteArray, useDebugKey: Boolean, printLog: Boolean): ByteArray?
	external fun jniSign(src: ByteArray, useDebugKey: Boolean, printLog: Boolean): ByteArray?
	external fun jniVerifySign(src: ByteArray, sign: ByteArray, useDebugKey: Boolean, printLog: Boolean): Int
	external fun jniAesEncrypt(src: ByteArray, useDebugKey: Boolean, printLog: Boolean): ByteArray?
	external fun jniAesDecrypt(src: ByteArray, useDebugKey: Boolean, printLog: Boolean): ByteArray?

	/**
	 * @param useDebugKey: use the debug key if 'true', otherwise the release key
	 * @param printLog: print log if 'true'
	 */
	fun init(useDebugKey: Boolean, printLog: Boolean) {
		SecretUtil.useDebugKey = useDebugKey
		SecretUtil.printLog = printLog
	}

	fun urlBase64Encode(src: ByteArray): String? {
		try {
			return Base64.encodeToString(src, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
		} catch (e: Exception) {
			e.printStackTrace()
			Log.d("XDiamond", "urlBase64Encode$e")
		}
		return null
	}

	fun urlBase64Decode(src: String): ByteArray? {
		try {
			return Base64.decode(src, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
		} catch (e: Exception) {
			e.printStackTrace()
			Log.d("XDiamond", "urlBase64Decode$e")
		}
		return null
	}
}
