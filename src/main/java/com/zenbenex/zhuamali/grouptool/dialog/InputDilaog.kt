/*
 * A text-input dialog that opens with the given text and returns whatever the field holds when it
 * closes. Every route that dismisses it runs the dismiss listener, which passes the text to
 * callback. Those routes are a touch on the placeholder area, a tap outside, or the placeholder's
 * bottom moving down by more than 100 px. The back and finish icons only invoke their lambdas and
 * do not close the dialog themselves. A counter shows the current length over 100.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener

class InputDilaog (val activity:Activity,val themeResId: Int,val text:String,val callback: (String) -> Unit,val back: () -> Unit,val finish: () -> Unit) :
    Dialog(activity, themeResId) {
    /**
     * Stays null until onCreate runs, which the first show() triggers.
     */
    private var etInput: EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These window flags let the content lay out under the status bar while the window itself
        // paints the system bar backgrounds.
        window?.apply {
            // 清除半透明状态栏和导航栏标志
            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            // 布局延伸到状态栏下方
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            )
            // 由窗口绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        setContentView(R.layout.dialog_image_edit_input)
        etInput = findViewById(R.id.et_add_photo_bottom_edit)
        etInput?.setText(text)
        findViewById<View>(R.id.layout_placeHolder).addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if(oldBottom == 0) return@addOnLayoutChangeListener
            // For example, moving the bottom from 1200 to 1900 gives 700, which is over 100, so
            // the dialog closes.
            if (bottom - oldBottom > 100 ){
                dismiss()
            }
        }
        val tvCount = findViewById<TextView>(R.id.tv_add_photo_bottom_edit_count)
        findViewById<View>(R.id.layout_placeHolder).setOnTouchListener { v, event ->
            dismiss()
            // The touch dismisses the dialog but returns false, so the event is not marked as
            // consumed.
            false
        }
        findViewById<View>(R.id.ivFinish).setOnSafeClickListener {
            finish.invoke()
        }
        findViewById<View>(R.id.ivBack).setOnSafeClickListener {
            back.invoke()
        }

        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 在这里处理EditText中文本更改后的逻辑
                tvCount.setText("${s?.length}/100")
            }
        })
        setCanceledOnTouchOutside(true)
        setOnDismissListener {
            // Because this runs on every dismissal, the caller gets the text whether the dialog
            // closed by a touch, a layout change or a tap outside.
            callback.invoke(etInput?.text.toString())
        }
    }

    override fun show() {
        super.show()
        // super.show() runs onCreate on first display, so the field exists by the time focus is
        // requested here.
        etInput?.requestFocus()
    }

}
