// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 answering the paths of
// http/api/DramalyApi inside the app's Response envelope ({"code","msg","data"}; 200 is success).
package dramaly.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

/** An answer with a code other than 200; data goes into the envelope too (e.g. 11007 lists the SKUs to buy). */
class Fail(val code: Int, msg: String, val data: Any? = null) : Exception(msg)

/** One request as the app's interceptors deliver it. */
class Call(val q: Map<String, List<String>>, val body: JsonObject, val me: User?, val token: String?, val cv: String?, val base: String) {
    val user: User get() = me ?: throw Fail(20001, "token check failed")
    fun s(k: String): String? = q[k]?.firstOrNull() ?: body[k]?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun l(k: String) = s(k)?.toLongOrNull()
    fun i(k: String) = s(k)?.toIntOrNull()
    fun list(k: String): List<String> = q[k] ?: body[k]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
    fun obj(k: String): JsonObject? = body[k]?.takeIf { it.isJsonObject }?.asJsonObject
}

object BackendServer {
    val gson = GsonBuilder().create()
    @Volatile var state = Db()
        private set
    private var server: HttpServer? = null
    var baseUrl = ""
        private set

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its base URL, "http://127.0.0.1:PORT/". */
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        reset()
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Forgets every user, token, group, stamp, order and upload, and seeds the catalogue again. */
    fun reset() {
        state = Db().apply { seed(baseUrl) }
    }

    /** The login code last issued to this phone number or email, as the SMS or mail would bring it. */
    fun lastCode(phoneOrEmail: String): String? = synchronized(state) { state.codes[phoneOrEmail] }

    /** Marks an order (the uuid makeOrder returned) paid, as the payment provider's callback would. */
    fun markPaid(orderId: String) = synchronized(state) { Routes.pay(state, orderId) }

    /** Turns down the material sent to audit under this transaction id, as the moderators would: the sender is notified. */
    fun rejectAudit(transactionId: Long) = synchronized(state) { Routes.rejectAudit(state, transactionId) }

    /** Logs an account in as loginByPhone would (creating the user): returns its login token and user id. */
    fun login(phoneOrEmail: String): Pair<String, Long> = synchronized(state) { Routes.login(state, phoneOrEmail) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        val bytes = ex.requestBody.readBytes()
        val (status, out) = try {
            if (path.startsWith("files/")) files(ex.requestMethod, path, bytes, ex)
            else 200 to envelope(ex, path, bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to gson.toJson(mapOf("code" to 500, "msg" to e.toString()))
        }
        val b = out as? ByteArray ?: out.toString().toByteArray()
        if (out !is ByteArray) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, if (b.isEmpty()) -1 else b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }

    /** Uploads: the presigned URLs point here; PUT/POST keeps the file and answers an ETag, GET gives it back. */
    private fun files(method: String, path: String, bytes: ByteArray, ex: HttpExchange): Pair<Int, Any> = synchronized(state) {
        if (method == "PUT" || method == "POST") {
            state.files[path] = bytes
            ex.responseHeaders.add("ETag", "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) } + "\"")
            200 to ByteArray(0)
        } else state.files[path]?.let { 200 to it } ?: (404 to ByteArray(0))
    }

    private fun envelope(ex: HttpExchange, path: String, bytes: ByteArray): String {
        val method = ex.requestMethod
        val q = query(ex.requestURI.rawQuery)
        val body = if (method == "POST" || method == "PUT") json(String(bytes)) else JsonObject()
        val route = Routes.table["$method $path"] ?: return gson.toJson(mapOf("code" to 404, "msg" to "no such path: $method $path"))
        return synchronized(state) {
            val token = ex.requestHeaders.getFirst("token")
            val me = token?.let { state.tokens[it] }?.let { state.users[it] }
            val call = Call(q, body, me, token, ex.requestHeaders.getFirst("cv"), baseUrl)
            try {
                if (route.first) call.user
                val data: JsonElement? = gson.toJsonTree(route.second(call))
                gson.toJson(JsonObject().apply { addProperty("code", 200); addProperty("msg", "success"); add("data", data) })
            } catch (f: Fail) {
                gson.toJson(JsonObject().apply { addProperty("code", f.code); addProperty("msg", f.message); add("data", gson.toJsonTree(f.data)) })
            }
        }
    }

    /**
     * ApiSixInterceptor sends GET/DELETE parameters as one "tok" parameter holding "a=1&b=2" (the
     * plain text when its native cipher gives nothing back, values not percent-encoded); plain
     * query parameters are read as well.
     */
    private fun query(raw: String?): Map<String, List<String>> {
        val out = linkedMapOf<String, MutableList<String>>()
        fun add(pairs: Sequence<String>, decode: Boolean) = pairs.filter { it.isNotEmpty() }.forEach { p ->
            val k = p.substringBefore('='); val v = p.substringAfter('=', "")
            out.getOrPut(if (decode) dec(k) else k) { mutableListOf() }.add(if (decode) dec(v) else v)
        }
        add(raw.orEmpty().splitToSequence('&'), true)
        out.remove("tok")?.forEach { tok -> add((unwrap(tok) ?: tok).splitToSequence('&'), false) }
        return out
    }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    /**
     * POST/PUT bodies are the JSON text, or its gzip in URL-safe Base64 when the interceptor's
     * cipher passes it through; "null" or anything unreadable counts as no fields.
     */
    private fun json(text: String): JsonObject = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        ?: unwrap(text)?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() } ?: JsonObject()

    private fun unwrap(s: String): String? = runCatching {
        val b = Base64.getUrlDecoder().decode(s.trim())
        if (b.size > 1 && b[0] == 0x1f.toByte() && b[1] == 0x8b.toByte()) GZIPInputStream(ByteArrayInputStream(b)).readBytes().decodeToString() else b.decodeToString()
    }.getOrNull()?.takeIf { it.startsWith("{") || it.contains('=') }
}
