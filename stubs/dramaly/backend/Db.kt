// Stand-in for the app's backend server (the service behind http/api/DramalyApi): its in-memory
// state. Everything an answer holds comes from here; the catalogue is seeded into it at reset.
package dramaly.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong

fun now() = System.currentTimeMillis()

class User(val id: Long, val account: String) {
    var nickname: String? = null
    var avatar: String? = null
    var customAvatar: String? = null
    var dress = JsonObject()
    var hasSetDress = false
    var subscribeUntil = 0L
    val ownedSuits = mutableSetOf(0)  // package 0 is the free one: every user owns it
    var tags = JsonArray()
    var append: JsonObject? = null
    var action: JsonObject? = null
    var handNotice = false
    var setNotice = false
    var destroyed = false
    var groupId: Long? = null
    var invitedBy: Long? = null
    val created = now()
    val dramaId get() = (100000 + id).toString()
    val vip get() = subscribeUntil > now()
}

class Group(val id: Long, var name: String, var owner: Long) {
    val members = linkedSetOf(owner)
    val joined = mutableMapOf(owner to now())
    val convId get() = id.toString()
}

/** A notice of the message centre (friend_invite, group_invite, group_join, audit_result). */
class Comm(val id: Long, val to: Long, val from: Long, val type: String, val groupId: Long?, val text: String?, val source: Int) {
    val signature = java.util.UUID.randomUUID().toString()
    var read = 0
    var ignored = 0
    var processed = 0
    val time = now()
    var auditType = ""
}

/** Per-conversation settings; key "1:a:b" (private, a<b) or "3:groupId". */
class Conv {
    val mute = mutableMapOf<Long, Int>()
    val cleared = mutableMapOf<Long, Long>()
    val recall = mutableMapOf<String, Long>()
    val tools = mutableMapOf<String, Int>()
    val toolUnread = mutableMapOf<String, MutableMap<Long, Int>>()
    val activities = mutableMapOf<String, Long>()
    val deleted = mutableSetOf<String>()
    val recalled = mutableSetOf<String>()
}

class Order(val uuid: String, val user: Long, val sku: JsonObject) {
    var paid = false
    val prepayId = "prepay-$uuid"
    val time = now()
}

class Db {
    private val seq = AtomicLong(1000)
    fun next() = seq.incrementAndGet()

    val codes = mutableMapOf<String, String>()
    val users = mutableMapOf<Long, User>()
    val accounts = mutableMapOf<String, Long>()
    val tokens = mutableMapOf<String, Long>()
    val friends = mutableMapOf<Long, MutableMap<Long, String?>>()  // user -> friend -> note name
    val friendSince = mutableMapOf<Pair<Long, Long>, Long>()
    val comms = mutableListOf<Comm>()
    val groups = mutableMapOf<Long, Group>()
    val convs = mutableMapOf<String, Conv>()
    val shares = mutableMapOf<String, JsonObject>()                // short code -> link
    val stamps = sortedMapOf<Long, JsonObject>(compareByDescending { it })
    val approves = mutableMapOf<Long, MutableMap<Long, Long>>()     // stamp -> user -> time
    val visits = mutableMapOf<Long, MutableMap<Long, Long>>()
    val inbox = mutableMapOf<Long, MutableList<JsonObject>>()       // user -> approver entries
    val inboxSeen = mutableMapOf<Long, Long>()                      // user -> inbox last read
    val moods = mutableMapOf<Long, JsonObject>()
    val cuddles = mutableListOf<JsonObject>()
    val cuddleSeen = mutableMapOf<Long, Long>()                     // user -> cuddles last read
    val activities = mutableMapOf<Long, JsonObject>()               // album, memory, expert, appointment
    val photos = mutableMapOf<Long, MutableList<JsonObject>>()      // album -> photos
    val talks = mutableMapOf<Long, MutableList<JsonArray>>()        // expert activity -> rounds
    val online = mutableMapOf<Long, MutableMap<Long, Long>>()       // appointment -> user -> seconds
    val onlineSince = mutableMapOf<Pair<Long, Long>, Long>()
    val orders = mutableMapOf<String, Order>()
    val files = mutableMapOf<String, ByteArray>()
    val reports = mutableListOf<JsonObject>()
    val rooms = mutableMapOf<Long, MutableList<JsonObject>>()        // room (its owner's id) -> messages
    val roomSeen = mutableMapOf<Pair<Long, Long>, Long>()            // user, room -> last read

    // Published app release and switches, which a test may change.
    var latestVersion = "0"
    var upgradeUrl = "market://details?id=com.zenbenex.zhuamali"
    var upgradeDetail = ""
    var forcedUpgrade = false
    var fissionOn = false
    var fissionThreshold = 3
    var comicCount = 3
    var comicVipCount = 10
    var ads = JsonArray()

    // The catalogue: dress materials, tags, store SKUs and tool materials.
    val materials = JsonObject()
    val tags = JsonArray()
    val skus = mutableListOf<JsonObject>()
    val monthVip = JsonObject()
    val experts = JsonArray()
    val backgrounds = JsonArray()
    val musics = JsonArray()

    fun conv(type: Int, a: String, b: String = ""): Conv =
        convs.getOrPut(if (type == 3) "3:$a" else "1:" + listOf(a, b).sorted().joinToString(":")) { Conv() }

