/*
 * Declares an empty singleton object that has no members or state.
 */
package com.zenbenex.zhuamali.im

object ChatService {

}
