/*
 * Describes one floor of friends for display and picks its left and right background drawables
 * from the floor number's parity.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.zenbenex.zhuamali.R

@Keep
data class MyFriendConvert(
    var friend: List<Friend>? = null,
    var type: Int = 0,
    var floor: Int = 0,
    var timestamp: Long = 0,
    var isNight: Boolean = false,
    var friendNum: Int = 0,
) {
    /**
     * Even floors use rooms 2 and 3, odd floors 4 and 1; for example, floor 3 gives 3 % 2 = 1, so
     * left is bg_friend_room_4. A negative odd floor gives -1 and also takes the odd branch.
     */
    val getLeftBackground: Int
        get() = if (floor % 2 == 0) {
            R.drawable.bg_friend_room_2
        } else {
            R.drawable.bg_friend_room_4
        }

    val getRightBackground: Int
        get() = if (floor % 2 == 0) {
            R.drawable.bg_friend_room_3
        } else {
            R.drawable.bg_friend_room_1
        }
}