    fun isFriend(a: Long, b: Long) = friends[a]?.containsKey(b) == true

    private val materialPng by lazy { java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray() }

    fun seed(base: String) {
        fun lang(s: String) = JsonObject().apply { addProperty("en", s); addProperty("zh-Hans", s); addProperty("zh-Hant", s) }
        fun url(s: String) = JsonObject().apply { addProperty("url", s) }
        // Package 0 is free; packages 1 and 2 are suites sold in the store.
        for ((kind, names) in listOf("head" to 6, "cloth" to 6, "skin" to 3, "bg_color" to 4, "hand" to 4, "express" to 4, "sticker" to 4, "state" to 4, "user_img" to 2)) {
            materials.add(kind, JsonArray().apply {
                for (i in 1..names) add(JsonObject().apply {
                    val id = "${kind}_$i"
                    addProperty("code", id)
                    addProperty("resource_id", id)
                    addProperty("resource_type", kind)
                    addProperty("package_id", if (i > names - 2 && kind != "state" && kind != "user_img") i - names + 2 else 0)
                    addProperty("icon", "${base}files/material/$id.png")
                    if (kind == "bg_color" || kind == "skin") addProperty("color", "#%06X".format(0x303030 * i))
                    if (kind == "state") add("lang", lang("mood $i"))
                    if (kind == "sticker") addProperty("num_limit", 3)
                    add("orientation_list", JsonObject().apply { add("l", url("${base}files/material/${id}_l.png")); add("r", url("${base}files/material/${id}_r.png")) })
                    // the material pictures themselves, served from files/ as the CDN would
                    for (f in listOf("$id.png", "${id}_l.png", "${id}_r.png")) files["files/material/$f"] = materialPng
                })
            })
        }
        // The tag groups the app's LabelActivity shows; mbti and zodiac are single choice (select 1).
        for (t in listOf("interests", "traits", "adventure", "mbti", "zodiac")) tags.add(JsonObject().apply {
            addProperty("type", t)
            add("lang", lang(t))
            addProperty("select", if (t == "mbti" || t == "zodiac") 1 else 10)
            add("tags", JsonArray().apply { for (i in 1..6) add(JsonObject().apply { addProperty("resource_id", "${t}_$i"); addProperty("type", t); add("lang", lang("$t $i")) }) })
        })
        for (p in 1..2) skus.add(JsonObject().apply {
            addProperty("sku_id", p)
            addProperty("code", "suite_$p")
            addProperty("sku_type", "suite")
            addProperty("title", "Suite $p")
            addProperty("description", "Outfit suite $p")
            addProperty("price", "${6 * p}.00")
            addProperty("package_id", p)
            add("mate", JsonObject().apply {
                addProperty("package_id", p)
                addProperty("name", "Suite $p")
                addProperty("type", "suite")
                add("resource_list", JsonArray().apply {
                    materials.entrySet().forEach { (_, list) -> list.asJsonArray.filter { it.asJsonObject["package_id"].asInt == p }.forEach { add(it) } }
                })
            })
        })
        skus.add(JsonObject().apply {
            addProperty("sku_id", 3); addProperty("code", "month_vip"); addProperty("sku_type", "subscription")
            addProperty("title", "Monthly VIP"); addProperty("description", "All suites for 30 days"); addProperty("price", "15.00")
        })
        monthVip.apply { addProperty("code", "month_vip"); addProperty("name", "Monthly VIP"); addProperty("price", "15.00"); addProperty("description", "All suites for 30 days") }
        for (e in 1..2) experts.add(JsonObject().apply {
            addProperty("expert_id", e)
            add("resources", JsonObject().apply {
                listOf("imgexpert", "imgscenebg", "sticker").forEach { k ->
                    add(k, JsonArray().apply { add(JsonObject().apply { addProperty("resource_id", "${k}_$e"); addProperty("icon", "${base}files/expert/${k}_$e.png") }) })
                }
                // The questions QuestionSelectActivity's pickers offer (who, what).
                listOf("txtaskn", "txtaskv").forEach { k ->
                    add(k, JsonArray().apply { for (i in 1..3) add(JsonObject().apply { addProperty("resource_id", "${k}_${e}_$i"); add("lang", lang("$k $i")) }) })
                }
            })
        })
        for (i in 1..3) {
            backgrounds.add(JsonObject().apply { addProperty("id", "bg_$i"); add("photo_name", lang("background $i")); addProperty("photo_url", "${base}files/appointment/bg_$i.png") })
            musics.add(JsonObject().apply { addProperty("id", "music_$i"); addProperty("image", "${base}files/appointment/music_$i.png"); addProperty("url", "${base}files/appointment/music_$i.mp3") })
            files["files/appointment/music_$i.mp3"] = "white noise $i".toByteArray()  // the track the url serves (FileDownloadService fetches it)
        }
    }

    /** The material of a resource id, or null. */
    fun material(resourceId: String?): JsonObject? = materials.entrySet().asSequence()
        .flatMap { it.value.asJsonArray.asSequence() }.map { it.asJsonObject }
        .firstOrNull { it["resource_id"].asString == resourceId }
}
