/*
 * Holds a show flag and its input text together as one immutable value.
 */
package com.zenbenex.zhuamali.newmain.bean

class BoardShowEventBean(val show: Boolean, val inputText: String){
}
