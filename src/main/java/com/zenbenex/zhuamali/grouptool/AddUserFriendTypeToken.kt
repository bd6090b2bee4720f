/*
 * Gson type token that captures the Friend type for deserialization.
 */
package com.zenbenex.zhuamali.grouptool

import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.friend.bean.Friend

internal class AddUserFriendTypeToken : TypeToken<Friend>()
