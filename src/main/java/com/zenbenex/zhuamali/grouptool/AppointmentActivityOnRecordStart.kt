/*
 * Puts the voice input UI into recording mode. The hint changes to release-to-send, the input
 * background changes, the cancel label and icon are shown with an animated GIF, and the idle voice
 * label is hidden.
 */
package com.zenbenex.zhuamali.grouptool

import coil.imageLoader
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible

 private fun AppointmentActivity.onRecordStart() {
     with(viewBind) {
         tvVoiceCancel.text = getString(R.string.release_send)
         vInput.setBackgroundResource(R.drawable.bg_ffffff_30_50)
         icVoiceCancel.apply {
             makeVisible(tvVoiceCancel)
             makeVisible(icVoiceCancel)
             // The GIF is read from the app's assets through Coil's image loader for this context.
             val imgUri = "file:///android_asset/gif/ic_voice_g.gif"
             val imageLoader = context.imageLoader
             load(imgUri, imageLoader)
         }
         makeGone(tvVoice)
     }
}
