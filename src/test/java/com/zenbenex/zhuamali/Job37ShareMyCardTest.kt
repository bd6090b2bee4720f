package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.zenbenex.zhuamali.friend.view.MyCardShareActivity
import dramaly.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 37: "share my card" asks the backend for the user's share link, shows the cards with its QR code, and
 * "more" saves the card's picture and offers it to the system share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class Job37ShareMyCardTest {

    @Test
    fun cardWithQrCodeSharedAsPicture() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val card = Robolectric.buildActivity(MyCardShareActivity::class.java).setup().get()
        TestHost.waitUntil("the share link") {
            synchronized(BackendServer.state) { BackendServer.state.shares.values.any { it["share_type"].asString == "user" && it["inviter"].asLong == me.userInfo!!.id!!.toLong() } }
        }
        TestHost.waitUntil("the card's QR code") { card.findViewById<ImageView>(R.id.iv_qrcode)?.drawable != null }

        shadowOf(card.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        card.findViewById<View>(R.id.ll_save_more).performClick()
        TestViews.assertSharesImage(card)
    }
}
