package com.zenbenex.zhuamali.main.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.databinding.ItemMaterialBinding

/**
 *从父布局中保留这些详细信息，所以我们只需要在这里初始化它们一次。
 *它节省了onBindViewHolder方法中的资源。
 */
class MaterialViewHolder(var binding: ItemMaterialBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
