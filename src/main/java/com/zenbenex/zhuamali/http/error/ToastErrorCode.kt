/*
 * Lists server error codes that map to a string resource for a user-facing toast. Each entry pairs
 * a code with a resource id, and fromCode finds the entry for a server code. When no entry
 * matches, fromCode returns null and the caller must handle that case. Many codes share one
 * resource, so the shown text alone can't tell them apart.
 */
package com.zenbenex.zhuamali.http.error

import com.zenbenex.zhuamali.R

/**
 * msg is a string resource id, not text. showCode defaults to false and no entry here sets it;
 * code and showCode are var, so changing them alters the shared entry for all callers.
 */
enum class ToastErrorCode(
    var code: Int, val msg: Int,
    var showCode: Boolean = false
) {
    ERROR_GROUP_IS_FULL(600001, R.string.join_failed_group_is_full),
    USER_ALREADY_IN_GROUP(600003,  R.string.user_already_in_group),
    /**
     * Four codes, 600002, 80003, 70001 and 70009, all show the same group_not_exist text.
     */
    ERROR_GROUP_IS_EMPTY(600002,  R.string.group_not_exist),
    ERROR_ROOM_MISS_GROUP(80003,  R.string.group_not_exist),
    ERROR_GROUP_DISABLED(70001,  R.string.group_not_exist),
    ERROR_GROUP_NOT_EXIST(70009, R.string.group_not_exist),
    ERROR_GROUP_INVITATION_NOT_EXIST(600004,  R.string.unlawful_operations),
    ERROR_GROUP_NOT_MEMBER(70002,  R.string.unlawful_operations),
    ERROR_GROUP_INVITE_OVERDUE(20007,  R.string.invitation_expired),
    VERIFICATION_COED_ERROR(21001,  R.string.login_code_error),
    VERIFICATION_COED_EXPIRED(21002,  R.string.login_verification_code_timed_out),
    VERIFICATION_COED_FREQUENCY_LIMIT(
        21003, R.string.login_verification_code_frequency_limit

    ),
    /**
     * Five codes, 400 through 50021 in the next lines, share the one network_error_try_again_later
     * text.
     */
    NETWORK_ERROR(400,  R.string.network_error_try_again_later),
    ERROR_LOGIN_BASE_PATAMS(10004,  R.string.network_error_try_again_later),
    ERROR_PARAM_JSON_MARSHAL(400101,  R.string.network_error_try_again_later),
    ERROR_INTERNAL_REDISE(50001,  R.string.network_error_try_again_later),
    ERROR_DATA_BASE(50021,  R.string.network_error_try_again_later),
    ERROR_EMAIL_SEND(50011,  R.string.email_sever_error),
    ERROR_MSG_USER_ROOM_NOT_MATCH(25001,  R.string.send_error_target_quited_group),
    ERROR_USER_FRIEND_BOUND_SELF(11002,  R.string.cannot_add_self_as_friend),
    ERROR_USER_NOT_FOUND(11005,  R.string.target_user_not_exist),
    /**
     * 20005 and 20003 both show server_error_try_again_later.
     */
    AUTH_USER_MISS(20005,  R.string.server_error_try_again_later),
    AUTH_TOKEN_GENERATE_FAILED(20003,  R.string.server_error_try_again_later),
    ERROR_USER_FRIEND_NOT_FOUND(11006,  R.string.haven_delete_friend),
    FRIENDS_OOM(11003, R.string.friends_oom),
    ERROR_PAY_USER_NOT_MATCH(23002,  R.string.the_order_is_abnormal),
    ERROR_PAY_ORDER_NOT_FIND(23011,  R.string.the_order_is_abnormal),
    ERROR_GROUP_IS_AS_LAST_ONE(70003,  R.string.unable_to_leave_the_only_group),
    ERROR_SENSITIVE_INFORMATION(25003,  R.string.error_code_sensitive_information),
    ERROR_USER_ALREADY_FRIEND(11008, R.string.search_already_friend),
    ERROR_GROUP_ALBUM_HAS_BOUND(700004,  R.string.group_have_added_album),
    ERROR_GROUP_ALBUM_HAS_RETRACTED(700003,  R.string.group_have_delete_album),
    ERROR_GROUP_ANNIVERSARY_HAS_RETRACTED(700005, R.string.group_tools_anniversary_retracted),
    ERROR_GROUP_ANNIVERSARY_HAS_BOUND(700006, R.string.group_have_added_anniversary),
    ERROR_GROUP_APPOINTMENT_HAS_RETRACTED(700007, R.string.group_tools_appointment_retracted),
    ERROR_GROUP_APPOINTMENT_HAS_BOUND(700008, R.string.group_have_added_appointment),
    ERROR_NOT_IN_GROUP(60007, R.string.user_not_int_group),
    SELECT_AT_LEAST_THREE_TAGS(
        90001,R.string.select_at_least_three_tags
    ),
    SET_TEN_LABELS(90002,  R.string.set_ten_labels),
    SCHOOL_REVIEW_FAILED(90003,  R.string.school_review_failed),
    CUSTOM_TAG_ERROR(90005,  R.string.custom_tag_error),
    CUSTOM_AVATAR_REVIEW_ERROR(90004,  R.string.custom_avatar_review_error),
    GROUP_MEMBER_OVER_FLOW_ERROR(70006,  R.string.group_member_over_flow),
    ERROR_GROUP_EXPERT_HAS_BOUND(700001,  R.string.group_have_added_expert),
    ERROR_STAMP_NOT_EXIST(800001,  R.string.stamp_not_exist),
    /**
     * Three audit codes, 800011, 800012 and 90101, share violation_requires_re_editing.
     */
    ERROR_STAMP_AUDIT_MSG_FILE(800011,  R.string.violation_requires_re_editing),
    ERROR_STAMP_AUDIT_IMG_FILE(800012,  R.string.violation_requires_re_editing),
    ERROR_MOOD_AUDIT_IMG_FILE(90101,  R.string.violation_requires_re_editing),
    ERROR_CHAT_TOOLS_NOTIFICATION_NOT_FRIEND(
        11011, R.string.chat_tools_not_friend),
    ERROR_CHAT_TOOLS_NOT_FRIEND(
        11010,  R.string.chat_tools_not_friend),
    ERROR_UPLOAD_IMG_FILE(
        700009,  R.string.alum_upload_limit)

    /**
     * The semicolon ends the entry list; Kotlin needs it before the companion object.
     */
    ;

    companion object {
        /**
         * Scans entries in declaration order and returns null on no match, unlike
         * ErrorCode.fromCode, which falls back to UNKNOWN. The shown codes are distinct, so at
         * most one entry matches, and none of them repeat ErrorCode's codes.
         */
        fun fromCode(code: Int):ToastErrorCode? {
            return ToastErrorCode.values().firstOrNull { it.code == code }
        }
    }

}
