// Stand-in for RongCloud's IM SDK (io.rong.imlib.IRongCoreEnum): written from the app's callers.
package io.rong.imlib;

public class IRongCoreEnum {
    /** Why an operation failed. */
    public enum CoreErrorCode {
        UNKNOWN(-1),
        REJECTED_BY_BLACKLIST(405),
        NOT_IN_GROUP(22406),
        RC_NET_UNAVAILABLE(30002),
        PARAMETER_ERROR(33003),
        RC_MEDIA_EXCEPTION(34011);

        public final int code;

        CoreErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    /** Why connect failed. */
    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Result of opening the user's local store while connecting. */
    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
