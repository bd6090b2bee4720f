// Stand-in for RongCloud's IM SDK (io.rong.imlib.RongCommonDefine): written from the app's callers.
package io.rong.imlib;

public class RongCommonDefine {
    /** FRONT: messages sent before the given time, newest first; BEHIND: after it, oldest first. */
    public enum GetMessageDirection { FRONT, BEHIND }
}
