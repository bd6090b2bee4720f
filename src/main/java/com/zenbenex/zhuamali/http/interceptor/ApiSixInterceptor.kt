/*
 * Rewrites outgoing requests into the gateway's encrypted form when SecretUtil reports itself
 * loaded, and hands replies back as plain JSON bodies. For GET, HEAD and DELETE the query is
 * rebuilt, either as one "tok" parameter holding the AES-encrypted "name=value" string or copied
 * unchanged. For POST and PUT, a JSON object body is gzipped, encrypted and URL-safe Base64
 * encoded, and switched-on requests also carry "req-gz" and "en-v: v1". On the way back, response
 * headers choose between onDecrypt, SecretUtil.aesDecrypt or no change, and the result replaces
 * the body as application/json.
 */
package com.zenbenex.zhuamali.http.interceptor

import android.text.TextUtils
import com.elvaren.xdiamond.SecretUtil
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.utils.GlobalConfig
import kotlin.text.decodeToString
import java.io.ByteArrayOutputStream
import java.net.ProtocolException
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPOutputStream
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "ApiSixInterceptor"

class ApiSixInterceptor : Interceptor {

    companion object {
        const val TAG = "APISIX"

        const val HEADER_ENABLE_REQUEST_GZIP = "req-gz"
        const val HEADER_REP_GZIPED = "res-gz"
        const val HEADER_APISIX_ENCRYPT_VERSION = "en-v"

        /**
         * Read once when the companion is initialized, which happens before the init block below
         * calls SecretUtil.init.
         */
        val isApiSixSwitchOn = SecretUtil.loaded
        /**
         * A var read on every onEncrypt and onDecrypt call, so changing it affects later calls;
         * SecretUtil.init only sees the value at construction.
         */
        var use_debug_key = GlobalConfig.useDebugKey
    }

    init {
        SecretUtil.init(use_debug_key, false)
    }

    /**
     * Pairs are grouped by name in first-seen order, so "?a=1&b=2&a=3" becomes "a=1&a=3&b=2". A
     * name without a value gives "name=null". If aesEncrypt returns null, the plain string is sent
     * instead.
     */
    private fun getParamsEncryption(req: Request): String {
        val paramList: MutableList<Pair<String, String?>> = mutableListOf()
        req.url.queryParameterNames.forEach { qName ->
            req.url.queryParameterValues(qName).forEach { qValue ->
                paramList.add(Pair(qName, qValue))
            }
        }
        val paramStr = paramList.joinToString("&") { "${it.first}=${it.second}" }
        val encryptStr = SecretUtil.aesEncrypt(paramStr)
        return encryptStr ?: paramStr
    }

    /**
     * Undoes onEncrypt's encoding by URL-safe Base64 decoding, then native AES decryption, then
     * reading the bytes as UTF-8. There is no gunzip step. The result is null if either step
     * returns null.
     */
    private fun onDecrypt(src: String): String? {
        val decodeArr = SecretUtil.urlBase64Decode(src)
        return decodeArr?.let { arr ->
            SecretUtil.jniAesDecrypt(arr, use_debug_key, false)?.decodeToString()
        }
    }

    // Gzips the text, then encrypts it and returns it URL-safe Base64 encoded.
    private fun onEncrypt(src: String): String? {
        val dstArr: ByteArray? = if (TextUtils.isEmpty(src)) {
            null
        } else {
            ByteArrayOutputStream().let {
                val gzipOs = GZIPOutputStream(it)
                gzipOs.write(src.toByteArray())
                // Closing the gzip stream before toByteArray writes the remaining deflate output
                // and the trailer into the buffer.
                gzipOs.close()
                val gzipByteArr = it.toByteArray()
                it.flush()
                it.close()
                gzipByteArr
            }
        }
        val encBytes = SecretUtil.jniAesEncrypt(dstArr!!, use_debug_key, false)
        return if (encBytes != null) {
            SecretUtil.urlBase64Encode(encBytes)
        } else {
            null
        }
    }

