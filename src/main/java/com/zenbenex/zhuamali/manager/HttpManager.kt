/*
 * Holds the OkHttp clients and the Retrofit-built DramalyApi. Business calls share one lazily
 * built client, with timeouts from GlobalConfig, a standard header interceptor, and the ApiSix and
 * body-logging interceptors when config enables them. Upload and download use separate plain
 * clients. changeDomain rebuilds dramalyApi on the same shared client, so code holding an earlier
 * instance keeps the old base URL.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.http.adapter.ResultCallAdapterFactory
import com.zenbenex.zhuamali.http.api.DramalyApi
import com.zenbenex.zhuamali.http.interceptor.ApiSixInterceptor
import com.zenbenex.zhuamali.http.interceptor.StandardHeaderInterceptor
import com.zenbenex.zhuamali.utils.GlobalConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {

    //业务请求的client：公共请求头、apisix加密、日志
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .addInterceptor(StandardHeaderInterceptor())
            .apply {
                // Interceptors run in the order they are added. ApiSix therefore sees the headers
                // from StandardHeaderInterceptor, and logging sees the request after both.
                if (GlobalConfig.enableApiSix) {
                    addInterceptor(ApiSixInterceptor())
                }
                if (GlobalConfig.getPrintHttpLog()) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }
            .build()
    }

    /**
     * 业务接口，域名切换后重新创建
     */
    @JvmField
    var dramalyApi: DramalyApi = createApi(GlobalConfig.getBaseUrl())

    fun getDramalyApi() = dramalyApi

    //上传文件到存储服务，不带业务请求头
    val uploadOkHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .build()
    }

    //下载文件
    val downloadHttpClient: OkHttpClient by lazy {
        // No write timeout is set, so OkHttp's default applies.
        OkHttpClient.Builder()
            .connectTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(GlobalConfig.getHttpTimeout(), TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * 切换域名，url 以 / 结尾
     */
    fun changeDomain(url: String) {
        dramalyApi = createApi(url)
    }

    /**
     * Retrofit rejects a base URL whose path does not end in /. A bad url passed to changeDomain
     * therefore throws here, before dramalyApi is reassigned.
     */
    private fun createApi(baseUrl: String): DramalyApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DramalyApi::class.java)
}
