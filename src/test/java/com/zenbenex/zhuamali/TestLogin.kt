package com.zenbenex.zhuamali

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import dramaly.backend.BackendServer
import com.google.gson.JsonElement
import java.net.HttpURLConnection
import java.net.URL

/**
 * A logged-in user as the login screen leaves one: the backend's own answer to an SMS-code login (asked over HTTP,
 * the code taken as the SMS would bring it) stored through UserInfoManager.saveLoginInfo. Call after TestHost.start().
 */
object TestLogin {
    fun login(phone: String = "13800138000"): LoginInfo {
        val base = BackendServer.baseUrl
        URL("${base}dramaly/login/sms_code?mobile=$phone").readText()
        val answer = URL("${base}dramaly/login/auth?mobile=$phone&code=${BackendServer.lastCode(phone)}").readText()
        val info = Gson().fromJson(JsonParser.parseString(answer).asJsonObject["data"], LoginInfo::class.java)
        UserInfoManager.saveLoginInfo(info)
        return info
    }

    /** Another user's call to the backend's API as its app would make it (token header, JSON body): the answer's data. */
    fun call(token: String, method: String, path: String, json: String? = null): JsonElement? {
        val c = URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", token)
        if (json != null) c.apply { doOutput = true }.outputStream.use { it.write(json.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"]
    }

    /** Makes two users friends through the backend: one asks, the other asks back (which accepts). */
    fun befriend(tokenA: String, idA: Long, tokenB: String, idB: Long) {
        call(tokenA, "POST", "dramaly/user/friends/apply", """{"friend_id":$idB}""")
        call(tokenB, "POST", "dramaly/user/friends/apply", """{"friend_id":$idA}""")
    }

    /** Me (13800000001, onboarded) and my friend "Pal" (13800000002): my login, Pal's token and id. */
    fun meAndPal(): Triple<LoginInfo, String, Long> {
        val me = completeProfile(login("13800000001"))
        val (palToken, palId) = pal(me)
        return Triple(me, palToken, palId)
    }

    /** My friend "Pal" (13800000002), befriended by [me]: Pal's token and id. */
    fun pal(me: LoginInfo): Pair<String, Long> {
        val (palToken, palId) = BackendServer.login("13800000002")
        call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        befriend(me.token!!, me.userInfo!!.id!!.toLong(), palToken, palId)
        return palToken to palId
    }

    /** Finishes the onboarding of a logged-in user through the backend (dress, nickname, three tags) and stores the answer. */
    fun completeProfile(info: LoginInfo, nickname: String = "Mali"): LoginInfo {
        val token = info.token!!
        call(token, "POST", "dramaly/user/base", """{"nickname":"$nickname","dress":{"head":"head_1","cloth":"cloth_1","skin":"skin_1","bg_color":"bg_color_1"}}""")
        call(token, "POST", "dramaly/user/tags", """{"tags":[{"resource_id":"hobby_1","type":"hobby"},{"resource_id":"hobby_2","type":"hobby"},{"resource_id":"music_1","type":"music"}]}""")
        val done = LoginInfo(token, Gson().fromJson(call(token, "GET", "dramaly/user/base"), UserInfo::class.java))
        UserInfoManager.saveLoginInfo(done)
        return done
    }

    /** An order of [skuCode] made through the backend's order API, then paid (markPaid) as WeChat Pay's callback would. */
    fun paidOrder(token: String, skuCode: String): String =
        call(token, "POST", "dramaly/pay/order", """{"sku_code":"$skuCode","pay_type":2}""")!!.asJsonObject["uuid"].asString
            .also { BackendServer.markPaid(it) }
}
