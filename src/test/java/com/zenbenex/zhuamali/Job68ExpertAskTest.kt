package com.zenbenex.zhuamali

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.adapter.ChatToolsInputAdapter
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.ExpertAskActivity
import com.zenbenex.zhuamali.grouptool.QuestionSelectActivity
import com.zenbenex.zhuamali.grouptool.bean.ExpertHistoryBean
import com.zenbenex.zhuamali.grouptool.fragment.ExpertHistoryFragment
import com.zenbenex.zhuamali.grouptool.widget.ExpertHistoryView
import dramaly.backend.BackendServer
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 68: the expert tool of a chat opens the expert's page; asking picks a question, a 3 s hold draws the lot
 * (expertAsk), and the page's history shows the question and the answer drawn.
 */
@RunWith(RobolectricTestRunner::class)
class Job68ExpertAskTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun holdToDrawTheExpertsLot() {
        val p = TestChat.pals()
        // This is the only shortcut the test turns on, so once the tools list fills, its row 0 is
        // the expert tool.
        TestLogin.call(p.myToken, "POST", "dramaly/conver/activity/shortcut", """{"conver_id":"${p.pal}","conver_type":1,"activity_type":"expert","status":1}""")
        val home = TestChat.home()
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE)
        val input = chat.chat().viewBind.inputView
        // The tools list is looked for only among the direct children of fl_top_container and is
        // chosen by its adapter type.
        val tools = input.findViewById<ViewGroup>(R.id.fl_top_container).children.filterIsInstance<RecyclerView>().first { it.adapter is ChatToolsInputAdapter }
        TestHost.waitUntil("the expert tool") { tools.adapter!!.itemCount > 0 }
        TestViews.row(tools, 0).performClick()

        // The expert page is built from the intent that the tap in the chat started.
        val expert = Robolectric.buildActivity(ExpertActivity::class.java, TestHost.started(chat.get(), "the expert page")).setup().get()
        TestHost.waitUntil("the history") { expert.supportFragmentManager.fragments.any { it is ExpertHistoryFragment } }
        val page = expert.supportFragmentManager.fragments.filterIsInstance<ExpertHistoryFragment>().single().requireView()
        // A disabled view ignores clicks, so the tap waits until ll_ask is enabled.
        TestHost.waitUntil("the ask button") { page.findViewById<View>(R.id.ll_ask).isEnabled }
        TestViews.tap(page.findViewById(R.id.ll_ask))

        val question = Robolectric.buildActivity(QuestionSelectActivity::class.java, shadowOf(expert).nextStartedActivity).setup().get()
        // A non-empty title means the question has loaded; its text is later matched against the
        // picker items to find the asked question's resource id.
        TestHost.waitUntil("the questions") { question.viewBind.tvTitle.text.isNotEmpty() }
        val asked = question.viewBind.tvTitle.text.toString()
        TestViews.tap(question.viewBind.tvAskThis)

        val ask = Robolectric.buildActivity(ExpertAskActivity::class.java, shadowOf(question).nextStartedActivity).setup().get()
        // Hands the ask window status-bar insets before the hold starts, as the system would on a
        // device.
        statusBar(ask)
        ask.viewBind.root.performLongClick()
        // Advances the paused main looper by 3.5 s, past the 3 s hold, so the hold's timed work
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        TestHost.waitUntil("the lot drawn") { BackendServer.state.talks.isNotEmpty() }
        TestHost.waitUntil("the answer on the expert page") { ask.isFinishing && question.isFinishing }
        // The one talk holds one round: element 0 carries the question's resource id and element 1
        // the answer that was drawn.
        val round = BackendServer.state.talks.values.single().single().asJsonArray
        val history = page.findViewById<ExpertHistoryView>(R.id.ll_expert_history)
        TestHost.waitUntil("the answer in the history") { history.dataList.any { it.content == round[1].asJsonObject["content"].asString } }
        // The question asked is the one picked; the answer is the lot the backend drew.
        assertEquals(question.expertMaterialBean!!.expertResources!!.txtAskV!!.single { it.pickerItemText == asked }.resourceId,
            round[0].asJsonObject["content"].asString)
    }

    @Test
    fun historyWithNoUsersStillOpensTheQuestions() {
        TestHost.start()
        TestLogin.login()
        // A history whose user list is present but empty: the page opens without the owner's avatar.
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionSelectActivity::class.java)
            .putExtra("history_key", ExpertHistoryBean(showUsers = emptyList()))
        // Building through setup() runs onCreate with the empty list; the screen finishing itself
        // would fail the check below.
        val question = Robolectric.buildActivity(QuestionSelectActivity::class.java, intent).setup().get()
        assertFalse(question.isFinishing)
    }

    /** The device's status bar, which the window of a Robolectric activity only gets once the system hands it insets. */
    private fun statusBar(activity: Activity) {
        // A 60 px top inset. It is also set as the inset ignoring visibility, so both ways of
        // querying status-bar insets report it.
        val bar = Insets.of(0, 60, 0, 0)
        activity.window.decorView.dispatchApplyWindowInsets(WindowInsets.Builder()
            .setInsets(WindowInsets.Type.statusBars(), bar).setInsetsIgnoringVisibility(WindowInsets.Type.statusBars(), bar).build())
    }
}
