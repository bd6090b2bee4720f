// Stand-in for RongCloud's push SDK (io.rong.push.PushType): written from the app's callers.
package io.rong.push;

/** The channel a push came through; here only RongCloud's own. */
public enum PushType { RONG }
