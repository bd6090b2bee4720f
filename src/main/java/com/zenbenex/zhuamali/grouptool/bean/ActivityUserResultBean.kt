/*
 * Gson-parsed user profile with ID, avatar, nickname, dress and language code.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Dress

/**
 * Every field is nullable, so callers must handle missing values; userId arrives as a String,
 * unlike the Long IDs in ActivityUserRequstBean, and the JSON key is spelled avater.
 */
@Keep
data class ActivityUserResultBean(@SerializedName("user_id")
                                  val userId: String?,
                                  @SerializedName("avater")
                                  val avater: String?,
                                  @SerializedName("nickname")
                                  val nickname: String?,
                                  @SerializedName("dress")
                                  val dress: Dress?,
                                  @SerializedName("language_code")
                                  val languageCode: String?)
