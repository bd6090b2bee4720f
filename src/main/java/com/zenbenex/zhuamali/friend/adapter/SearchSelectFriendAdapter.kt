/*
 * Shows a searchable friend list in which each row is either a friend entry or a "no result"
 * placeholder, picked from each item's type field. The host sets the search text and the hide
 * flag. The friend binder reads both whenever it binds a row, so changes appear only after rows
 * are bound again. Matched text in names and drama ids is colored by walking through every
 * occurrence of the search text.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemSearchSelectFriendBinding
import com.zenbenex.zhuamali.databinding.ItemSearchSelectNoFindBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.friend.bean.Friend

class SearchSelectFriendAdapter(/**是否显示选中按钮*/ var showSelected: Boolean = true) :
    BaseMultiItemAdapter<Friend>() {

    /**
     * Empty means no highlighting. It is changed only through setMatchString.
     */
    private var matchString = ""//匹配的搜索内容

    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_NO_FIND = 4
    }

    /**
     * When true, both id views are gone. When false, their visibility follows each friend's
     * isFriendLocal.
     */
    private var isHide: Boolean = false

    /**
     * Colors each non-overlapping, case-sensitive occurrence of matchString in text. Example: text
     * "abab" with match "ab" gives spans 0..2 and 2..4, because each search resumes at the
     * previous endIndex.
     */
    private fun setTextAndMatch(textView: TextView, text: String, matchString: String) {
        // indexOf with an empty string returns the start index again, so the loop would never
        // advance; that case is handled here first.
        if (matchString.isEmpty()) {
            textView.text = text
            return
        }
        val spannableString = SpannableString(text)

        var startIndex = text.indexOf(matchString, 0)
        while (startIndex >= 0) {
            val endIndex = startIndex + matchString.length
            // A new span is made for each match, since setting the same span object again would
            // move it rather than add a second range.
            val foregroundColorSpan = ForegroundColorSpan(getColor(R.color.color_b1ff01))
            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex = text.indexOf(matchString, endIndex)
        }
        textView.text = spannableString
    }
    init {
        addItemType(
            ITEM_TYPE,
            object : OnMultiItemAdapterListener<Friend, ItemVH> {
                @SuppressLint("SetTextI18n")
                override fun onBind(
                    holder: ItemVH,
                    position: Int,
                    item: Friend?
                ) {
                    // A null item leaves the row as it is.
                    val item = item?:return
                    // The image already in the view is used as the placeholder while the new
                    // avatar loads.
                    holder.binding.ivUserIcon.load(item.showAvatar) {
                        placeholder(holder.binding.ivUserIcon.drawable)
                    }
                    // With a note name the row reads "note(nickname)", and matches in either part
                    // are highlighted.
                    if (item.noteName.isNotNullOrEmpty()) {
                        setTextAndMatch(holder.binding.tvName,"${item.noteName}(${item.nickname})",matchString)
                    } else {
                        setTextAndMatch(holder.binding.tvName,item.nickname ?: "",matchString)
                    }
                    setTextAndMatch(holder.binding.tvDramaId,item.dramaId.toString(),matchString)
                    holder.binding.ivSelected.isVisible = showSelected

                    if (isHide){
                        holder.binding.tvDramaId.makeGone()
                        holder.binding.tvId.makeGone()
                    }else{
                        holder.binding.tvId.isVisible = item.isFriendLocal
                        holder.binding.tvDramaId.isVisible = item.isFriendLocal

                        setTextAndMatch(holder.binding.tvDramaId,item.dramaId.toString(),matchString)
                    }

                    // Already-added friends show the status label, are dimmed and hide the
                    // selection icon. Other friends show the icon only when showSelected is true,
                    // and the icon reflects isSelected.
                    holder.binding.tvStatus.isVisible = item.isAdd
                    holder.binding.ivSelected.isVisible =
                        !item.isAdd && showSelected
                    if (item.isAdd) {
                        holder.binding.root.alpha = 0.6f
                    } else {
                        // Rows are reused, so the full alpha must be restored after a row was
                        // dimmed for an added friend.
                        holder.binding.root.alpha = 1f
                        if (item.isSelected) holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                        else holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                    }
                }

                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): ItemVH {
                    return ItemVH(
                        ItemSearchSelectFriendBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }
            }).addItemType(ITEM_NO_FIND, object : OnMultiItemAdapterListener<Friend, NoFindVH> {
            // The placeholder row has no item data to bind.
            override fun onBind(holder: NoFindVH, position: Int, item: Friend?) {}

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoFindVH {
                return NoFindVH(
                    ItemSearchSelectNoFindBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }
        })
    }

    class ItemVH(val binding: ItemSearchSelectFriendBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NoFindVH(binding: ItemSearchSelectNoFindBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only a type equal to ITEM_NO_FIND picks the placeholder. Every other value maps to the
     * friend row.
     */
    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        return when (list[position].type) {
            ITEM_NO_FIND -> ITEM_NO_FIND
            else -> ITEM_TYPE
        }
    }
    /**
     * Does not refresh any rows itself. The caller must trigger a rebind for the change to show.
     */
    fun isHide(isHide: Boolean) {
        this.isHide = isHide
    }

    /**
     * Takes effect on the next bind of each row, as with isHide.
     */
    fun setMatchString(matchString: String) {
        this.matchString = matchString
    }
}
