package com.zenbenex.zhuamali

import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.widget.IOutChangeListener
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.widget.TabView
import org.greenrobot.eventbus.EventBus
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.fragment.CommonTabFragment
import com.zenbenex.zhuamali.store.view.StoreActivity
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 22: an expression picked on the chat's board goes to the backend (conver/express) and reaches the pal as
 * DR:ExpressMsg; one from a suite the user has not bought is refused (11007) and the purchase dialog offers it.
 */
@RunWith(RobolectricTestRunner::class)
class Job22SendExpressTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun freeExpressGoesOutAndPaidOneAsksToBuy() {
        val p = TestChat.pals()
        TestLogin.completeProfile(p.me)   // past onboarding: my card wears a dress
        val home = TestChat.home()
        // The chat is the first screen to need the materials: it loads them itself. The backend answers once the chat
        // stands (a slow network), so its expression board, built by then, shows them when they land.
        val screen = synchronized(BackendServer.state) { TestChat.open(home, p.pal, ConversationType.PRIVATE) }
        val chat = screen.chat()
        val board = chat.childFragmentManager.fragments.filterIsInstance<CommonTabFragment>().single { it.tabType == TabType.EXPRESS }
        TestHost.waitUntil("the expressions") { board.viewBind.materialList.adapter!!.itemCount >= 4 && chat.info != null }
        val express = chat.avatarModel.getTabData(TabType.EXPRESS).filterIsInstance<ITabMaterialBean>()

        chat.onEmojiChange(mapOf(TabType.EXPRESS to express.first { it.materialResourceId == "express_1" }))
        TestHost.waitUntil("the expression at the pal") { ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).any { it.objectName == "DR:ExpressMsg" } }
        assertEquals("express_1", BackendServer.state.users[p.myId.toLong()]!!.action!!.get("express").asString)

        val sent = ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).size
        chat.onEmojiChange(mapOf(TabType.EXPRESS to express.first { it.materialResourceId == "express_4" }))
        val dialog = TestViews.dialog(screen.get())
        // The dialog offers the monthly VIP at the backend's price, and the unbought suite's SKU.
        assertEquals("15.00", dialog.findViewById<TextView>(R.id.tv_price_top).text.toString())
        val skus = dialog.findViewById<RecyclerView>(R.id.rv_root)
        assertEquals(1, skus.adapter!!.itemCount)
        assertEquals(sent, ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).size)
        assertEquals("express_1", BackendServer.state.users[p.myId.toLong()]!!.action!!.get("express").asString)
        // The mall button leads to the store.
        TestViews.tap(dialog.findViewById(R.id.iv_mall))
        assertEquals(StoreActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun theLatestStickerIsTheOneSent() {
        val p = TestChat.pals()
        TestLogin.completeProfile(p.me)
        val home = TestChat.home()
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE).chat()
        val input = chat.viewBind.inputView
        var sent: String? = null
        input.setOnOutChangeListener(object : IOutChangeListener {
            override fun onEmojiChange(emojiMap: Map<TabType, ITabMaterialBean>) {
                sent = emojiMap[TabType.STICKER]?.materialResourceId
            }
        })
        fun send() = TestViews.tap(input.allViews.filterIsInstance<TabView>().single { it.tabBean?.tabName == TabType.SEND })

        // The card reports my sticker as I work on it: first one, then another.
        EventBus.getDefault().post(StickerOperateEvent("sticker_1"))
        EventBus.getDefault().post(StickerOperateEvent("sticker_2"))
        send()
        assertEquals("sticker_2", sent)
        // My old sticker removed (its removal staged), then a new one put on.
        input.removeStickerOld("sticker_2")
        EventBus.getDefault().post(StickerOperateEvent("sticker_3"))
        send()
        assertEquals("sticker_3", sent)
    }
}
