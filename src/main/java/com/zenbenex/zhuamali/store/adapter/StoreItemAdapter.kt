/*
 * Binds each Resource to a row inflated from item_store_item_layout, loading the item's icon URL
 * into that row's iv_content image through Coil's shared image loader.
 */
package com.zenbenex.zhuamali.store.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import coil.Coil
import coil.request.ImageRequest

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.store.bean.Resource

class StoreItemAdapter : BaseQuickAdapter<Resource, QuickViewHolder>() {
	override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Resource?) {
		val imageView = holder.getView<ImageView>(R.id.iv_content)
		val url = item?.icon
		val imageLoader = Coil.imageLoader(imageView.context)
		val request = ImageRequest.Builder(imageView.context)
				.data(url)
				.target(imageView)
				.build()
		// enqueue returns at once and loads in the background; the image is set on the view only
		// when the request finishes.
		imageLoader.enqueue(request)
	}

	override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
		return QuickViewHolder(R.layout.item_store_item_layout, parent)
	}
}
