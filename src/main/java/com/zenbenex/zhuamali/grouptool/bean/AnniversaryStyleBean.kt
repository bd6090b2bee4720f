/*
 * Mutable pairing of a resource id with its selected flag.
 */
package com.zenbenex.zhuamali.grouptool.bean

class AnniversaryStyleBean(var resId: Int = 0, var selected: Boolean = false)
