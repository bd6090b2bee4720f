/*
 * Holds only a private log tag constant for the main screen.
 */
package com.zenbenex.zhuamali.main

private const val TAG = "MainActivity"
