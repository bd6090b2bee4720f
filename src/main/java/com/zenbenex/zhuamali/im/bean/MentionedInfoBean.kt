/*
 * Holds one mention with its Gson-mapped user_id, name, location and length, and converts it to a
 * Friend, where the id dramly_at_all returns fakeAllFriend().
 */
package com.zenbenex.zhuamali.im.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.fakeAllFriend

class MentionedInfoBean(
    @SerializedName("user_id")
    var userId: String = "",
    var userName: String = "",
    var location: Int = 0,
    var length: Int = 0
) {
    fun fakeFriend(): Friend {
        // 这里返回的是MentionedInfo的user_id参数
        if (userId == "dramly_at_all") {
            return fakeAllFriend()
        } else {
            // A non-numeric id goes through orDefault, and a name of "@Tom" yields the nickname
            // "Tom".
            return Friend(
                userId = userId.toLongOrNull().orDefault(),
                nickname = userName.removePrefix("@")
            )
        }
    }
}
