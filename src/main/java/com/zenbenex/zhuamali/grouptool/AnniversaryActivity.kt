package com.zenbenex.zhuamali.grouptool

/**
 * Top-level constant, visible across the grouptool package as SELECTED_STYLE.
 */
const val SELECTED_STYLE = "SELECTED_STYLE_KEY"
