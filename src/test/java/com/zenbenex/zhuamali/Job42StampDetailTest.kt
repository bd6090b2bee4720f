/*
 * Two tests against the in-process backend. The first builds NewMainActivity with the widget's
 * extras (isFromWidget, stamp_like 1, the STAMP type and the stamp id), checks it starts
 * MarkDescActivity and runs the detail from that very intent. It then follows the like through the
 * adapter item, the backend's approves map and the friend's inbox, and takes it back with a second
 * tap. The second collects requestAsFlow on a bare ViewModel for an unknown stamp id and checks
 * the AppException carries the backend's code and message.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.zenbenex.zhuamali.extend.requestAsFlow
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import dramaly.backend.BackendServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 42: the like button of the stamp widget opens the main page, which opens the stamp's detail; the detail shows
 * the friend's stamp from the backend and likes it (the friend's inbox gets it); a second tap on the like takes it back.
 */
@RunWith(RobolectricTestRunner::class)
class Job42StampDetailTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun widgetLikeOpensDetailAndLikes() {
        TestHost.start()
        // Runs the main looper's pending work once the host is started.
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val myId = me.userInfo!!.id!!.toLong()
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.befriend(me.token!!, myId, palToken, palId)
        // The POST's JSON answer carries the new stamp's stamp_id.
        val stampId = TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"pal stamp"}""")!!.asJsonObject["stamp_id"].asLong

        // The widget's fill-in intent, as StampFactory makes it for a stamp not yet liked, reaching the main page.
        val fromWidget = Intent(RuntimeEnvironment.getApplication(), NewMainActivity::class.java)
            .putExtra("isFromWidget", true).putExtra("stamp_like", 1).putExtra("type", ActivityType.STAMP.type).putExtra("stampId", stampId)
        val main = Robolectric.buildActivity(NewMainActivity::class.java, fromWidget).setup().get()
        // Setting up main from the widget intent must start the detail at once; this is the first
        // activity it started.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MarkDescActivity::class.java.name, open.component?.className)

        // Built from the intent main started, so the detail receives whatever extras main put on
        // it.
        val detail = Robolectric.buildActivity(MarkDescActivity::class.java, open).setup().get()
        val list = detail.viewBind.recyclerView
        val adapter = list.adapter as MarkListAdapter
        // No like is tapped in the detail: the stamp_like extra makes it like the stamp itself,
        // and the waits below check that at the backend and then on the adapter item.
        TestHost.waitUntil("the stamp") { adapter.items.size == 1 }
        assertEquals("pal stamp", TestViews.row(list, 0).findViewById<View>(R.id.tvContent).findViewById<TextView>(R.id.tv_content).text.toString())
        TestHost.waitUntil("the like at the backend") { synchronized(BackendServer.state) { BackendServer.state.approves[stampId]?.containsKey(myId) == true } }
        assertTrue(adapter.items[0].isApprove == true)
        assertEquals(stampId, synchronized(BackendServer.state) { BackendServer.state.inbox[palId]!!.single()["stamp_id"].asLong })

        TestViews.tap(TestViews.row(list, 0).findViewById<View>(R.id.iv_like))
        // == false needs the stamp's entry in approves to still exist without the user's id; a
        // missing entry gives null and keeps the wait going.
        TestHost.waitUntil("the like taken back") { synchronized(BackendServer.state) { BackendServer.state.approves[stampId]?.containsKey(myId) == false } }
    }

    @Test
    fun missingStampAskedAsAFlowFails() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        // An anonymous ViewModel gives requestAsFlow a receiver with no screen behind it.
        val model = object : ViewModel() {}
        val error = runBlocking {
            // toList collects the flow to its end; runCatching keeps its failure, and
            // exceptionOrNull is null if the flow finished without one.
            withTimeout(15_000) { runCatching { model.requestAsFlow { HttpManager.dramalyApi.getStampDetail(987654321L) }.toList() }.exceptionOrNull() }
        }
        // The backend answers 800001 "stamp not found".
        assertEquals(800001, (error as? AppException)?.code)
        assertEquals("stamp not found", (error as AppException).msg)
    }
}
