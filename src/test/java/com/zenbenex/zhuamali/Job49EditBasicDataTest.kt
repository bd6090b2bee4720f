/*
 * Edits profile fields by going from MyDataActivity to InfoActivity against the in-process
 * backend. Each test taps a row on the data page, builds InfoActivity from the recorded intent,
 * picks or types a value, and taps the title bar's right text to save. It then waits for the page
 * to finish before reading the user's append map at the backend. The gender test also waits on the
 * stored profile, the data page's text and the toast. The third test recreates InfoActivity before
 * choosing, so the choice is made on the rebuilt page.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InfoActivity
import com.zenbenex.zhuamali.setting.view.MyDataActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 49: "my data" leads to the gender page; the choice is saved at the backend (editUserData), the refreshed
 * profile is stored, and "my data" shows the new gender. The school page suggests names from the bundled list.
 */
@RunWith(RobolectricTestRunner::class)
class Job49EditBasicDataTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun genderIsSavedAndShown() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login()).userInfo!!
        val data = Robolectric.buildActivity(MyDataActivity::class.java).setup().get()
        TestViews.tap(data.viewBind.genderLayout)
        val open = shadowOf(data).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, open.component?.className)

        val info = Robolectric.buildActivity(InfoActivity::class.java, open).setup().get()
        // Idling the main looper lets the newly built page run its posted setup before its views
        // are read or tapped.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(data.getString(R.string.setting_gender), info.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        TestViews.tap(info.findViewById(R.id.rb_1)) // the second choice: female
        TestViews.tap(info.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the page to close") { info.isFinishing }
        // The backend keeps gender in the user's append JSON, and choosing the second option
        // stores 2 there.
        assertEquals(2L, synchronized(BackendServer.state) { BackendServer.state.users[me.id!!.toLong()]!!.append!!["gender"].asLong })
        TestHost.waitUntil("the stored profile") { UserInfoManager.userInfo?.appendInfo?.gender == 2 }
        // The data page is expected to refresh its own text after the edit page closes, without
        // the test rebuilding it.
        TestHost.waitUntil("my data's gender") { data.viewBind.genderText.text.toString() == data.getString(R.string.female) }
        TestHost.waitUntil("the toast") { TestViews.toast() == data.getString(R.string.setting_success) }
    }

    @Test
    fun schoolPickedFromListIsSaved() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login()).userInfo!!
        val data = Robolectric.buildActivity(MyDataActivity::class.java).setup().get()
        TestViews.tap(data.viewBind.schoolLayout)
        val info = Robolectric.buildActivity(InfoActivity::class.java, shadowOf(data).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The typed text filters the bundled school names into the suggestion list.
        info.findViewById<android.widget.EditText>(R.id.et_name).setText("大学")
        val list = info.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        // The wait asks for more than one row rather than more than zero, so that position 1,
        // tapped below, exists.
        TestHost.waitUntil("the suggestions") { (list.adapter?.itemCount ?: 0) > 1 }
        TestViews.tap(TestViews.row(list, 1))
        val picked = info.findViewById<android.widget.EditText>(R.id.et_name).text.toString()
        // The picked name must be a real suggestion: it ends in the typed text but is not equal to
        // it.
        assertEquals(true, picked.endsWith("大学") && picked != "大学")
        TestViews.tap(info.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the page to close") { info.isFinishing }
        assertEquals(picked, synchronized(BackendServer.state) { BackendServer.state.users[me.id!!.toLong()]!!.append!!["school"].asString })
    }

    @Test
    fun genderIsSavedAfterRotation() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login()).userInfo!!
        val data = Robolectric.buildActivity(MyDataActivity::class.java).setup().get()
        TestViews.tap(data.viewBind.genderLayout)
        // recreate runs between setup and the taps, so the choice is made on the rebuilt instance
        // that get() returns.
        val info = Robolectric.buildActivity(InfoActivity::class.java, shadowOf(data).nextStartedActivity).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        TestViews.tap(info.findViewById(R.id.rb_1)) // the second choice: female
        TestViews.tap(info.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the page to close") { info.isFinishing }
        // This is the same stored value as in the first test, which shows that the rebuilt page
        // still saves.
        assertEquals(2L, synchronized(BackendServer.state) { BackendServer.state.users[me.id!!.toLong()]!!.append!!["gender"].asLong })
    }
}
