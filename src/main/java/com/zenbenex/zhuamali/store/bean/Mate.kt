/*
 * Gson-mapped store package whose snake_case JSON keys map to camelCase fields; resource_list
 * carries the Resource entries, each with an icon.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Mate(
		@SerializedName("bg_image")
		var bgImage: String? = null,
		var description: String? = null,
		var name: String? = null,
		@SerializedName("package_id")
		var packageId: Int? = null,
		@SerializedName("resource_list")
		var resourceList: List<Resource>,
		var type: String? = null
)
