// Stand-in for the app's backend server: the handler table, one entry per served "METHOD path"
// of http/api/DramalyApi, each answering from the state in Db.
package dramaly.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

private typealias Handler = (Call) -> Any?

object Routes {
    private val db get() = BackendServer.state
    private const val PRIVATE = 1
    private const val GROUP = 3
    private val noticeTypes = listOf("friend_invite", "group_invite", "group_join", "audit_result")
    private val toolTypes = listOf("album", "memory", "expert", "appointment")

    private fun jo(vararg p: Pair<String, Any?>) = linkedMapOf(*p)
    private fun JsonObject.str(k: String) = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    private fun JsonObject.long(k: String) = str(k)?.toLongOrNull()
    private fun copy(o: JsonObject?) = o?.deepCopy() ?: JsonObject()
    private fun JsonObject.put(vararg p: Pair<String, Any?>) = apply { p.forEach { (k, v) -> add(k, BackendServer.gson.toJsonTree(v)) } }

    /** An upload key the app sends back (bare, or as fixUploadImage marks it) becomes the URL this server serves it at. */
    private fun file(c: Call, x: String?) = x?.takeIf { it.isNotEmpty() && !it.contains("://") }?.let { c.base + it.removePrefix("user_upload_img/") } ?: x

    private fun user(id: Long?) = db.users[id]?.takeUnless { it.destroyed } ?: throw Fail(11005, "user not found")

    fun login(db: Db, account: String): Pair<String, Long> {
        val id = db.accounts.getOrPut(account) { db.next().also { db.users[it] = User(it, account) } }
        return UUID.randomUUID().toString().also { db.tokens[it] = id } to id
    }

    fun pay(db: Db, uuid: String) {
        val o = db.orders[uuid] ?: throw Fail(23011, "order not found")
        if (o.paid) return
        o.paid = true
        val u = db.users[o.user] ?: return
        if (o.sku.str("sku_type") == "subscription") u.subscribeUntil = maxOf(now(), u.subscribeUntil) + 30L * 86_400_000
        else o.sku.long("package_id")?.let { u.ownedSuits += it.toInt() }
    }

    /** The moderators turn down material sent to audit (dramaly/msg/audit): its sender gets an audit_result notice. */
    fun rejectAudit(db: Db, transactionId: Long) {
        val audit = db.reports.lastOrNull { it.str("kind") == "audit" && it.long("transaction_id") == transactionId } ?: throw Fail(700003, "audit not found")
        val a = db.activities[transactionId]
        val to = audit.long("user_id")!!
        Comm(db.next(), to, to, "audit_result", a?.long("group_id"), null, 0).also { it.auditType = a?.str("type") ?: "room"; db.comms += it; sendNotice(it) }
    }

    // ---- views: the beans' field names ----

    fun userInfo(u: User) = jo(
        "id" to u.id.toString(), "nickname" to u.nickname, "avatar" to u.avatar, "custom_avatar" to u.customAvatar,
        "email" to u.account.takeIf { '@' in it }, "dress" to u.dress, "has_set_dress" to u.hasSetDress,
        "is_subscribe" to u.vip, "subscribe_expires_timestamp" to u.subscribeUntil, "owned_suit" to u.ownedSuits.sorted(),
        "friends_num" to (db.friends[u.id]?.size ?: 0), "group_id" to u.groupId, "age" to u.append?.long("age"),
        "append_info" to u.append, "tags" to u.tags, "create_time" to u.created, "is_new_user" to false,
        "is_showed_hand_notice" to u.handNotice, "is_showed_set_notice" to u.setNotice, "on_fission" to db.fissionOn,
        "drama_id" to u.dramaId,
    )

    /** friend/bean/Friend as the viewer sees the user. */
    private fun friend(u: User, viewer: User) = jo(
        "userid" to u.id, "user_id" to u.id, "nickname" to u.nickname, "avatar" to u.avatar, "custom_avatar" to u.customAvatar,
        "dress" to u.dress, "action" to u.action, "drama_id" to u.dramaId, "notename" to db.friends[viewer.id]?.get(u.id),
        "is_friend" to db.isFriend(viewer.id, u.id), "is_destroyed" to u.destroyed, "tags" to u.tags,
        "school" to u.append?.str("school"), "gender" to u.append?.long("gender"), "is_online" to (u.id in db.tokens.values),
        "join_time" to db.friendSince[viewer.id to u.id], "email" to u.account.takeIf { '@' in it },
    )

    /** The small user of notices, stamps, visitors and approvers. */
    private fun brief(u: User, viewer: User) = jo(
        "user_id" to u.id, "nickname" to u.nickname, "avatar" to u.avatar, "custom_avatar" to u.customAvatar,
        "notename" to db.friends[viewer.id]?.get(u.id), "is_friend" to db.isFriend(viewer.id, u.id), "is_destroyed" to u.destroyed,
    )

    private fun group(c: Call, id: String?): Group =
        (id?.toLongOrNull()?.let { db.groups[it] } ?: throw Fail(70009, "group not found")).also { if (c.user.id !in it.members) throw Fail(70002, "not a member") }

    private fun groupDetail(g: Group, me: User) = jo(
        "group_id" to g.id, "conv_id" to g.convId, "group_name" to g.name, "user_count" to g.members.size, "owner_userid" to g.owner,
        "group_members" to g.members.mapNotNull { db.users[it] }.map { friend(it, me) + ("join_time" to g.joined[it.id]) },
    )

    private fun groupBean(g: Group, me: User) = jo(
        "group_id" to g.id, "group_name" to g.name, "users" to g.members.mapNotNull { db.users[it] }.map { brief(it, me) },
        "is_default_group" to (me.groupId == g.id), "total_message_num" to 0, "type" to 0,
    )

    private fun convInfo(me: User, id: String, type: Int): Map<String, Any?> {
        val conv = if (type == GROUP) db.conv(GROUP, id) else db.conv(PRIVATE, me.id.toString(), id)
        val common = jo(
            "conver_id" to id, "conver_type" to type, "mute" to (conv.mute[me.id] ?: 0), "recall_info" to conv.recall,
            "short_cuts" to toolTypes.filter { conv.tools[it] == 1 }.map { jo("activity_type" to it, "unread_counts" to (conv.toolUnread[it]?.get(me.id) ?: 0)) },
        )
        if (type == GROUP) {
            val g = db.groups[id.toLongOrNull()]
            return common + jo(
                "conver_name" to g?.name, "group_id" to g?.id, "owner" to g?.owner, "is_del" to (g == null), "quit" to if (g != null && me.id in g.members) 0 else 1,
                "show_members" to g?.members?.mapNotNull { db.users[it] }?.map { friend(it, me) }, "happen_time" to g?.joined?.get(me.id),
                "action" to JsonObject(),  // ExpressSender writes the express it sends into it
            )
        }
        val pal = db.users[id.toLongOrNull()] ?: throw Fail(11005, "user not found")
        return common + jo(
            "conver_name" to (db.friends[me.id]?.get(pal.id) ?: pal.nickname), "nickname" to pal.nickname, "notename" to db.friends[me.id]?.get(pal.id),
            "avatar" to me.avatar, "pal_avatar" to pal.avatar, "pal_custom_avatar" to pal.customAvatar, "dress" to pal.dress, "action" to (pal.action ?: JsonObject()),
            "bg_color" to pal.dress.str("bg_color"), "is_online" to (pal.id in db.tokens.values), "is_destroyed" to pal.destroyed,
            "is_del" to !db.isFriend(me.id, pal.id), "quit" to 0, "happen_time" to db.friendSince[me.id to pal.id],
            "show_members" to listOf(friend(me, me), friend(pal, me)),
        )
    }

    /** SystemNotificationMessage (im/message), as the receiver's app reads it, and MessageCenterBean. */
    private fun notice(m: Comm, viewer: User): Map<String, Any?> {
        val from = db.users[m.from]!!
        val g = m.groupId?.let { db.groups[it] }
        return jo(
            "comm_id" to m.id, "message_type" to m.type, "is_read" to m.read, "is_ignored" to m.ignored, "signature" to m.signature,
            "title" to m.type, "send_user" to brief(from, viewer) + ("email" to from.account.takeIf { '@' in it }),
            "display_info" to jo(
                "group_id" to g?.id, "group_name" to g?.name, "users" to g?.members?.mapNotNull { db.users[it] }?.map { brief(it, viewer) },
                "text" to m.text, "user_id" to from.id.toString(), "send_name" to from.nickname, "send_avatar" to from.avatar,
                "custom_avatar" to from.customAvatar, "from" to m.source, "timestamp" to m.time, "audit_type" to m.auditType,
            ),
        )
    }

