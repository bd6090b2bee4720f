/*
 * Opens a hidden developer screen after ten quick taps and a password. handleTenClick counts taps
 * that come less than five seconds apart. On the tenth tap it shows a dialog over the top
 * activity. The dialog's confirm button checks the input with getDeveloperPassword against the day
 * of month taken from the server time.
 */
package com.zenbenex.zhuamali.helper

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.DeveloperActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

//负责处理连续点击10次后的事件
class DeveloperHelper {

    /**
     * Zero makes the very first tap look like a long gap, so the count starts at 1.
     */
    private var lastClickTime: Long = 0
    private var clickCount: Int = 0

    /**
     * 获取开发者密码
     */
    private fun getDeveloperPassword(inputPwd: String): Boolean{
        //服务器时间
        val serviceTime = DramalyConfigsManager.serviceTime
        // A server time of zero means no password is accepted.
        if (serviceTime != 0L){
            val date = Date(serviceTime)
            //当月日期（两位）
            val sdf = SimpleDateFormat("dd")
            // SimpleDateFormat uses the device's default time zone; on the 7th, formattedTime is
            // "07".
            val formattedTime = sdf.format(date)
            //a stands for password
            val a = "DEV_PWD_PREFIX" + formattedTime
            if (inputPwd == a){
                return true
            }else{
                //b stands for password
                val b = decrypt(inputPwd, formattedTime)
                // Otherwise the input must be Base64 AES cipher text that decrypts to the package
                // name plus the day. A failed decrypt returns the prefix form, which never matches
                // here.
                if (b == "com.zenbenex.zhuamali$formattedTime"){
                    return true
                }
            }
        }
        return false
    }

    fun decrypt(input: String, dd: String): String {
        try {
            val key = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
            val secretKey = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(input))
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any decode or cipher error is caught and yields the prefix plus dd instead of
            // throwing.
            return "DEV_PWD_PREFIX$dd"
        }
    }

    //连点10次（每次间隔小于5s）后事件
    fun handleTenClick() {
        val currentTime = System.currentTimeMillis()
        val timeDifference = currentTime - lastClickTime
        // Taps one second apart count 1 to 10, while a six-second pause restarts the count at 1.
        if (timeDifference < 5000) {
            clickCount++
            AppStateObservable.topActivity?.let { activity->
                if (clickCount == 10) {
                    val dialog = Dialog(activity)
                    dialog.setContentView(R.layout.dialog_developer_layout)

                    // 获取 EditText 和 Button 引用
                    val editText = dialog.findViewById<EditText>(R.id.edit_text)
                    val confirmButton = dialog.findViewById<Button>(R.id.confirm_button)

                    // 设置确定按钮的点击监听器
                    confirmButton.setOnClickListener {
                        if (getDeveloperPassword(editText.text.toString())) {
                            DeveloperActivity.start(activity)
                        } else{
                            ToastUtils.show("wrong password")
                        }
                        dialog.dismiss()
                    }
                    dialog.show()
                    clickCount = 0
                }
            }
        } else {
            clickCount = 1
        }
        // The gap is measured from tap to tap, not from the start of the run.
        lastClickTime = currentTime
    }
}
