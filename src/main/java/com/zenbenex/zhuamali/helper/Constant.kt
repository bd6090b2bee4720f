/*
 * Holds the file URL of the loading GIF bundled in the app assets.
 */
package com.zenbenex.zhuamali.helper

/**
 * 常量
 */
object Constant {
  const val LOADING_PATH = "file:///android_asset/gif/loading.gif"
}
