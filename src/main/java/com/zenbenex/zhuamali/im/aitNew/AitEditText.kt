/*
 * Keeps inserted mention texts in the edit text as coloured, tracked ranges and steers the cursor
 * and selection around them. insertText puts the display text at the cursor, colours it and stores
 * a FormatRangBean that holds the upload text. onSelectionChanged checks the stored ranges on
 * every cursor move. whenDelText removes ranges caught by an edit and assigns offset to ranges
 * that start at or after it. MentionInputConnection reads the shared mRangeManager and mIsSelected
 * through this view.
 */
package com.zenbenex.zhuamali.im.aitNew

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.aitNew.model.FormatRangBean
import com.zenbenex.zhuamali.im.aitNew.model.RangBean

class AitEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : AppCompatEditText(context,attrs,defStyleAttr){
    //保存已经插入的文本
    var mRangeManager: MutableList<FormatRangBean>?= mutableListOf()

    //是否已被选中
    private var mIsSelected:Boolean = false
    /**
     * Returns mIsSelected rather than the View's own selected state; onSelectionChanged clears it
     * when the selection end equals the end of a range that contains the selection.
     */
    override fun isSelected():Boolean{
        return mIsSelected
    }

    private var inputConnection :MentionInputConnection?=null

    /**
     * Setting the selection here raises this callback again, so the range checks run once more on
     * the adjusted selection.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val closestRange:RangBean? = getRangeOfClosestMentionString(selStart,selEnd)
        if (closestRange!=null&&closestRange.to == selEnd){
            mIsSelected=false
        }
        val nearbyRange:RangBean = getRangeOfNearbyMentionString(selStart,selEnd)?:return
        if (selStart==selEnd){
            // A collapsed cursor goes to the range's anchor position, but only when that position
            // is not past the text length.
            val newSelectEnd = nearbyRange.getAnchorPosition(selStart)
            val editTextLength = text?.length.orDefault()
            if (newSelectEnd<=editTextLength){
                setSelection(newSelectEnd)
            }
            return
        }

        // Both checks use the original selStart and selEnd, so when both apply, the second
        // setSelection call keeps the original end.
        if (selEnd<nearbyRange.to){
            setSelection(selStart,nearbyRange.to)
        }
        if (selStart>nearbyRange.from){
            setSelection(nearbyRange.from,selEnd)
        }
    }

    /**
     * Returns the first stored range whose contains check passes; null when nothing matches or
     * mRangeManager is null.
     */
    fun getRangeOfClosestMentionString(monitorStart:Int,monitorEnd:Int):RangBean?{
        return mRangeManager?.firstOrNull {
            it.contains(monitorStart,monitorEnd)
        }
    }


    /**
     * 光标可能处在两个文本之间，中间夹了个空格或者其他特殊字符，应该往前移动
     */
    fun getRangeOfNearbyMentionString(monitorStart:Int,monitorEnd:Int):RangBean?{
        //监听到的下标只可能就是有来有回光标所在位置对应的下标
        return mRangeManager?.firstOrNull {
            it.isWrappedBy(monitorStart,monitorEnd)
        }
    }

    //上传每个@that 用户需要用到的文本
    fun getUploadUser():MutableList<String>{
        // Upload texts come out in insertion order; the list is empty when there are no ranges or
        // no manager.
        val uploadUserList = mutableListOf<String>()
        mRangeManager?.forEach {
            uploadUserList.add(it.uploadFormatText)
        }
        return uploadUserList
    }

    //监听输入框删除回调 string 需要删除文本
    private var onDelete: ((String) -> Unit)?=null

    fun onAitDeleteListener(onDelete: (String) -> Unit){
        this.onDelete = onDelete
    }

    fun addText(content:CharSequence){
        // Appends at the end without adding a range entry, so the appended content is not tracked
        // as a mention.
        getText()?.insert(text?.length.orDefault(),content)
    }

    fun insertText(insertData: InsertData?){
        val insertData = insertData?:return
        val sText = insertData.showText()
        val fText = insertData.uploadFormatText()
        val color = insertData.color()

        val text = getText()
        val start = getSelectionStart()
        // The end is derived from the display text length; for example, cursor 3 and "@Tom" give
        // the range 3..7.
        val end = start+sText.length
        text?.insert(start,sText)
        //设置插入文本的颜色
        text?.setSpan(ForegroundColorSpan(color),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // This method does not itself shift any stored range that lies after the cursor.
        val rangeBean = FormatRangBean(start,end)
        rangeBean.uploadFormatText = fText
        rangeBean.showName = insertData.showText()
        mRangeManager?.add(rangeBean)
    }

    //如果当前选择的范围处于已经存在的对应的两个下标范围的话，需要通过MentionInputConnection特殊处理
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Each call wraps a new connection from the superclass and replaces the stored one.
        inputConnection = MentionInputConnection(super.onCreateInputConnection(outAttrs),true,this@AitEditText)
        return inputConnection as MentionInputConnection
    }

    /**
     * 文本变动后移除被删除的范围，并平移其后的范围
     */
    fun whenDelText(changeStart:Int,changeEnd:Int,offset:Int){
        // Iterator removal lets ranges be dropped during the scan without a
        // ConcurrentModificationException.
        val iterator = mRangeManager?.iterator()?:return
        while (iterator.hasNext()){
            val item = iterator.next()
            if (item.isWrapped(changeStart,changeEnd)){//删除移除
                iterator.remove()
                // The listener receives the removed range's upload text.
                onDelete?.invoke(item.uploadFormatText)
            }else if (item.from>=changeEnd){//插入或者删除，需要修改其后的范围
                item.offset = offset
            }
        }
    }

    fun whenDelAitUser(aitUser: String?){
        aitUser?:return
        val item = mRangeManager?.firstOrNull {
            it.uploadFormatText==aitUser
        }?:return
        // Only the first entry with matching upload text is used, and the entry is not removed
        // from mRangeManager here.
        text?.delete(item.from,item.to)
    }
}
