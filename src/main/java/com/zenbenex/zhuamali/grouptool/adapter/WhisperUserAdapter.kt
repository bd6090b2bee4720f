/*
 * Lays out a horizontal strip of friend avatars in which the first and last positions are always
 * invisible spacers and every other position is a selectable friend. The spacer width is worked
 * out from the RecyclerView's measured width at bind time, and selection controls the avatar's
 * alpha, stroke and the name's selected state. The list has to carry placeholder entries at both
 * ends, because those positions never show their Friend.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemConversationWhisperBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.friend.bean.Friend

class WhisperUserAdapter : BaseMultiItemAdapter<Friend>() {

    /**
     * View-type ids handed to addItemType and returned by getItemViewType.
     */
    private var typeSpace: Int = 0
    private val typeItem: Int = 1

    init {
        addItemType(
            typeSpace,
            object : OnMultiItemAdapterListener<Friend, SpaceVH> {
                override fun onBind(holder: SpaceVH, position: Int, item: Friend?) {
                    // Width is half the list's measured width minus 33dp, and 15dp more for
                    // position 0. For example, at 1080px and 3x density the first spacer is
                    // 540-99-45=396px and the last is 540-99=441px. The value depends on the
                    // RecyclerView having been measured.
                    holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                        width =
                            (recyclerView.measuredWidth / 2 - 33.getDp() - (if (position == 0) 15.getDp() else 0))
                        // Height 1 keeps the spacer from adding visible height to the row.
                        height = 1
                    }
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SpaceVH {
                    return SpaceVH(Space(parent.context).also {
                        it.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    })
                }
            }
        )
        addItemType(
            typeItem,
            object : OnMultiItemAdapterListener<Friend, ItemVH> {
                override fun onBind(holder: ItemVH, position: Int, item: Friend?) {
                    // A null friend leaves the recycled row showing its previous content.
                    item ?: return
                    val ivProfile = holder.binding.ivProfile
                    val loader = Coil.imageLoader(ivProfile.context)
                    val request = ImageRequest.Builder(ivProfile.context).data(item.avatar).target(ivProfile)
                    // The default profile drawable replaces the avatar when the image fails to
                    // load.
                    request.error(R.drawable.icon_user_profile_default)
                    loader.enqueue(request.build())
                    holder.binding.tvName.text = item.nickname
                    // A selected friend gets full opacity, a selected name and a 2dp stroke; an
                    // unselected one gets 0.5 alpha and no stroke.
                    holder.binding.ivProfile.alpha = if (item.isSelected) 1f else 0.5f
                    holder.binding.tvName.isSelected = item.isSelected
                    holder.binding.ivProfile.strokeWidth =
                        (if (item.isSelected) 2f.getDp() else 0f)
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                    return ItemVH(
                        ItemConversationWhisperBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }
        )
    }

    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        // Position 0 and the last position are spacers, so a one-item list shows only a spacer and
        // a two-item list shows no friends.
        return if (position == 0) typeSpace else (if (position == list.size - 1) typeSpace else typeItem)
    }

    class ItemVH(val binding: ItemConversationWhisperBinding) : RecyclerView.ViewHolder(binding.root)

    class SpaceVH(view: View) : RecyclerView.ViewHolder(view)
}
