/*
 * Gson type token that fixes Friend as the target type for parsing.
 */
package com.zenbenex.zhuamali.grouptool

import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.friend.bean.Friend

internal class AddUserToGroupFriendTypeToken : TypeToken<Friend>()
