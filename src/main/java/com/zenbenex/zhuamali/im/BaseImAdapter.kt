/*
 * Base multi-type chat list adapter in which each provider contributes one item type.
 * getItemViewType maps a UiMessage to a provider through its objectName. View holders that are
 * MessageVH get a back-reference to this adapter on create and bind, and lose it on recycle.
 * Subclasses supply providers, user lookup through getUsr, and hooks for layout style, ownership,
 * animation and audio clicks.
 */
package com.zenbenex.zhuamali.im

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.bean.ImUserBean
import com.zenbenex.zhuamali.im.provider.AMessageVHProvider
import com.zenbenex.zhuamali.im.provider.MessageVH
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class BaseImAdapter : BaseMultiItemAdapter<UiMessage>(), IItemAnimation {
    open val providers: List<AMessageVHProvider<*, *>> = listOf()
    /**
     * Starts at -1 before any position is stored.
     */
    var lastPlayPosition = -1 //上次语音播放的位置
    /**
     * Created only on first access.
     */
    val scope: CoroutineScope by lazy {
        MainScope()
    }

    abstract suspend fun getUsr(userId: Long?): ImUserBean?

    init {
        initItems()
    }

    open fun isLeftAndRightStyle() = false

    private fun initItems() {
        providers.forEach {
            addItemType(it.type, it.createBaseAdapterListener())
        }
    }

    override fun getItemViewType(position: Int, list: List<UiMessage>): Int {
        val item = list[position]
        val binarySearchProvider =
            binarySearchProvider(item.objectName, providers)
        // When no provider matches, the type falls back to whatever orDefault yields for null.
        return binarySearchProvider?.type.orDefault()
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(context, parent, viewType).apply {
            (this as? MessageVH<*>)?.adapter = this@BaseImAdapter
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? MessageVH<*>)?.adapter = null
    }

    open fun onAudioClick(item: UiMessage) {
    }

    open fun hasItemAnimation() = true

    open fun isOwner(userId: Long) = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: UiMessage?) {
        (holder as? MessageVH<*>)?.adapter = this
        super.onBindViewHolder(holder, position, item)
    }
}
