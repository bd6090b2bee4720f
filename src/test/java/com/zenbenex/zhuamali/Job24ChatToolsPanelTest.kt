/*
 * Checks the tools row in a private chat's input. The pal posts an album photo through the backend
 * API, the chat's ChatToolsInputAdapter then shows an unread album tool, and tapping it clears the
 * unread at the backend, fills and shows the cavTools panel, and lets the album entry start
 * AlbumToolListActivity for that album and target. The waits poll because loading and the panel's
 * appearance are asynchronous.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.adapter.ChatToolsInputAdapter
import com.zenbenex.zhuamali.grouptool.AlbumToolListActivity
import dramaly.backend.BackendServer
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 24: a chat with an album tool shows it in the tools row above the input, marked unread after the pal's new
 * photo; tapping it clears the unread at the backend and pops the tool panel with the latest photo, whose tap opens
 * the album.
 */
@RunWith(RobolectricTestRunner::class)
class Job24ChatToolsPanelTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun albumShortcutPopsThePanelAndOpensTheAlbum() {
        val p = TestChat.pals()
        // The pal posts with conver_id set to my id and type 1, so the photo belongs to our
        // private chat; the reply's album_id is kept to check the intent at the end.
        val albumId = TestLogin.call(p.palToken, "POST", "dramaly/activity/album",
            """{"conver_id":"${p.myId}","conver_type":1,"photo_url":"p1.jpg","content_txt":"sunset"}""")!!.asJsonObject["album_id"].asLong
        val home = TestChat.home()
        val screen = TestChat.open(home, p.pal, ConversationType.PRIVATE)
        val chat = screen.chat()

        // The tools list is found among all views under inputView by its adapter type; first
        // throws if no such list is present.
        val tools = chat.viewBind.inputView.allViews.filterIsInstance<RecyclerView>().first { it.adapter is ChatToolsInputAdapter }
        val adapter = tools.adapter as ChatToolsInputAdapter
        TestHost.waitUntil("the album tool") { adapter.items.any { it.activityType == "album" && it.hasUnread } }
        TestViews.tap(TestViews.row(tools, adapter.items.indexOfFirst { it.activityType == "album" }))

        TestHost.waitUntil("the unread cleared") {
            // Backend state is read under its lock. The unread entry is keyed by tool type and
            // then by my id as Long, and null means cleared.
            synchronized(BackendServer.state) { BackendServer.state.conv(1, p.myId, p.pal).toolUnread["album"]?.get(p.myId.toLong()) == null }
        }
        val panel = chat.viewBind.cavTools
        TestHost.waitUntil("the album panel") { panel.findViewById<TextView>(R.id.tv_title).text == screen.get().getString(R.string.chat_tools_album) }
        // Requiring alpha 1 as well as visibility waits for the panel to be fully shown before
        // anything inside it is tapped.
        TestHost.waitUntil("the panel in") { panel.isVisible && panel.alpha == 1f }
        assertEquals("sunset", panel.findViewById<View>(R.id.album_cover).findViewById<TextView>(R.id.tv_content).text.toString())
        TestViews.tap(panel.findViewById(R.id.fl_tools_album_container))
        val album = shadowOf(screen.get()).nextStartedActivity
        assertEquals(AlbumToolListActivity::class.java.name, album.component?.className)
        assertEquals(albumId, album.getLongExtra(AlbumToolListActivity.ALBUM_ID, 0))
        // The target is the pal's IM id, passed as a string under target_id_key.
        assertEquals(p.pal, album.getStringExtra("target_id_key"))
    }
}