    /**
     * A method other than these five never reaches chain.proceed, so apiSixResp stays null and the
     * final line throws ProtocolException.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val apiSixUrl: HttpUrl = request.url
        val reqMethod = request.method
        var apiSixResp: Response? = null
        when (reqMethod) {
            "GET", "HEAD", "DELETE" -> {
                // Rebuild the URL without its query; with the switch on, the parameters travel encrypted in "tok".
                val url = HttpUrl.Builder().apply {
                    scheme(apiSixUrl.scheme)
                        .host(apiSixUrl.host)
                        .port(apiSixUrl.port)
                        .addEncodedPathSegments(apiSixUrl.encodedPath.substring(1))
                }
                if (isApiSixSwitchOn) {
                    url.addQueryParameter("tok", getParamsEncryption(request))
                } else {
                    apiSixUrl.queryParameterNames.forEach { name ->
                        apiSixUrl.queryParameterValues(name).forEach { value ->
                            url.addQueryParameter(name, value)
                        }
                    }
                }
                // Starting from the original request keeps its headers and tag; the method is set
                // again so the rebuilt URL goes with it.
                request = chain.request()
                    .newBuilder().apply {
                        when (reqMethod) {
                            "GET" -> get()
                            "HEAD" -> head()
                            "DELETE" -> delete()
                            else -> get()
                        }
                    }.apply {
                        removeHeader("Accept-Encoding")
                        url(url.build())
                        if (isApiSixSwitchOn) {
                            addHeader(HEADER_ENABLE_REQUEST_GZIP, "true")
                            addHeader(HEADER_APISIX_ENCRYPT_VERSION, "v1")
                        }
                    }.build()
                apiSixResp = chain.proceed(request)
            }

            "POST", "PUT" -> {
                val buf = Buffer()
                request.body?.writeTo(buf)
                // Uses the body's declared charset, defaulting to UTF-8 when none is given.
                val utf8 = request.body?.contentType()?.charset(StandardCharsets.UTF_8)
                    ?: StandardCharsets.UTF_8
                val srcStr = buf.readString(utf8)
                // An empty body becomes "{}". A body that is not a JSON object, such as an array,
                // a form or multipart, is sent on as it came.
                val srcJo = if (srcStr.isNotNullOrEmpty()) try { JSONObject(srcStr) } catch (_: JSONException) { null } else JSONObject()
                // There are three outcomes: null (non-object body, left untouched), an encrypted
                // Base64 string, or the re-serialized JSON.
                val rb = if (srcJo == null) {
                    null
                } else if (isApiSixSwitchOn) {
                    onEncrypt(
                        srcJo.toString()
                    ).let {
                        (it ?: throw ProtocolException("APISIX encrypt error"))
                            .toRequestBody("application/json".toMediaTypeOrNull())
                    }
                } else {
                    srcJo.toString()
                        .toRequestBody("application/json".toMediaTypeOrNull())

                }
                // With rb null, the original request, body and headers go out as they were.
                request = if (rb == null) request else chain.request()
                    .newBuilder()
                    .apply {
                        when (reqMethod) {
                            "POST" -> post(rb)
                            "PUT" -> put(rb)
                            else -> post(rb)
                        }
                    }.apply {
                        removeHeader("Accept-Encoding")
                        removeHeader("Content-Length")
                        // Content-Length is reset to the new body's size, since encryption changes
                        // the length.
                        addHeader("Content-Length", "${rb.contentLength()}")
                        removeHeader("Content-Type")
                        addHeader("Content-Type", "application/json")
                        if (isApiSixSwitchOn) {
                            addHeader(HEADER_ENABLE_REQUEST_GZIP, "true")
                            addHeader(HEADER_APISIX_ENCRYPT_VERSION, "v1")
                        }
                    }.build()
                apiSixResp = chain.proceed(request)
            }
        }
        // A response that promises no body, such as HEAD, 204 or 304, is returned untouched.
        if (apiSixResp?.promisesBody() == true) {
            // string() consumes the body, which is why a new body is always built below.
            val responseStr = apiSixResp.body?.string()
            // Only the presence of each header is checked, never its value. "res-gz" wins over
            // "en-v".
            val isRespGzip = apiSixResp.headers.names().contains(HEADER_REP_GZIPED)
            val isRespApiSixEncVersion = apiSixResp.headers.names().contains(HEADER_APISIX_ENCRYPT_VERSION)
            var rspDecStr = ""
            if (responseStr != null) {
                rspDecStr = if (isRespGzip) {
                    // A failed decrypt here yields an empty body, while the "en-v" path falls back
                    // to the raw text.
                    onDecrypt(responseStr) ?: ""
                } else if (isRespApiSixEncVersion) {
                    SecretUtil.aesDecrypt(responseStr) ?: responseStr
                } else {
                    responseStr
                }
            }
            val mediaType  = "application/json".toMediaTypeOrNull()
            val responseBody = rspDecStr.toResponseBody(mediaType)
            apiSixResp = apiSixResp.newBuilder().body(responseBody).build()
        }
        return apiSixResp ?: throw ProtocolException("APISIX protocol error")
    }
}
