/*
 * Lets backspace remove a tracked mention in AitEditText in one step. A single-character
 * deleteSurroundingText is turned into DEL key events, so soft-keyboard deletes also reach
 * sendKeyEvent. There, a DEL press inside a range found by getRangeOfClosestMentionString deletes
 * the whole range. Normal key handling runs instead when no range is found, when the cursor sits
 * at the range start, or when isSelected is true.
 */
package com.zenbenex.zhuamali.im.aitNew

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orDefault

class MentionInputConnection(target: InputConnection?, mutable: Boolean,private val mEditText:AitEditText): InputConnectionWrapper(target, mutable) {

    //单个字符的删除转为退格键事件处理
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        // Only (1,0) is converted; (2,0) or (1,1) go to the wrapped connection. Because of &&, the
        // up event is sent only if the down event returned true.
        return if (beforeLength==1&&afterLength==0){
            sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL))&&sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }else super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        if(event.action==KeyEvent.ACTION_DOWN&&event.keyCode==KeyEvent.KEYCODE_DEL){
            // Without a range list, the key passes through unchanged.
            mEditText.mRangeManager?:return super.sendKeyEvent(event)
            val selectionStart = mEditText.selectionStart
            val selectionEnd = mEditText.selectionEnd
            //获取当前光标下标选中的item块
            val closestRange = mEditText.getRangeOfClosestMentionString(selectionStart,selectionEnd)
            if (closestRange==null){
                //没有块的话，说明就是一个字符，直接删除
                mEditText.setSelected(false)
                return super.sendKeyEvent(event)
            }
            //有块且尚未选中、光标不在块的起点时，自行删除整个块
            if (mEditText.isSelected||selectionStart==closestRange.from){
                //光标点击到范围背后了
                mEditText.setSelected(false)
                return super.sendKeyEvent(event)
            }else{//删除下标在影响范围内，需要自行删除
                mEditText.setSelected(true)
                // offset is set to -1 only when the range end is past the text length and the text
                // is not empty; delete then reads from and to after that assignment.
                if (closestRange.to>mEditText.text?.length.orDefault()&&mEditText.text.isNotNullOrEmpty()){
                    //范围超出文本长度时修正偏移
                    closestRange.offset = -1
                }
                mEditText.text?.delete(closestRange.from,closestRange.to)
                // Returning true consumes the key press, so the wrapped connection never receives
                // it.
                return true
            }
        }else
            return super.sendKeyEvent(event)
    }
}
