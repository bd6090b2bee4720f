/*
 * Holds no fields, so only the event's type carries meaning.
 */
package com.zenbenex.zhuamali.main.event

class RefreshUnReadMsgEvent
