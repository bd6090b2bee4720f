/*
 * Feeds a RecyclerView an endless run of image items that cycles through the given sources,
 * loading each into a ShapeableImageView with Coil when it is bound.
 */
package com.zenbenex.zhuamali.welcome.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.zenbenex.zhuamali.R

class SplashAdapter(private val strings: List<String>) :
    RecyclerView.Adapter<SplashAdapter.MyViewHolder>() {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The item count is unbounded, so positions wrap around the list
        val position = when (position >= strings.size) {
            true -> position % strings.size
            else -> position
        }
        val item = strings[position]
        val gifImageView = holder.gifImageView
        val loader = Coil.imageLoader(gifImageView.context)
        val request = ImageRequest.Builder(gifImageView.context).data(item)
            .target(gifImageView).build()
        // Each bind enqueues an asynchronous request that targets the holder's view, so a recycled
        // view shows the new image once loading finishes.
        loader.enqueue(request)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_splash_layout, parent, false)
        return MyViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gifImageView: ShapeableImageView = itemView.findViewById(R.id.iv_gif)
    }
}
