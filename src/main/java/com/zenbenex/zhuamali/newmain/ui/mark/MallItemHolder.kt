package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for a mall sku item.
 */
class MallItemHolder(view: View) : RecyclerView.ViewHolder(view)
