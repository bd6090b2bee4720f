/*
 * RecyclerView adapter that shows one card per sku in the bean, with an icon loaded through Coil
 * and the price as text. Every card uses the dialog_vip_item layout. Child views are looked up on
 * each bind and not cached in the holder.
 */
package com.zenbenex.zhuamali.room

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import coil.Coil

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.main.bean.SaveAvatarError

class MallDialogSkuAdapter(
    val bean: SaveAvatarError
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The item count always matches skus.size, so each position in onBindViewHolder is a valid
        // index.
        return bean.skus.size
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        val ivMaterial = holder.itemView.findViewById<ImageView>(R.id.iv_material)
        // The icon is null when a sku has no resourceInfo, and Coil then receives null data.
        val icon = bean.skus[position].resourceInfo?.icon
        val imageLoader = Coil.imageLoader(ivMaterial.context)
        // A new request is sent on each bind, with the recycled ImageView as its target.
        val request = coil.request.ImageRequest.Builder(ivMaterial.context)
            .data(icon)
            .target(ivMaterial)
            .build()
        imageLoader.enqueue(request)
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
        tvPrice.text = bean.skus[position].price
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_vip_item, parent, false)
        // A plain anonymous holder is enough because bind looks up its views by id.
        return object :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {}
    }
}
