/*
 * Holds a single domain string read from the "domain" JSON key; it is null when the key is absent.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DomainBean(
    @SerializedName("domain")
    val domain: String?
) : Parcelable
