package com.zenbenex.zhuamali

import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.activity.TestDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 91: the test page (TestDetailActivity), which nothing in the app opens, starts from its manifest entry and
 * shows its empty activity_test_detail layout.
 */
@RunWith(RobolectricTestRunner::class)
class Job91TestPageTest {
    @After fun settle() = TestHost.settle()

    @Test
    fun testPageOpensWithItsEmptyLayout() {
        TestHost.start()
        val page = Robolectric.buildActivity(TestDetailActivity::class.java).setup().get()
        val content = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(content is FrameLayout)
        assertEquals(0, (content as ViewGroup).childCount)
    }
}