    private fun sendNotice(m: Comm) = ImLink.system(m.to.toString(), "system_notification", BackendServer.gson.toJson(notice(m, db.users[m.to]!!)))

    /** DR:ChatNtfMsg in a group conversation: Create, Rename, Add, Kicked, Quit, ChatToolUpdate. */
    private fun chatNtf(me: User, g: Group, operation: String, targets: List<Long> = emptyList(), tool: String? = null) {
        ImLink.group(g.convId, g.members.map { it.toString() })
        val data = jo("operator_nickname" to me.nickname, "target_group_name" to g.name, "target_user_ids" to targets.map { it.toString() },
            "target_user_display_names" to targets.map { db.users[it]?.nickname.orEmpty() }, "tool_type" to tool)
        sendChatNtf(me, GROUP, g.convId, operation, data)
    }

    /** DR:ChatNtfMsg from me to a conversation; includeSender: my own app gets it too. */
    private fun sendChatNtf(me: User, type: Int, targetId: String, operation: String, data: Map<String, Any?>, includeSender: Boolean = false) =
        ImLink.send(me.id.toString(), type, targetId, "DR:ChatNtfMsg",
            BackendServer.gson.toJson(jo("operator_user_id" to me.id.toString(), "operation" to operation, "data" to BackendServer.gson.toJson(data))), includeSender)

    /** Refuses, with 11007 and the SKUs to buy, an outfit or action holding items of a suite the user does not own. */
    private fun unpaid(u: User, ids: List<String?>) {
        if (u.vip) return
        val need = ids.mapNotNull { db.material(it) }.filter { it["package_id"].asInt.let { p -> p > 0 && p !in u.ownedSuits } }
        if (need.isEmpty()) return
        val skus = need.map { m ->
            val sku = db.skus.first { it.long("package_id") == m.long("package_id") }
            jo("code" to sku.str("code"), "name" to sku.str("title"), "price" to sku.str("price"), "resource_id" to m.str("resource_id"),
                "resource_type" to m.str("resource_type"), "resource_info" to m)
        }
        throw Fail(11007, "contains unpurchased content", jo("month_vip" to db.monthVip, "skus" to skus))
    }

