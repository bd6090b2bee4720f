package com.zenbenex.zhuamali.grouptool

import androidx.fragment.app.e_2
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible

 private fun AppointmentActivity.onRecordStart() {
     with(viewBind) {
         // Switches the prompt to the release-to-send state while recording.
         A.text = getString(R.string.release_send)
         C.setBackgroundResource(R.drawable.bg_ffffff_30_50)
         b.apply {
             makeVisible(A)
             makeVisible(b)
             // The android_asset URI reads the gif bundled in the app's assets.
             val imgUri = "file:///android_asset/gif/ic_voice_g.gif"
             val imageLoader = e_2.n(this, "icVoiceCancel")
             e_2.E(ImageRequest.Builder(context), imgUri, this, imageLoader)
         }
         makeGone(z)
     }
}
