/*
 * Request body pairing a required group id, serialized as conv_id, with the new group_name.
 */
package com.zenbenex.zhuamali.http.model.request

import com.google.gson.annotations.SerializedName

data class GroupRenameRequest(
    @SerializedName("conv_id")
    val groupId: String,
    @SerializedName("group_name")
    val groupName: String,
)
