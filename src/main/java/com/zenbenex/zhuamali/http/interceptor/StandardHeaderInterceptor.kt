/*
 * Adds device, time-zone, version, language, brand and channel headers to each request, then
 * decides on the token header. That choice comes from the Token annotation found on the Retrofit
 * method carried in the request's Invocation tag.
 */
package com.zenbenex.zhuamali.http.interceptor

import android.os.Build
import android.util.Log
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.http.annotation.Token
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.FtDeviceFingerSafe
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.findAnnotationFromMethod
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

private const val TAG = "StandardHeaderIntercept"

class StandardHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder: Request.Builder = original.newBuilder()

        builder.addHeader("x-equipment-id", FtDeviceFingerSafe.getDeviceFingerSafe())
        builder.addHeader(
            "x-time-zone",
            TimeUtils.getCurrentTimeZone()
        )
        builder.addHeader("api-version", GlobalConfig.apiVersion)
        builder.addHeader("accept-language", GlobalConfig.currentLanguage)
        builder.addHeader("app-brand", Build.BRAND)
        builder.addHeader("platform", "Android")
        builder.addHeader("cv", PackageInfoUtils.getVersionName(DramalyApp.getContext()))
        builder.addHeader("distribution", PackageInfoUtils.getPackageChannel(DramalyApp.getContext()))

        // Requests built outside Retrofit have no Invocation tag, so a null method is passed.
        findAnnotationFromMethod(
            original.tag(Invocation::class.java)?.method(),
            Token::class.java
        )?.let {
            // When the value is false, the let block ends with Log.d, which returns a non-null
            // Int. The fallback below is therefore skipped and no token is sent.
            val needToken = (it as Token).value
            if (needToken)
            {
                UserInfoManager.getToken()?.let { token->
                    builder.addHeader("token", token)
                }
            }else{
                Log.d(TAG, "intercept: need not token")
            }
        }
            ?: run {
                // No @Token annotation, or no token was available above: attach the token if there is one.
                UserInfoManager.getToken()?.let { token->
                    builder.addHeader("token", token)
                }
            }
        // addHeader appends, so headers already set on the original request with the same names
        // are kept alongside these.
        return chain.proceed(builder.build())
    }
}
