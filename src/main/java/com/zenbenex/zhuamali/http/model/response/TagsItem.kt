/*
 * Describes a tag by language, resource id and type, each nullable, read from JSON through
 * field-level SerializedName annotations and passed as a Parcelable.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Lang

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TagsItem(

	@field:SerializedName("lang")
	val lang: Lang?,

	@field:SerializedName("resource_id")
	val resourceId: String?,

	@field:SerializedName("type")
	val type: String?
) : Parcelable
