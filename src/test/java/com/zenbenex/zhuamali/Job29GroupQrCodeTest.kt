package com.zenbenex.zhuamali

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.fragment.GroupQrcodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Job 29: "group QR code" on the group's settings page asks the backend for the group's share link and shows it as
 * a QR code with the group's name; the picture is saved to the album and offered to the system share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Job29GroupQrCodeTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun qrCodeOfGroupLinkSavedAndShared() {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val (detail, settings) = TestChat.ownerSettings(TestChat.home(), groupId)
        TestViews.tap(TestViews.row(settings.viewBind.rvSettings, 1))
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(GroupQrcodeFragment::class.java, intent.getSerializableExtra("fragmentClazz"))

        val page = Robolectric.buildActivity(GroupCommonActivity::class.java, intent).setup().get()
        val qr = page.findViewById<ImageView>(R.id.iv_qrcode)
        TestHost.waitUntil("the QR code") { qr.drawable is BitmapDrawable }
        assertEquals("[Team]", page.findViewById<TextView>(R.id.tv_name).text.toString())
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The code holds the group's invitation: the backend knows it as this group's, sent by me.
        val invite = TestLogin.call(p.palToken, "GET", "dramaly/user/invite/group?short=" + Uri.parse(link).getQueryParameter("short"))!!.asJsonObject
        assertEquals(groupId to p.myId, invite["conv_id"].asString to invite["inviter"].asJsonObject["user_id"].asString)

        shadowOf(page.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestViews.tap(page.findViewById(R.id.ll_save_locale))
        TestHost.waitUntil("saved") { TestViews.toast() == page.getString(R.string.saved_to_system_album) }
        TestViews.tap(page.findViewById(R.id.ll_save_more))
        TestViews.assertSharesImage(page)
    }
}
