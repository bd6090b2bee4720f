package com.zenbenex.zhuamali.newmain.ui.mark

/**
 * Fetched from getInstance() on first access; later reads reuse that instance.
 */
val postTaskHelper by lazy { PostTaskHelper.getInstance() }
