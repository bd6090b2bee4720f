/*
 * Shows each sku of a save-avatar error as one row of a RecyclerView, using the dialog_vip_item
 * layout with an icon and a price per row.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.main.bean.SaveAvatarError

class MallItemAdapter(private val bean: SaveAvatarError) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The count is read from the live sku list, so onBindViewHolder indexes safely only while
        // that list stays unchanged.
        return bean.skus.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_vip_item, parent, false)
        return MallItemHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val sku = bean.skus[position]
        viewHolder.itemView.findViewById<ImageView>(R.id.iv_material).apply {
            // The icon is loaded asynchronously by Coil's shared loader straight into the row's
            // ImageView.
            ImageRequest.Builder(context).data(sku.resourceInfo?.icon).target(this).build().run {
                Coil.imageLoader(context).enqueue(this)
            }
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tv_price).run {
            text = sku.price
        }
    }
}
