/*
 * A ViewHolder that keeps its binding and passes every query and action to the adapter stored in
 * it. Until that adapter is set, the getters return null and the checks fall back to fixed
 * defaults.
 */
package com.zenbenex.zhuamali.im.provider

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.orTrue
import com.zenbenex.zhuamali.im.BaseImAdapter
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.ImUserBean
import kotlinx.coroutines.CoroutineScope

class MessageVH<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    var adapter: BaseImAdapter? = null

    /**
     * Read on each access, so it follows changes to adapter.
     */
    val recyclerView: RecyclerView? get() = adapter?.recyclerView
    val scope: CoroutineScope? get() = adapter?.scope

    suspend fun getUsr(userId: Long?): ImUserBean? = adapter?.getUsr(userId)
    fun isOwner(userId: Long?): Boolean {
        // A null or negative id gives false without asking the adapter, for example -1.
        return orFalse(userId?.takeIf { it >= 0 }?.let { adapter?.isOwner(it) })
    }

    /**
     * Defaults to false when no adapter is set.
     */
    fun isLeftAndRightStyle() = orFalse(adapter?.isLeftAndRightStyle())

    fun onAudioClick(item: UiMessage) {
        adapter?.onAudioClick(item)
    }

    /**
     * Defaults to true when no adapter is set.
     */
    fun hasItemAnimation() = orTrue(adapter?.hasItemAnimation())

    fun handleBindAnimation(restart: Boolean) {
        adapter?.handleBindAnimation(binding.root, restart)
    }
}
