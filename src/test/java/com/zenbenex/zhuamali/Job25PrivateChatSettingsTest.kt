/*
 * Opens a private chat's settings from its more button, builds ConversationDetailActivity from the
 * captured intent, and works the PrivateConversationDetailFragment it hosts. Mute is toggled
 * through the settings row of type 4, and the test waits for the backend and then for the switch.
 * The friend is deleted through btnLevelGroup and a confirm dialog, then checked at the backend,
 * in friendRelationManager and by the activity finishing.
 */
package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.activity.ConversationDetailActivity
import com.zenbenex.zhuamali.conversation.fragment.PrivateConversationDetailFragment
import com.zenbenex.zhuamali.friend.friendRelationManager
import dramaly.backend.BackendServer
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 25: the private chat's "more" opens its settings; muting it is stored at the backend, and deleting the friend
 * there ends the friendship at the backend and in the local cache and closes the settings.
 */
@RunWith(RobolectricTestRunner::class)
class Job25PrivateChatSettingsTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun muteThenDeleteTheFriend() {
        val p = TestChat.pals()
        val home = TestChat.home()
        // Waiting for the friend cache first makes the later null check prove the deletion, not a
        // cache that had not loaded yet.
        TestHost.waitUntil("the friends loaded") { friendRelationManager.getFriend(p.palId) != null }
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE)
        // More is tapped only once the chat holds its info.
        TestHost.waitUntil("the chat info") { chat.chat().info != null }
        TestViews.tap(chat.chat().viewBind.ivMore)
        val intent = shadowOf(chat.get()).nextStartedActivity
        assertEquals(ConversationDetailActivity::class.java.name, intent.component?.className)
        // Robolectric only records the intent, so the test builds the activity from it and runs
        // setup.
        val screen = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        val settings = screen.supportFragmentManager.fragments.filterIsInstance<PrivateConversationDetailFragment>().single()

        val rows = settings.viewBind.rvSettings
        TestHost.waitUntil("the settings") { settings.settingAdapter.items.size == 3 }
        // The mute row is found by type 4 rather than by position among the three rows.
        val mute = settings.settingAdapter.items.indexOfFirst { it.type == 4 }
        TestViews.tap(TestViews.row(rows, mute))
        TestHost.waitUntil("the mute at the backend") {
            // mute is keyed by my id as Long; 1 is the stored muted value.
            synchronized(BackendServer.state) { BackendServer.state.conv(1, p.myId, p.pal).mute[p.myId.toLong()] == 1 }
        }
        TestHost.waitUntil("the switch on") { settings.settingAdapter.items[mute].isChecked }

        TestViews.tap(settings.viewBind.btnLevelGroup)
        TestViews.tap(TestViews.dialog(screen).findViewById<View>(R.id.common_dialog_positive))
        TestHost.waitUntil("the friend deleted") { synchronized(BackendServer.state) { !BackendServer.state.isFriend(p.myId.toLong(), p.palId) } }
        TestHost.waitUntil("the local cache") { friendRelationManager.getFriend(p.palId) == null }
        TestHost.waitUntil("the settings closed") { screen.isFinishing }
    }
}
