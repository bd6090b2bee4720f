/*
 * Lists school names in a RecyclerView and colours every occurrence of the current search query
 * inside each name. setQuery only stores the query, and onBind reads it at bind time. Rows that
 * are already bound keep their old colouring until the list rebinds them. Every item maps to the
 * single school view type.
 */
package com.zenbenex.zhuamali.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutSchoolItemBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.setting.bean.SchoolItem

class SchoolAdapter : BaseMultiItemAdapter<SchoolItem>()  {
    /**
     * A null or empty value makes onBind show names as plain text.
     */
    private var query:String?=null

    companion object {
        const val ITEM_TYPE_SCHOOL = 1
    }

    init {
        addItemType(
            ITEM_TYPE_SCHOOL,
            object : OnMultiItemAdapterListener<SchoolItem, SystemVH> {
                @SuppressLint("SuspiciousIndentation")
                override fun onBind(holder: SystemVH, position: Int, item: SchoolItem?) {
                    val fullText = item?.name?:""
                    // The search is case-sensitive, and matches never overlap because each search
                    // resumes at the previous match's end. For example, query "an" in "Banana"
                    // matches at 1 and then at 3, giving coloured ranges [1,3) and [3,5), and the
                    // search from 5 finds nothing.
                    if (query!=null&&query!!.isNotEmpty()){
                        val spannable = SpannableString(fullText)
                        var startIndex = fullText.indexOf(query!!)
                        while (startIndex >= 0) {
                            val endIndex = startIndex + query!!.length
                            // With exclusive-exclusive flags, text later inserted at either edge
                            // of a match does not pick up the colour.
                            spannable.setSpan(
                                ForegroundColorSpan(getColor(R.color.color_e0e0e0)),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // If the search resumed at startIndex instead of endIndex, the loop
                            // would find the same match again and never end.
                            startIndex = fullText.indexOf(query!!, endIndex)
                         }
                        holder.viewBinding.tvSchoolName.text=spannable
                    }else{
                        holder.viewBinding.tvSchoolName.text=fullText
                    }


                }
                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): SystemVH {
                    val viewBinding =
                        LayoutSchoolItemBinding.inflate(LayoutInflater.from(context),parent,false)
                    return SystemVH(viewBinding)
                }
            }
    ).onItemViewType { position, list ->
        return@onItemViewType convertType(list[position].name)
    }

    }

    /**
     * The name is ignored, and every row gets ITEM_TYPE_SCHOOL.
     */
    private fun convertType(name: String?): Int {
        return ITEM_TYPE_SCHOOL
    }

    private fun highlightText(query: String) {

    }
    /**
     * Does not notify the adapter, so the caller has to trigger a rebind for the new highlighting
     * to appear.
     */
    fun setQuery(query:String?){
       this.query =query
    }

    class SystemVH(val viewBinding: LayoutSchoolItemBinding): RecyclerView.ViewHolder(viewBinding.root)


}