    private fun actionIds(o: JsonObject): List<String?> =
        listOf(o.str("hand"), o.str("express")) + (o["stickers"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { (it as? JsonObject)?.str("resource_id") } ?: emptyList())

    private fun befriend(a: User, b: User) {
        db.friends.getOrPut(a.id) { mutableMapOf() }[b.id] = null
        db.friends.getOrPut(b.id) { mutableMapOf() }[a.id] = null
        db.friendSince[a.id to b.id] = now(); db.friendSince[b.id to a.id] = now()
    }

    private fun stamp(id: Long?) = db.stamps[id] ?: throw Fail(800001, "stamp not found")

    private fun stampView(s: JsonObject, me: User): JsonObject {
        val id = s.long("stamp_id")!!
        val owner = db.users[s.long("user_id")]!!
        val ap = db.approves[id].orEmpty()
        val vi = db.visits[id].orEmpty()
        return copy(s).put(
            "user" to brief(owner, me) + ("action_timestamp" to s.long("share_timestamp")),
            "approver" to ap.mapNotNull { (u, t) -> db.users[u]?.let { brief(it, me) + ("action_timestamp" to t) } }, "approver_num" to ap.size,
            "visitor" to vi.takeIf { owner.id == me.id }?.mapNotNull { (u, t) -> db.users[u]?.let { brief(it, me) + jo("action_timestamp" to t, "stamp_id" to id) } },
            "visitor_num" to vi.size, "is_approve" to (me.id in ap),
        )
    }

    private fun <T> page(items: List<T>, lastId: Long?, size: Int?, id: (T) -> Long): Pair<List<T>, Long?> {
        val rest = items.filter { lastId == null || lastId <= 0 || id(it) < lastId }.take(size?.takeIf { it > 0 } ?: 20)
        return rest to rest.lastOrNull()?.let(id)
    }

    private fun moodCenter(u: User, me: User): Map<String, Any?> {
        val m = db.moods[u.id]
        return jo("action" to (m?.get("action") ?: u.action), "dress" to (m?.get("dress") ?: u.dress), "state" to m?.get("state"),
            "stickers" to m?.get("stickers"), "avatar" to (m?.str("avatar") ?: u.avatar), "mood_image" to m?.str("mood_image"), "user_info" to friend(u, me))
    }

    /** The group tool (album, memory, expert, appointment) of a conversation, made on first use. */
    private fun activity(c: Call, type: String, convId: String? = c.s("conver_id"), convType: Int? = c.i("conver_type")): JsonObject {
        val gid = c.l("group_id")
        val (cid, ct) = if (convId != null) convId to (convType ?: PRIVATE) else (gid?.toString() ?: throw Fail(10004, "conversation missing")) to GROUP
        val conv = if (ct == GROUP) db.conv(GROUP, cid) else db.conv(PRIVATE, c.user.id.toString(), cid)
        val id = conv.activities.getOrPut(type) { db.next().also { conv.tools.putIfAbsent(type, 1) } }
        return db.activities.getOrPut(id) {
            JsonObject().put("activity_id" to id, "album_id" to id, "type" to type, "conver_id" to cid, "conver_type" to ct,
                "group_id" to (if (ct == GROUP) cid.toLongOrNull() else null), "bind_userid" to c.user.id)
                .apply { if (type == "expert") put("expert_id" to db.experts[0].asJsonObject.long("expert_id")) }  // the expert a chat's tool is bound to
        }
    }

    private fun toolUnread(c: Call, a: JsonObject) {
        val conv = db.convs.values.firstOrNull { it.activities[a.str("type")] == a.long("activity_id") } ?: return
        val members = if (a.long("conver_type") == GROUP.toLong()) db.groups[a.long("conver_id")]?.members.orEmpty() else listOfNotNull(a.long("conver_id"))
        members.filter { it != c.user.id }.forEach { conv.toolUnread.getOrPut(a.str("type")!!) { mutableMapOf() }.merge(it, 1, Int::plus) }
    }

    private fun photoView(p: JsonObject, me: User) = copy(p).put(*db.users[p.long("user_id")]?.let { u ->
        brief(u, me).entries.map { it.key to it.value }.toTypedArray() + ("nick_name" to u.nickname) } ?: emptyArray())
        // A private chat's conver_id is the other party as the viewer sees it: the poster, when the photo was posted to the viewer.
        .apply { if (long("conver_type") == PRIVATE.toLong() && long("conver_id") == me.id) put("conver_id" to long("user_id").toString()) }

    private fun latestPhoto(a: JsonObject?, me: User) = a?.let { db.photos[it.long("activity_id")]?.lastOrNull() }?.let { photoView(it, me) }

    /** An anniversary with its day count: the whole days from its memory_time (seconds) to now, as the editor counts them. */
    private fun memoryView(m: JsonObject) = copy(m).apply { long("memory_time")?.let { put("anniversary_days" to (now() / 1000 - it) / 86_400) } }

    private fun appointmentView(a: JsonObject, me: User): JsonObject {
        val id = a.long("appointment_id")!!
        val g = db.groups[a.long("group_id")]
        val users = g?.members.orEmpty().mapNotNull { db.users[it] }
        return copy(a).put("user_list" to users.map { friend(it, me) }, "duration" to (db.online[id]?.get(me.id) ?: 0L),
            "online_list" to users.filter { db.onlineSince.containsKey(id to it.id) }.map { friend(it, me) })
    }

    private fun share(c: Call, scene: String, convId: String?): JsonObject {
        val code = db.shares.entries.firstOrNull { (_, v) -> v.str("share_type") == scene && v.long("inviter") == c.user.id && v.str("conv_id") == convId }?.key
            ?: UUID.randomUUID().toString().replace("-", "").take(8).also {
                db.shares[it] = JsonObject().put("share_type" to scene, "inviter" to c.user.id, "conv_id" to convId, "create_time" to now())
            }
        return db.shares[code]!!.deepCopy().put("code" to code, "short_url" to "${c.base}invite?short=$code")
    }

    private fun shareInfo(c: Call): JsonObject = db.shares[c.s("short")]?.deepCopy() ?: throw Fail(70001, "invitation expired")

    private fun room(gid: Long?, owner: User, me: User): Map<String, Any?> {
        val msgs = roomMsgs(owner.id)
        fun guest(m: JsonObject) = db.users[m.long("user_id")]?.let { u ->
            jo("user_id" to u.id.toString(), "nick_name" to u.nickname, "avatar" to u.avatar, "dress" to u.dress, "action" to m["action"],
                "msg_id" to m.long("msg_id"), "send_timestamp" to m.long("send_timestamp"), "text" to m.str("text"), "last_msg" to m.str("text"))
        }
        return jo("room_id" to owner.id, "group_id" to gid, "room_name" to owner.nickname, "msg_id" to msgs.lastOrNull()?.long("msg_id"),
            "owner" to (msgs.lastOrNull()?.let(::guest) ?: jo("user_id" to owner.id.toString(), "nick_name" to owner.nickname, "avatar" to owner.avatar, "dress" to owner.dress)),
            "guests" to msgs.takeLast(3).mapNotNull(::guest), "refresh_time" to msgs.lastOrNull()?.long("send_timestamp"), "type" to 0)
    }

    private fun roomMsgs(room: Long) = db.rooms.getOrPut(room) { mutableListOf() }

    private fun fission(inviter: User): Map<String, Any?> {
        val invitees = db.users.values.filter { it.invitedBy == inviter.id }
        val status = when { !db.fissionOn -> 0; invitees.size >= db.fissionThreshold -> 3; invitees.isNotEmpty() -> 2; else -> 1 }
        // invite_end_timestamp in seconds, as the app counts it
        return jo("inviter_id" to inviter.id.toString(), "show_status" to status, "task_threshold" to db.fissionThreshold,
            "invite_end_timestamp" to (inviter.created + 7 * 86_400_000L) / 1000, "activity_desc" to "Invite ${db.fissionThreshold} friends",
            "invitee_info" to invitees.map { jo("user_id" to it.id.toString(), "avatar" to it.avatar, "custom_avatar" to it.customAvatar) }, "unlock_prize" to emptyList<Any>())
    }

    private fun newer(latest: String, current: String?): Boolean {
        val a = latest.split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) (a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }).let { if (it != 0) return it > 0 }
        return false
    }

    private fun code(account: String?): Any? {
        if (account.isNullOrBlank()) throw Fail(10004, "account missing")
        db.codes[account] = "%06d".format(Random.nextInt(1_000_000))
        return null
    }

    private fun presign(c: Call, name: String?) = (c.s("biz_type")?.takeIf { it.isNotEmpty() } ?: "default").let { biz ->
        val key = "files/$biz/${UUID.randomUUID()}-${name.orEmpty().substringAfterLast('/')}"
        jo("url" to c.base + key, "key" to key)
    }

    private fun r(auth: Boolean = true, f: Handler) = auth to f

    val table: Map<String, Pair<Boolean, Handler>> = mapOf(
        // ---- login, account, profile ----
        "GET dramaly/login/sms_code" to r(false) { c -> code(c.s("mobile")) },
        "GET dramaly/login/code" to r(false) { c -> code(c.s("email")) },
        "GET dramaly/login/auth" to r(false) { c ->
            val account = c.s("mobile") ?: c.s("email") ?: throw Fail(10004, "account missing")
            if (c.s("code").isNullOrEmpty() || db.codes[account] != c.s("code")) throw Fail(21001, "verification code error")
            db.codes.remove(account)
            val isNew = account !in db.accounts
            val (token, id) = login(db, account)
            val u = db.users[id]!!
            if (isNew) c.s("invite_code")?.let { db.shares[it] }?.takeIf { it.str("share_type") == "user" }?.let { u.invitedBy = it.long("inviter") }
            // The inviter's app refreshes its fission campaign on the system notice msg_type 202.
            u.invitedBy?.takeIf { isNew }?.let { ImLink.system(it.toString(), "RC:TxtMsg", BackendServer.gson.toJson(jo("content" to "", "extra" to BackendServer.gson.toJson(jo("msg_type" to 202))))) }
            jo("token" to token, "user_info" to userInfo(u) + ("is_new_user" to isNew))
        },
        "GET dramaly/login/out" to r { c -> db.tokens.remove(c.token); null },
        "DELETE dramaly/write-off" to r { c ->
            c.user.destroyed = true
            db.accounts.remove(c.user.account)
            db.tokens.values.removeAll { it == c.user.id }
            null
        },
        "GET dramaly/msg/rc/token" to r { c ->
            val t = "im-" + UUID.randomUUID()
            ImLink.token(t, c.user.id.toString())
            jo("token" to t, "user_id" to c.user.id.toString())
        },
        "GET dramaly/user/base" to r { c -> userInfo(c.user) },
        "POST dramaly/user/base" to r { c ->
            val u = c.user
            c.obj("dress")?.let { d -> unpaid(u, d.entrySet().map { (_, v) -> v.takeIf { it.isJsonPrimitive }?.asString }); u.dress = d; u.hasSetDress = true }
            c.s("nickname")?.let { u.nickname = it }
            c.s("avatar")?.let { u.avatar = file(c, it) }
            if (c.body.has("custom_avatar")) u.customAvatar = file(c, c.s("custom_avatar"))?.takeIf { it.isNotEmpty() }
            c.l("group_id")?.let { u.groupId = it }
            when (c.i("update_type")) { 10 -> u.handNotice = true; 11 -> u.setNotice = true }
            userInfo(u)
        },
        "POST dramaly/user/base/append" to r { c -> c.user.append = copy(c.user.append).apply { c.body.entrySet().forEach { (k, v) -> add(k, v) } }; c.user.append },
        "POST dramaly/user/tags" to r { c ->
            val tags = c.body["tags"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
            if (tags.size() < 3) throw Fail(90001, "select at least three tags")
            if (tags.size() > 10) throw Fail(90002, "at most ten tags")
            c.user.tags = tags
            jo("tags" to tags)
        },
        "POST dramaly/material/tag_list" to r { jo("tag_list" to db.tags) },
        "POST dramaly/material/list" to r { c -> c.s("tab_type")?.takeIf { db.materials.has(it) }?.let { JsonObject().put(it to db.materials[it]) } ?: db.materials },
        "POST dramaly/material/expert/list" to r { db.experts },
        "POST dramaly/material/presign" to r { c -> presign(c, c.s("file_name")) },
        "POST dramaly/material/batch_presign" to r { c -> c.list("file_names").map { presign(c, it) } },
        "POST dramaly/activity/user/info" to r { c ->
            c.list("user_ids").mapNotNull { db.users[it.toLongOrNull()] }.map { u ->
                friend(u, c.user) + jo("user_id" to u.id.toString(), "avater" to u.avatar, "language_code" to "en")
            }
        },

        // ---- system ----
        "GET dramaly/sys/configs" to r(false) {
            jo("current_timestamp" to now(), "switch_on_fission" to db.fissionOn, "comic_count" to db.comicCount, "comic_vip_count" to db.comicVipCount)
        },
        "GET dramaly/sys/version" to r(false) { c ->
            jo("is_upgrade" to newer(db.latestVersion, c.cv), "latest_version" to db.latestVersion, "upgrade_url" to db.upgradeUrl,
                "detail" to db.upgradeDetail, "is_forced_upgrade" to db.forcedUpgrade)
        },
        "GET dramaly/sys/ad/frame" to r(false) {
            jo("ads" to db.ads, "is_alive" to (db.ads.size() > 0), "rule_max_times" to 1, "rule_limit_interval" to 86_400L, "server_timestamp" to now(), "type" to "frame")
        },
        "GET dramaly/sys/get_domain" to r(false) { c -> jo("domain" to c.base) },
        "GET dramaly/activity/fission/info" to r { c -> fission(db.users[c.l("inviter_id")] ?: c.user) },

        // ---- friends and the message centre ----
        "GET dramaly/user/friends/v3" to r { c ->
            jo("friends" to db.friends[c.user.id].orEmpty().keys.mapNotNull { db.users[it] }.map { friend(it, c.user) }, "current_timestamp" to now())
        },
        "POST dramaly/user/friends/apply" to r { c ->
            val me = c.user
            val to = user(c.l("friend_id"))
            if (to.id == me.id) throw Fail(11002, "cannot add yourself")
            if (db.isFriend(me.id, to.id)) throw Fail(11008, "already friends")
            val asked = db.comms.firstOrNull { it.type == "friend_invite" && it.from == to.id && it.to == me.id && it.processed == 0 }
            if (asked != null) {
                asked.processed = 1; asked.read = 1
                befriend(me, to)
                jo("user_info" to friend(to, me), "apply_result" to 2)
            } else {
                val m = Comm(db.next(), to.id, me.id, "friend_invite", null, c.s("apply_remark"), c.s("source")?.toIntOrNull() ?: 0)
                db.comms += m
                sendNotice(m)
                jo("user_info" to friend(to, me), "apply_result" to 1)
            }
        },
        "POST dramaly/user/friends/response" to r { c ->
            val me = c.user
            val from = user(c.l("friend_id"))
            val m = db.comms.firstOrNull { it.id == c.l("comm_id") && it.to == me.id }
                ?: db.comms.lastOrNull { it.type == "friend_invite" && it.from == from.id && it.to == me.id }
                ?: throw Fail(600004, "no such request")
            m.processed = 1; m.read = 1
            befriend(me, from)
            jo("user_info" to friend(from, me), "apply_result" to 2)
        },
        "DELETE dramaly/user/friends" to r { c ->
            val id = c.l("friend_id")
            if (id == null || !db.isFriend(c.user.id, id)) throw Fail(11006, "not friends")
            db.friends[c.user.id]?.remove(id); db.friends[id]?.remove(c.user.id)
            null
        },
        "GET dramaly/user/friends/search" to r { c ->
            val k = c.s("keyword").orEmpty().trim()
            val u = db.users.values.firstOrNull { !it.destroyed && (it.dramaId == k || it.account == k || it.id.toString() == k) } ?: throw Fail(11005, "user not found")
            jo("user_info" to friend(u, c.user), "friend_status" to if (db.isFriend(c.user.id, u.id)) 1 else 0, "in_group" to false)
        },
        "POST dramaly/user/friends/notename" to r { c ->
            val u = user(c.l("friend_id"))
            db.friends[c.user.id]?.takeIf { u.id in it }?.set(u.id, c.s("notename")?.takeIf { it.isNotEmpty() }) ?: throw Fail(11006, "not friends")
            friend(u, c.user)
        },
        "GET dramaly/comm/list" to r { c ->
            val mine = db.comms.filter { it.to == c.user.id }.sortedByDescending { it.time }
            noticeTypes.associateWith { t -> mine.filter { it.type == t }.map { notice(it, c.user) + jo("is_read" to it.read.toString(), "is_ignored" to it.ignored.toString()) } }
        },
        "GET dramaly/comm/unread/list" to r { c ->
            db.comms.filter { it.to == c.user.id && it.read == 0 && it.ignored == 0 && it.type in noticeTypes }.sortedBy { it.time }.map { notice(it, c.user) }
        },
        "PUT dramaly/comm/status" to r { c ->
            val ids = c.list("comm_ids").mapNotNull { it.toLongOrNull() } + listOfNotNull(c.l("comm_id"))
            db.comms.filter { it.to == c.user.id && it.id in ids }.forEach { m ->
                c.i("is_read")?.let { m.read = it }; c.i("is_ignored")?.let { m.ignored = it }; c.i("is_processed")?.let { m.processed = it }
            }
            null
        },
        "POST dramaly/comm/group/later_assign" to r { c -> db.comms.firstOrNull { it.id == c.l("p_comm_id") && it.to == c.user.id }?.let { it.processed = 2; it.read = 1 }; null },
        "GET dramaly/counter/query-counts" to r { c ->
            val types = c.list("count_types[]")
            val unread = db.comms.filter { it.to == c.user.id && it.read == 0 }
            fun n(t: String) = unread.count { it.type == t }
            jo("group_id" to c.s("group_id"),
                "notices" to jo("friend_invite_count" to n("friend_invite"), "group_invite_count" to n("group_invite"), "group_join_count" to n("group_join"),
                    "audit_result_count" to n("audit_result"), "group_later_assign_count" to db.comms.count { it.to == c.user.id && it.processed == 2 }).takeIf { "notices" in types },
                "snapshots" to jo("rooms" to db.groups[c.l("group_id")]?.members.orEmpty().map { room ->
                    jo("room_id" to room.toString(), "unread_count" to roomMsgs(room).count { it.long("user_id") != c.user.id && it.long("send_timestamp")!! > (db.roomSeen[c.user.id to room] ?: 0L) })
                }).takeIf { "snapshots" in types },
                "messages" to jo("total_unread_count" to db.groups.values.filter { c.user.id in it.members }.sumOf { ImLink.unread(c.user.id.toString(), it.convId) },
                    "group_unread_count" to ImLink.unread(c.user.id.toString(), c.s("group_id").orEmpty())).takeIf { "messages" in types })
        },
        "POST dramaly/counter/reset-counts" to r { c ->
            if ("notices" in c.list("reset_types")) {
                val types = c.list("notice_types").ifEmpty { noticeTypes }
                db.comms.filter { it.to == c.user.id && it.type in types }.forEach { it.read = 1 }
            }
            if ("snapshots" in c.list("reset_types")) (c.l("room_id")?.let(::listOf) ?: db.groups[c.l("group_id")]?.members.orEmpty()).forEach { db.roomSeen[c.user.id to it] = now() }
            null
        },

        // ---- conversations and groups ----
        "GET dramaly/conver/info" to r { c -> jo("conver_info" to convInfo(c.user, c.s("conver_id").orEmpty(), c.i("conver_type") ?: PRIVATE)) },
        "GET dramaly/conver/widget" to r { c -> jo("conver_info" to c.s("conver_id")?.takeIf { it.isNotEmpty() }?.let { convInfo(c.user, it, c.i("conver_type") ?: PRIVATE) }) },
        "POST dramaly/conver/show" to r { c ->
            jo("conversations" to (c.body["conversations"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).mapNotNull { e ->
                val o = e.asJsonObject
                runCatching { convInfo(c.user, o.str("conver_id").orEmpty(), o.long("conver_type")?.toInt() ?: PRIVATE) }.getOrNull()?.let { info ->
                    val last = db.users[o.long("last_sender")]
                    info + jo("last_info" to last?.let { jo("last_sender" to it.id.toString(), "nickname" to it.nickname, "notename" to db.friends[c.user.id]?.get(it.id), "is_destroyed" to it.destroyed) })
                }
            })
        },
        "POST dramaly/conver/mute" to r { c -> convOf(c).mute[c.user.id] = c.i("mute") ?: 0; null },
        "POST dramaly/conver/clearscreen" to r { c ->
            convOf(c).cleared[c.user.id] = now()
            // DR:ChatNtfMsg ClearScreen: both sides' apps (mine too) clear the card on it
            sendChatNtf(c.user, c.i("conver_type") ?: PRIVATE, c.s("conver_id").orEmpty(), "ClearScreen", jo("operator_nickname" to c.user.nickname), includeSender = true)
            JsonObject()
        },
        "POST dramaly/msg/del_message_one" to r { c -> convOf(c).deleted += c.s("msg_uid").orEmpty(); JsonObject() },
        "POST dramaly/msg/del_recall_one" to r { c -> convOf(c).recalled += c.s("msg_uid").orEmpty(); JsonObject() },
        "POST dramaly/msg/single_recall_all" to r { c -> recallAll(c, true) },
        "POST dramaly/msg/group_recall_self" to r { c -> recallAll(c, true) },
        "POST dramaly/msg/del_message_all" to r { c -> recallAll(c, false) },
        "POST dramaly/groups/create" to r { c ->
            val me = c.user
            val ids = c.list("invite_user_ids").mapNotNull { it.toLongOrNull() }.filter { it != me.id && db.isFriend(me.id, it) }
            if (ids.size > 30) throw Fail(70006, "too many members")
            // The old create flow: pre_create 1 makes the group with me alone; the second call names its group_id and invites.
            val pre = c.l("group_id")?.let { db.groups[it] }?.takeIf { it.owner == me.id }
            val g = pre ?: Group(db.next(), c.s("group_name")?.takeIf { it.isNotEmpty() } ?: (listOf(me) + ids.mapNotNull { db.users[it] }).joinToString("、") { it.nickname.orEmpty() }, me.id)
            if (pre != null) c.s("group_name")?.takeIf { it.isNotEmpty() }?.let { g.name = it }
            db.groups[g.id] = g
            if (c.i("pre_create") == 1) return@r convInfo(me, g.convId, GROUP)
            ids.forEach { g.members += it; g.joined[it] = now() }
            chatNtf(me, g, "Create", ids)
            convInfo(me, g.convId, GROUP)
        },
        "GET dramaly/groups/group_members" to r { c -> groupDetail(group(c, c.s("conv_id")), c.user) },
        // groupId 0: the app has no current group yet (first start of the old home) and asks for the user's own
        "GET dramaly/groups/detail" to r { c -> groupBean(group(c, c.s("groupId")?.takeIf { it != "0" } ?: c.user.groupId?.toString()), c.user) },
        "GET dramaly/groups/list" to r { c -> jo("groups" to db.groups.values.filter { c.user.id in it.members }.map { groupBean(it, c.user) }, "page_token" to null) },
        "POST dramaly/groups/kick_out" to r { c ->
            val g = group(c, c.s("conv_id"))
            if (g.owner != c.user.id) throw Fail(70002, "only the owner removes members")
            val ids = c.list("del_userids").mapNotNull { it.toLongOrNull() }.filter { it != g.owner && it in g.members }
            chatNtf(c.user, g, "Kicked", ids)  // before they go, so the removed members get it too
            g.members -= ids.toSet()
            ImLink.group(g.convId, g.members.map { it.toString() })
            groupDetail(g, c.user)
        },
        "POST dramaly/groups/invite_join" to r { c ->
            val g = group(c, c.s("conv_id"))
            val ids = c.list("join_userids").mapNotNull { it.toLongOrNull() }.filter { it !in g.members && db.users[it] != null }
            if (g.members.size + ids.size > 30) throw Fail(70006, "too many members")
            ids.forEach { g.members += it; g.joined[it] = now() }
            chatNtf(c.user, g, "Add", ids)
            groupDetail(g, c.user)
        },
        "POST dramaly/groups/edit" to r { c ->
            val g = group(c, c.s("conv_id"))
            g.name = c.s("group_name")?.takeIf { it.isNotBlank() } ?: throw Fail(10004, "name missing")
            chatNtf(c.user, g, "Rename")
            jo("conv_id" to g.convId, "group_name" to g.name)  // ConversationDetailViewModel.renameGroup goes on only with data
        },
        "GET dramaly/groups/leave" to r { c ->
            val g = group(c, c.s("conv_id") ?: c.s("groupId"))
            g.members -= c.user.id
            if (g.members.isEmpty()) db.groups.remove(g.id) else { if (g.owner == c.user.id) g.owner = g.members.first(); chatNtf(c.user, g, "Quit", listOf(c.user.id)) }
            null
        },
        "POST dramaly/groups/invitations" to r { c ->
            val g = group(c, c.s("group_id"))
            val ids = c.list("invite_user_ids").mapNotNull { it.toLongOrNull() }
            ids.filter { it !in g.members && db.users[it] != null }.forEach { id ->
                Comm(db.next(), id, c.user.id, "group_invite", g.id, null, c.i("from") ?: 0).also { db.comms += it; sendNotice(it) }
            }
            jo("invite_info" to jo("filter_joined_members" to ids.filter { it in g.members }, "is_full" to (g.members.size >= 30)))
        },
        "POST dramaly/groups/confirmations" to r { c ->
            val me = c.user
            val g = (c.l("group_id") ?: c.l("conv_id"))?.let { db.groups[it] } ?: throw Fail(70009, "group not found")
            val invite = db.comms.firstOrNull { it.to == me.id && it.type == "group_invite" && it.groupId == g.id && (c.s("signature") == null || it.signature == c.s("signature")) }
            if (invite == null && c.l("inviter_id") !in g.members) throw Fail(600004, "no such invitation")
            if (me.id in g.members) throw Fail(600003, "already in the group")
            if (g.members.size >= 30) throw Fail(600001, "group is full")
            invite?.apply { processed = 1; read = 1 }
            g.members += me.id; g.joined[me.id] = now()
            chatNtf(me, g, "Add", listOf(me.id))
            jo("group_id" to g.id, "conv_id" to g.convId, "inviter_id" to (invite?.from ?: c.l("inviter_id")), "group_name" to g.name, "signature" to invite?.signature)
        },

        // ---- links and QR codes ----
        "GET dramaly/user/share/link" to r { c ->
            val scene = c.s("scene") ?: "user"
            val g = if (scene == "group") group(c, c.s("conv_id")) else null
            val s = share(c, scene, c.s("conv_id"))
            // detail is the invitation text, with the link in it ("More" shares it as it is)
            jo("invite_type" to scene, "invite_code" to s.str("code"), "short_url" to s.str("short_url"), "create_time" to s.long("create_time"),
                "expire_time" to s.long("create_time")!! + 7 * 86_400_000L, "title" to "${c.user.nickname}",
                "detail" to "${c.user.nickname} invites you to ${g?.name ?: "Zhuamali"}: ${s.str("short_url")}", "cover_url" to c.user.avatar)
        },
        "GET dramaly/user/group/link" to r { c -> group(c, c.s("conv_id")); share(c, "group", c.s("conv_id")).str("short_url") },
        "GET dramaly/user/invite/info" to r { c ->
            val s = shareInfo(c)
            val inviter = db.users[s.long("inviter")]!!
            val g = db.groups[s.long("conv_id")]
            jo("share_type" to s.str("share_type"), "inviter" to brief(inviter, c.user) + ("user_id" to inviter.id.toString()),
                "is_alive" to (!inviter.destroyed && (s.str("share_type") != "group" || g != null)), "conv_id" to g?.convId, "group_id" to g?.id, "group_name" to g?.name,
                "users" to g?.members?.mapNotNull { db.users[it] }?.map { brief(it, c.user) }, "short_url" to "${c.base}invite?short=${c.s("short")}", "title" to inviter.nickname)
        },
        "GET dramaly/user/invite/group" to r { c ->
            val s = shareInfo(c)
            val g = db.groups[s.long("conv_id")] ?: throw Fail(70009, "group not found")
            val inviter = db.users[s.long("inviter")]!!
            jo("group_id" to g.id, "conv_id" to g.convId, "group_name" to g.name, "inviter" to brief(inviter, c.user) + ("user_id" to inviter.id.toString()),
                "is_friend" to db.isFriend(c.user.id, inviter.id), "users" to g.members.mapNotNull { db.users[it] }.map { brief(it, c.user) })
        },

        // ---- stamps and moods ----
        "POST dramaly/stamp" to r { c ->
            val id = db.next()
            val images = (c.body["images"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).map { copy(it.asJsonObject).put("url" to file(c, it.asJsonObject.str("url"))) }
            val s = copy(c.body).put("stamp_id" to id, "user_id" to c.user.id, "share_timestamp" to now(), "images" to images, "from_type" to (c.s("from_type") ?: "stamp"))
            db.stamps[id] = s
            stampView(s, c.user)
        },
        "GET dramaly/stamp" to r { c ->
            val me = c.user
            val target = c.l("target_id")?.takeIf { it > 0 }
            val list = db.stamps.values.filter { s ->
                val owner = s.long("user_id")!!
                when {
                    c.s("scene") == "mine" -> owner == (target ?: me.id)
                    target != null && target != me.id -> owner == target && db.isFriend(me.id, owner)
                    else -> owner == me.id || db.isFriend(me.id, owner)
                }
            }
            val (items, last) = page(list, c.l("last_id"), c.i("page_size")) { it.long("stamp_id")!! }
            jo("stamp_list" to items.map { stampView(it, me) }, "last_id" to last, "total" to list.size)
        },
        "GET dramaly/stamp/detail" to r { c -> stampView(stamp(c.l("target_id")), c.user) },
        "DELETE dramaly/stamp" to r { c ->
            val s = stamp(c.l("target_id"))
            if (s.long("user_id") != c.user.id) throw Fail(70002, "not your stamp")
            db.stamps.remove(s.long("stamp_id")); null
        },
        "POST dramaly/stamp/approve" to r { c ->
            val s = stamp(c.l("stamp_id"))
            val id = s.long("stamp_id")!!
            val owner = db.users[s.long("user_id")]!!
            if (c.body["approve"]?.asBoolean != false) {
                db.approves.getOrPut(id) { mutableMapOf() }[c.user.id] = now()
                if (owner.id != c.user.id) {
                    val entry = JsonObject().put(*brief(c.user, owner).entries.map { it.key to it.value }.toTypedArray()).put("stamp_id" to id, "action_timestamp" to now(),
                        "from_type" to s.str("from_type"), "resource_img" to s["images"]?.asJsonArray?.firstOrNull()?.asJsonObject?.str("url"), "resource_text" to s.str("text"))
                    db.inbox.getOrPut(owner.id) { mutableListOf() }.add(0, entry)
                    ImLink.system(owner.id.toString(), "DR:StampNtf", BackendServer.gson.toJson(jo("operation" to "stamp_approve", "data" to entry.toString())))
                }
            } else db.approves[id]?.remove(c.user.id)
            null
        },
        "POST dramaly/stamp/visit" to r { c ->
            (c.list("stamp_ids").mapNotNull { it.toLongOrNull() } + listOfNotNull(c.l("stamp_id"))).filter { db.stamps[it]?.long("user_id").let { o -> o != null && o != c.user.id } }
                .forEach { db.visits.getOrPut(it) { mutableMapOf() }[c.user.id] = c.l("timestamp") ?: now() }
            null
        },
        "GET dramaly/stamp/visit" to r { c ->
            val s = stamp(c.l("stamp_id"))
            val all = db.visits[s.long("stamp_id")].orEmpty().entries.sortedByDescending { it.value }.mapNotNull { (u, t) ->
                db.users[u]?.let { JsonObject().put(*brief(it, c.user).entries.map { e -> e.key to e.value }.toTypedArray()).put("action_timestamp" to t, "stamp_id" to s.long("stamp_id")) }
            }
            val (items, last) = page(all, c.l("last_id"), c.i("page_size")) { it.long("action_timestamp")!! }
            jo("visit_list" to items, "last_id" to last, "total" to all.size)
        },
        "GET dramaly/stamp/inbox" to r { c ->
            val all = db.inbox[c.user.id].orEmpty()
            if ((c.l("last_id") ?: 0L) <= 0L) db.inboxSeen[c.user.id] = now()  // the first page read counts the inbox as read
            val (items, last) = page(all, c.l("last_id"), c.i("page_size")) { it.long("action_timestamp")!! }
            jo("inbox_list" to items, "last_id" to last, "total" to all.size)
        },
        "DELETE dramaly/stamp/inbox" to r { c -> db.inbox.remove(c.user.id); null },
        "GET dramaly/stamp/inbox/num" to r { c ->
            jo("inbox_num" to db.inbox[c.user.id].orEmpty().count { it.long("action_timestamp")!! > (db.inboxSeen[c.user.id] ?: 0L) })
        },
        "DELETE dramaly/stamp/inbox/num" to r { c -> db.inboxSeen[c.user.id] = now(); null },
        "POST dramaly/mood/create_verify" to r { c -> moodIds(c); null },
        "POST dramaly/mood/create" to r { c ->
            moodIds(c)
            val m = copy(c.body).put("mood_image" to file(c, c.s("mood_image")), "avatar" to file(c, c.s("avatar")))
            db.moods[c.user.id] = m
            c.obj("action")?.let { c.user.action = it }
            val id = db.next()
            db.stamps[id] = JsonObject().put("stamp_id" to id, "user_id" to c.user.id, "share_timestamp" to now(), "from_type" to "mood",
                "text" to m.getAsJsonObject("state")?.str("mood_text"), "images" to listOfNotNull(m.str("mood_image")?.let { jo("url" to it) }), "extra" to m.toString())
            jo("mood_id" to id)
        },
        "GET dramaly/mood/center" to r { c -> moodCenter(c.user, c.user) },
        "GET dramaly/mood/center_other" to r { c -> moodCenter(user(c.l("target_user_id")), c.user) },
        "POST dramaly/mood/cuddle_user" to r { c ->
            val to = user(c.l("target_user_id"))
            val h = JsonObject().put("id" to db.next(), "from" to c.user.id, "to" to to.id, "cuddle_count" to (c.i("count") ?: 1),
                "cuddle_animation" to c.i("cuddle_animation"), "cuddle_at" to now())
            db.cuddles.add(0, h)
            ImLink.system(to.id.toString(), "DR:StampNtf", BackendServer.gson.toJson(jo("operation" to "mood_cuddle", "data" to h.toString())))
            null
        },
        "GET dramaly/mood/cuddle_unread_count" to r { c ->
            jo("cuddle_unread_count" to db.cuddles.count { it.long("to") == c.user.id && it.long("cuddle_at")!! > (db.cuddleSeen[c.user.id] ?: 0L) })
        },
        "POST dramaly/mood/cuddle_clear_unread" to r { c -> db.cuddleSeen[c.user.id] = now(); null },
        "GET dramaly/mood/cuddle_list" to r { c ->
            val all = db.cuddles.filter { it.long("to") == (c.l("to_user_id") ?: c.user.id) }
            val (items, last) = page(all, c.l("last_id"), c.i("page_size")) { it.long("id")!! }
            jo("list" to items.map { h -> copy(h).put("userinfo" to db.users[h.long("from")]?.let { friend(it, c.user) }) }, "page_size" to items.size, "last_id" to last)
        },

        // ---- custom messages ----
        "POST dramaly/msg/send" to r { c ->
            val me = c.user
            unpaid(me, actionIds(c.body))
            me.action = JsonObject().put("express" to c.s("express"), "hand" to c.s("hand"), "text" to c.s("text"), "stickers" to c.body["stickers"])
            val gid = c.l("group_id")
            val msg = copy(c.body).put("msg_id" to db.next(), "user_id" to me.id, "send_timestamp" to now())
            msg.put("transaction_id" to msg.long("msg_id"))  // the app's audit of the room picture (dramaly/msg/audit) names it
            roomMsgs(c.l("room_id") ?: me.id).add(msg)
            gid?.let { db.groups[it] }?.let { g ->
                ImLink.send(me.id.toString(), GROUP, g.convId, "Dramaly:refresh_group_message",
                    BackendServer.gson.toJson(jo("group_id" to g.id, "user_id" to me.id.toString(), "activity_type" to "room", "related_type" to c.i("msg_type"))))
            }
            msg
        },
        "POST dramaly/conver/express" to r { c ->
            unpaid(c.user, actionIds(c.body))
            c.user.action = JsonObject().put("express" to c.s("express"), "hand" to c.s("hand"), "text" to c.user.action?.str("text"), "stickers" to c.body["stickers"])
            JsonObject() // the app sends the DR:ExpressMsg itself once this answers
        },
        "GET dramaly/msg/rooms" to r { c ->
            val g = db.groups[c.l("group_id")]
            g?.members.orEmpty().mapNotNull { db.users[it] }.map { room(g?.id, it, c.user) }
        },
        "GET dramaly/msg/msg" to r { c -> room(c.l("group_id"), user(c.l("room_id")), c.user) },
        "GET dramaly/msg/group" to r { c ->
            val g = db.groups[c.l("group_id")]
            val owner = g?.members.orEmpty().mapNotNull { db.users[it] }.maxByOrNull { roomMsgs(it.id).lastOrNull()?.long("send_timestamp") ?: 0L }
            jo("type" to "room", "room" to owner?.let { room(g?.id, it, c.user) })
        },
        "GET dramaly/user/space/comics" to r { c ->
            val owner = user(c.s("room_id")?.toLongOrNull())
            // offset 为上一页最旧一条的 msg_id (0: 第一页), 只返回比它更早的
            val offset = c.l("offset") ?: 0L
            val msgs = roomMsgs(owner.id).asReversed().filter { offset == 0L || (it.long("msg_id") ?: 0L) < offset }.take(c.i("size") ?: 20)
            msgs.map { m -> room(null, owner, c.user) + jo("msg_id" to m.long("msg_id"), "send_timestamp" to m.long("send_timestamp")) }
        },
        "POST dramaly/msg/audit" to r { c -> db.reports += copy(c.body).put("kind" to "audit", "user_id" to c.user.id); null },
        "POST dramaly/user/report" to r { c -> db.reports += copy(c.body).put("kind" to "report", "user_id" to c.user.id); null },

        // ---- group tools: shortcuts, album, anniversary, expert, appointment ----
        "GET dramaly/activity/tools/list" to r { c ->
            val conv = convOf(c)
            jo("activity_tools" to toolTypes.map { t ->
                jo("activity_type" to t, "activity_name" to t, "status" to (conv.tools[t] ?: 0), "activity_bind_id" to conv.activities[t]?.toString(),
                    "bind_group_id" to (if (c.i("conver_type") == GROUP) c.l("conver_id") else null), "use_bind_status" to if (t in conv.activities) 1 else 0)
            })
        },
        "POST dramaly/conver/activity/shortcut" to r { c ->
            val t = c.s("activity_type") ?: throw Fail(10004, "activity_type missing")
            convOf(c).tools[t] = c.i("status") ?: 0
            if (c.i("conver_type") == GROUP) db.groups[c.l("conver_id")]?.let { chatNtf(c.user, it, "ChatToolUpdate", tool = t) }
            null
        },
        "POST dramaly/conver/activity/clear_unread" to r { c -> convOf(c).toolUnread[c.s("activity_type")]?.remove(c.user.id); null },
        "POST dramaly/activity/temp/add/bind" to r { c -> db.conv(GROUP, c.s("group_id").orEmpty()).tools[c.s("activity_type").orEmpty()] = 1; null },
        "POST dramaly/activity/tool/del" to r { c -> db.conv(GROUP, c.s("group_id").orEmpty()).tools[c.s("activity_type").orEmpty()] = 0; null },
        "GET dramaly/activity/tools/exist" to r { c ->
            jo("bind_userid" to (db.conv(GROUP, c.s("group_id").orEmpty()).activities[c.s("activity_type")]?.let { db.activities[it]?.long("bind_userid") } ?: 0L))
        },
        "GET dramaly/activity/show" to r { c ->
            val conv = convOf(c)
            fun a(t: String) = conv.activities[t]?.let { db.activities[it] }?.takeIf { t in c.list("activity_types[]").ifEmpty { toolTypes } }
                ?: if (t == "expert" && t in c.list("activity_types[]")) activity(c, t) else null  // the expert of a chat is made when its tool is first opened
            // a private chat's anniversary names the other party as the viewer sees it, as activity/widget does
            val memory = a("memory")?.let { m -> memoryView(m).apply { if (long("conver_type") == PRIVATE.toLong() && long("conver_id") == c.user.id) put("conver_id" to str("bind_userid")) } }
                // a memory tool turned on with no anniversary yet: the record AnniversaryActivity starts a new one from
                ?: JsonObject().put("conver_id" to c.s("conver_id"), "conver_type" to (c.i("conver_type") ?: PRIVATE))
                .takeIf { conv.tools["memory"] == 1 && "memory" in c.list("activity_types[]").ifEmpty { toolTypes } }
            jo("album" to latestPhoto(a("album"), c.user), "memory" to memory, "expert" to a("expert"), "appointment" to a("appointment")?.let { appointmentView(it, c.user) })
        },
        "GET dramaly/activity/widget" to r { c ->
            val t = c.s("activity_type").orEmpty()
            val mine = db.activities.values.filter { a ->
                a.str("type") == t && (if (a.long("conver_type") == GROUP.toLong()) db.groups[a.long("conver_id")]?.members?.contains(c.user.id) == true
                else a.long("bind_userid") == c.user.id || a.long("conver_id") == c.user.id)
            }
            // Each entry names its conversation as the caller sees it: a private one is the other user.
            fun conv(a: JsonObject) = arrayOf("conver_type" to a.long("conver_type"),
                "conver_id" to if (a.long("conver_type") != GROUP.toLong() && a.long("conver_id") == c.user.id) a.str("bind_userid") else a.str("conver_id"))
            jo("type" to t, "album" to mine.takeIf { t == "album" }?.mapNotNull { a -> latestPhoto(a, c.user)?.put(*conv(a)) },
                "memory" to mine.takeIf { t == "memory" }?.map { memoryView(it).put(*conv(it)) }, "expert" to mine.takeIf { t == "expert" }?.map { copy(it).put(*conv(it)) })
        },
        "GET dramaly/activity/album/get_album" to r { c -> activity(c, "album").let { jo("album_id" to it.long("activity_id"), "group_id" to it.long("group_id")) } },
        "POST dramaly/activity/album" to r { c ->
            val a = db.activities[c.l("album_id")] ?: activity(c, "album")
            val p = copy(c.body).put("content_id" to db.next(), "album_id" to a.long("activity_id"), "user_id" to c.user.id, "publish_at" to now(),
                "photo_url" to file(c, c.s("photo_url")))
            db.photos.getOrPut(a.long("activity_id")!!) { mutableListOf() }.add(p)
            toolUnread(c, a)
            photoView(p, c.user)
        },
        "GET dramaly/activity/album/list" to r { c ->
            val all = db.photos[c.l("album_id")].orEmpty().asReversed()
            val (items, last) = page(all, c.l("last_id"), c.i("size")) { it.long("content_id")!! }
            jo("photo_list" to items.map { photoView(it, c.user) }, "last_id" to (last ?: 0L))
        },
        "POST dramaly/activity/album/content/del" to r { c ->
            if (db.photos[c.l("album_id")]?.removeIf { it.long("content_id") == c.l("content_id") } != true) throw Fail(700003, "photo not found")
            jo("album_id" to c.l("album_id"), "content_id" to c.l("content_id"))  // PhotoDescViewModel goes on only with data
        },
        "POST dramaly/activity/memory/record" to r { c ->
            val a = activity(c, "memory")
            c.body.entrySet().forEach { (k, v) -> if (k != "activity_id") a.add(k, v) }
            a.put("photo_url" to file(c, c.s("photo_url")), "update_at" to now())
            toolUnread(c, a)
            jo("transaction_id" to a.long("activity_id"))  // the card's audit names it
        },
        "POST dramaly/activity/expert/ask" to r { c ->
            val a = db.activities[c.l("activity_id")] ?: activity(c, "expert")
            val expert = db.experts.firstOrNull { it.asJsonObject.long("expert_id") == c.l("expert_id") }?.asJsonObject ?: db.experts[0].asJsonObject
            val gifts = expert.getAsJsonObject("resources").getAsJsonArray("sticker")
            val gift = gifts[Random.nextInt(gifts.size())].asJsonObject
            val gi = jo("count" to 1, "gift" to gift.str("resource_id"), "gift_name" to gift.str("resource_id"), "resource_type" to "sticker",
                "divination_name" to "lot ${Random.nextInt(1, 100)}", "divination_desc" to c.s("txtaskv"))
            val round = listOf(jo("content" to (c.s("txtaskv") ?: c.s("txtaskn")), "direction" to 0, "nick_name" to c.user.nickname, "type" to "text", "user_id" to c.user.id),
                jo("content" to gi["divination_name"], "direction" to 1, "type" to "gift", "user_id" to 0L))
            db.talks.getOrPut(a.long("activity_id")!!) { mutableListOf() }.add(BackendServer.gson.toJsonTree(round).asJsonArray)
            a.put("expert_id" to expert.long("expert_id"), "last_gift" to gift.str("resource_id"), "update_at" to now())
            toolUnread(c, a)
            jo("gift_info" to gi, "talk_info" to round)
        },
        "GET dramaly/activity/master/talk/list" to r { c ->
            val a = db.activities[c.l("activity_id")]
            val rounds = db.talks[c.l("activity_id")].orEmpty()
            val expert = db.experts.firstOrNull { it.asJsonObject.long("expert_id") == a?.long("expert_id") }?.asJsonObject
            jo("current_log" to rounds.lastOrNull(), "history_list" to rounds, "today_limit" to false,
                "imgscenebg" to expert?.getAsJsonObject("resources")?.getAsJsonArray("imgscenebg")?.firstOrNull()?.asJsonObject?.str("icon"),
                "expert_urls" to expert?.getAsJsonObject("resources")?.getAsJsonArray("imgexpert")?.map { it.asJsonObject.str("icon") })
        },
        "POST dramaly/activity/expert/animations" to r { c ->
            db.experts.map { it.asJsonObject }.filter { c.l("expert_id") == null || it.long("expert_id") == c.l("expert_id") }.map { e ->
                jo("expert_id" to e.long("expert_id"), "type" to "long_press", "long_press_unlock" to jo("animation_lang" to jo("en" to "Hold", "zh-Hans" to "长按", "zh-Hant" to "長按"),
                    "animation_pics" to e.getAsJsonObject("resources").getAsJsonArray("imgexpert").map { it.asJsonObject.str("icon") }))
            }
        },
        "GET dramaly/activity/appointment/material_list" to r { jo("background_list" to db.backgrounds, "music_list" to db.musics) },
        "POST dramaly/activity/appointment/record" to r { c ->
            val g = group(c, c.s("group_id"))
            val id = db.next()
            val a = copy(c.body).put("appointment_id" to id, "activity_id" to id, "type" to "appointment", "group_id" to g.id, "conver_id" to g.convId,
                "conver_type" to GROUP, "appointment_conv_id" to "appointment_$id", "photo_url" to file(c, c.s("photo_url")), "bind_userid" to c.user.id, "create_at" to now())
            db.activities[id] = a
            db.conv(GROUP, g.convId).apply { activities["appointment"] = id; tools.putIfAbsent("appointment", 1) }
            ImLink.group("appointment_$id", g.members.map { it.toString() })
            toolUnread(c, a)
            jo("appointment_id" to id, "appointment_conv_id" to "appointment_$id", "appointment_name" to a.str("appointment_name"), "group_id" to g.id)
        },
        "POST dramaly/activity/appointment/update" to r { c ->
            val a = db.activities[c.l("activity_id") ?: c.l("appointment_id")]?.takeIf { it.str("type") == "appointment" } ?: throw Fail(700007, "appointment not found")
            c.body.entrySet().forEach { (k, v) -> if (k !in setOf("activity_id", "appointment_id", "group_id")) a.add(k, v) }
            a.put("photo_url" to file(c, a.str("photo_url")))
            // 改后的约会 (AppointmentRecordBean 形状, 同 record): 应用以 data 非空为成功
            jo("appointment_id" to a.long("appointment_id"), "appointment_conv_id" to a.str("appointment_conv_id"), "appointment_name" to a.str("appointment_name"), "group_id" to a.long("group_id"))
        },
        "POST dramaly/activity/appointment/online_time" to r { c ->
            val id = c.l("appointment_id") ?: throw Fail(10004, "appointment_id missing")
            val key = id to c.user.id
            db.onlineSince.remove(key)?.let { db.online.getOrPut(id) { mutableMapOf() }.merge(c.user.id, (now() - it) / 1000, Long::plus) }
            if (c.i("online") != 0) db.onlineSince[key] = now()  // 1 进入, 2 心跳: 仍在线
            jo("duration" to (db.online[id]?.get(c.user.id) ?: 0L))
        },
        "POST dramaly/activity/appointment/mark_read" to r { c ->
            db.activities[c.l("appointment_id")]?.let { a -> db.conv(GROUP, a.str("conver_id").orEmpty()).toolUnread["appointment"]?.remove(c.user.id) }; null
        },
        "GET dramaly/activity/appointment/detail" to r { c ->
            appointmentView(db.activities[c.l("appointment_id")]?.takeIf { it.str("type") == "appointment" } ?: throw Fail(700007, "appointment not found"), c.user)
        },
        "GET dramaly/activity/appointment/rank_list" to r { c ->
            val a = db.activities[c.l("appointment_id")] ?: throw Fail(700007, "appointment not found")
            val size = c.i("page_size") ?: 20
            val ranked = db.groups[a.long("group_id")]?.members.orEmpty().mapNotNull { db.users[it] }
                .filter { (db.online[a.long("appointment_id")]?.get(it.id) ?: 0L) > 0 }
                .sortedByDescending { db.online[a.long("appointment_id")]?.get(it.id) ?: 0L }
            // AppointmentBean entries (one for the appointment, its members ranked by time spent in it), once anyone has spent time there
            val entry = copy(a).put("appointment_date" to java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(a.long("create_at") ?: now())),
                "friend_list" to ranked.mapIndexed { i, u -> friend(u, c.user) + jo("ranking" to i + 1, "duration" to (db.online[a.long("appointment_id")]?.get(u.id) ?: 0L)) })
            jo("list" to listOf(entry).filter { ranked.isNotEmpty() }.drop(((c.i("page") ?: 1).coerceAtLeast(1) - 1) * size).take(size))
        },

        // ---- store and payment ----
        "GET dramaly/store/skus" to r { c ->
            val type = c.s("type")
            val all = db.skus.filter { type == null || it.str("sku_type") == type }
            val page = (c.i("page") ?: 1).coerceAtLeast(1)
            val size = c.i("size") ?: 20
            jo("current" to page, "size" to size, "total" to all.size,
                "skus" to all.drop((page - 1) * size).take(size).map { copy(it).put("owned" to (c.user.vip || it.long("package_id")?.toInt() in c.user.ownedSuits)) })
        },
        "GET dramaly/store/subscription" to r { c -> db.skus.firstOrNull { it.str("sku_type") == "subscription" }?.let { copy(it).put("owned" to c.user.vip) } },
        "POST dramaly/pay/order" to r { c ->
            val sku = db.skus.firstOrNull { it.str("code") == c.s("sku_code") } ?: throw Fail(23011, "sku not found")
            val o = Order(UUID.randomUUID().toString(), c.user.id, sku)
            db.orders[o.uuid] = o
            jo("uuid" to o.uuid, "pay_info" to jo("prepay_id" to o.prepayId, "timestamp" to (o.time / 1000).toString(), "noncestr" to o.uuid.take(16), "sign" to o.uuid.takeLast(12)))
        },
        "GET dramaly/pay/history" to r { c ->
            val o = db.orders[c.s("transaction_id")] ?: db.orders.values.firstOrNull { it.prepayId == c.s("transaction_id") } ?: throw Fail(23011, "order not found")
            if (o.user != c.user.id) throw Fail(23002, "order of another user")
            jo("pay_status" to if (o.paid) 1 else 0)
        },
        "GET dramaly/pay/order/history" to r { c ->
            val all = db.orders.values.filter { it.user == c.user.id && it.paid }.sortedByDescending { it.time }
            val page = (c.i("page") ?: 1).coerceAtLeast(1)
            val size = c.i("size") ?: 20
            jo("current" to page, "size" to size, "total" to all.size, "order_history" to all.drop((page - 1) * size).take(size).map { o ->
                jo("history_id" to o.uuid, "code" to o.sku.str("code"), "title" to o.sku.str("title"), "description" to o.sku.str("description"), "price" to o.sku.str("price"),
                    "sku_type" to o.sku.str("sku_type"), "pay_timestamp" to o.time, "start_timestamp" to o.time,
                    "end_timestamp" to (if (o.sku.str("sku_type") == "subscription") o.time + 30L * 86_400_000 else null))
            })
        },
    )

    private fun convOf(c: Call): Conv {
        val id = c.s("conver_id") ?: c.s("conv_id") ?: throw Fail(10004, "conversation missing")
        return if ((c.i("conver_type") ?: c.i("conv_type")) == GROUP) db.conv(GROUP, id) else db.conv(PRIVATE, c.user.id.toString(), id)
    }

    private fun recallAll(c: Call, recall: Boolean): Map<String, Any?> {
        val type = c.i("conv_type") ?: if (c.l("group_id") != null) GROUP else PRIVATE
        val id = c.s("conv_id") ?: c.s("to_userid") ?: c.s("group_id").orEmpty()
        val conv = if (type == GROUP) db.conv(GROUP, id) else db.conv(PRIVATE, c.user.id.toString(), id)
        val t = now()
        if (recall) conv.recall[c.user.id.toString()] = t else conv.cleared[c.user.id] = t
        return jo("conv_id" to id, "from_userid" to c.user.id, "group_id" to (if (type == GROUP) id.toLongOrNull() else 0L), "recall_all_time" to t)
    }

    private fun moodIds(c: Call) = unpaid(c.user, (c.obj("dress")?.entrySet()?.map { (_, v) -> v.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()) +
        (c.obj("action")?.let(::actionIds) ?: emptyList()) + listOf(c.obj("state")?.str("resource_id")))
}
