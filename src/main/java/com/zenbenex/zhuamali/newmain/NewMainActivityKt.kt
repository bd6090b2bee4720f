/*
 * Declares a private log tag constant that is visible only within this file.
 */
package com.zenbenex.zhuamali.newmain

private const val TAG = "NewMainActivity"
