/*
 * Message send states with integer codes; fromInt converts a code back to its state.
 */
package com.zenbenex.zhuamali.newmain.bean

enum class SendStatus(val value: Int) {
    NONE(0),
    NET_WORK_ERROR(1),
    SENDING(2),
    SUCCESS(3),
    FAILED(4),
    REMOVE(5);
    companion object {
        /**
         * Codes outside 0 to 5, such as 7, yield NONE.
         */
        fun fromInt(value: Int) = when (value) {
            0 -> NONE
            1 -> NET_WORK_ERROR
            2 -> SENDING
            3 -> SUCCESS
            4 -> FAILED
            5 -> REMOVE
            else -> NONE
        }
    }

}
