package com.zenbenex.zhuamali

import android.content.ContextWrapper
import android.os.Looper
import android.widget.EditText
import com.google.gson.JsonObject
import com.zenbenex.zhuamali.conversation.ConType
import com.zenbenex.zhuamali.conversation.activity.AConversationActivity
import com.zenbenex.zhuamali.conversation.activity.ConversationDetailActivity
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.AGroupConversationDetailFragment
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment
import com.zenbenex.zhuamali.utils.GlobalConfig
import imhub.ImHub
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The chat jobs' common ground: me logged in with a friend "Pal", the home screen up and the IM connected. */
object TestChat {
    class Pals(val me: LoginInfo, val palToken: String, val palId: Long) {
        val myId get() = me.userInfo!!.id!!
        val myToken get() = me.token!!
        val pal get() = palId.toString()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** The user agreed to the privacy terms (as on the welcome screen), logged in and befriended Pal. */
    fun pals(): Pals {
        fresh()
        val me = TestLogin.login("13800000001")
        val (palToken, palId) = TestLogin.pal(me)
        return Pals(me, palToken, palId)
    }

    /**
     * An earlier test's screens close, its user logs out and its IM client is gone, as in a fresh process (Robolectric
     * keeps statics, and with them the listeners of screens it never destroyed: a feed that reloads on the logout
     * would log the next login out with its answer); then the user agrees to the privacy terms, as on the welcome screen.
     */
    fun fresh() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        if (UserInfoManager.isLogin()) UserInfoManager.logout()
        RongCoreClient.getInstance().logout()
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        GlobalConfig.isPrivacyAgree = true
    }

    /** The settings page of my group [groupId] ("Team") opened from [home] as its owner, once its rows are there. */
    fun ownerSettings(home: NewMainActivity, groupId: String): Pair<ConversationDetailActivity, AGroupConversationDetailFragment> {
        ConversationDetailActivity.launch(groupId, "Team", ConType.GROUP_OWNER, false)
        val detail = Robolectric.buildActivity(ConversationDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val settings = detail.supportFragmentManager.fragments.filterIsInstance<AGroupConversationDetailFragment>().single()
        TestHost.waitUntil("the settings") { settings.settingAdapter.itemCount == 4 }
        return detail to settings
    }

    /** [from] opened group [convId]'s chat for me, and the group, as its owner (token [ownerToken]) sees it, holds us both. */
    fun assertJoinedGroupChat(from: ContextWrapper, convId: String, ownerToken: String) {
        val chat = TestHost.started(from, "the group chat")
        assertEquals(GroupConversationActivity::class.java.name, chat.component?.className)
        assertEquals(convId, chat.getStringExtra("target_id_key"))
        val members = TestLogin.call(ownerToken, "GET", "dramaly/groups/group_members?conv_id=$convId")!!.asJsonObject["group_members"].asJsonArray
        assertEquals(2, members.size())
    }

    /**
     * The home screen once the IM is connected and has stayed so for a second: both login-state answers of a login
     * may fetch an IM token, and the app then connects again with the second; a CONNECTED that lands after a chat
     * opened would load its history a second time.
     */
    fun home(): NewMainActivity = homeController().get()

    /** [home] and its controller, for a test that sends the app to the background and back. */
    fun homeController(): ActivityController<NewMainActivity> {
        var changed = System.nanoTime()
        val watch = IRongCoreListener.ConnectionStatusListener { changed = System.nanoTime() }
        RongCoreClient.addConnectionStatusListener(watch)
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().also { opened += it }
        TestHost.waitUntil("the IM connection") {
            RongCoreClient.getInstance().currentConnectionStatus == ConnectionStatus.CONNECTED && System.nanoTime() - changed > 1_000_000_000
        }
        RongCoreClient.removeConnectionStatusListener(watch)
        return home
    }

    fun homeFragment(home: NewMainActivity) = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** Whether the home list holds the conversation, that is the IM message has reached the device. */
    fun listed(home: NewMainActivity, targetId: String) = homeFragment(home).adapter.items.any { it.targetId == targetId }

    /** Pal sends a message (json as the type's encode() writes it) and it reaches my device. */
    fun palSends(p: Pals, type: ConversationType, target: String, objectName: String, json: String) {
        ImHub.sendMessage(p.pal, type, target, objectName, json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pal's text to me. */
    fun palSays(p: Pals, text: String) = palSends(p, ConversationType.PRIVATE, p.myId, "RC:TxtMsg", """{"content":"$text"}""")

    /** A group of me and Pal made through the backend; its conversation id. */
    fun group(p: Pals, name: String = "Team"): String =
        TestLogin.call(p.myToken, "POST", "dramaly/groups/create", """{"group_name":"$name","invite_user_ids":["${p.palId}"]}""")!!
            .asJsonObject["conver_id"].asString

    /** The room of a new appointment "Picnic" of [group], opened from [home] as AppointmentActivity.launch opens it, and the backend's record of it. */
    fun appointmentRoom(p: Pals, home: NewMainActivity, group: String): Pair<ActivityController<AppointmentActivity>, JsonObject> {
        val made = TestLogin.call(p.myToken, "POST", "dramaly/activity/appointment/record", """{"group_id":$group,"appointment_name":"Picnic","photo_type":1,"photo_url":"bg.png"}""")!!.asJsonObject
        AppointmentActivity.launch(group.toLong(), made["appointment_id"].asLong, made["appointment_conv_id"].asString)
        return Robolectric.buildActivity(AppointmentActivity::class.java, shadowOf(home).nextStartedActivity).setup() to made
    }

    /** Opens a chat through ConversationLauncher from the home screen, as a tap on the list does. */
    fun open(home: NewMainActivity, targetId: String, type: ConversationType): ActivityController<out AConversationActivity> {
        conversationLauncher.launch(targetId, "", type)
        val intent = shadowOf(home).nextStartedActivity
        val cls = if (type == ConversationType.PRIVATE) ConversationActivity::class.java else GroupConversationActivity::class.java
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { opened += it }
    }

    fun ActivityController<out AConversationActivity>.chat() =
        get().supportFragmentManager.fragments.filterIsInstance<ACardConversationFragment>().single()

    /** Types [text] after what the chat's input holds and taps send. */
    fun type(chat: ACardConversationFragment, text: String) {
        chat.requireView().findViewById<EditText>(R.id.et_input).append(text)
        TestViews.tap(chat.requireView().findViewById(R.id.iv_send))
    }

    fun texts(f: ACardConversationFragment) = f.adapter.items.mapNotNull { ((it as? UiMessage)?.content as? TextMessage)?.content }
}
