/*
 * Callbacks for deleting or reporting a stamp at a list position.
 */
package com.zenbenex.zhuamali.newmain.adapter

import com.zenbenex.zhuamali.newmain.bean.StampBean

interface MoreClickListener {
    fun onDelete(item: StampBean, postion: Int)
    fun onReport(item: StampBean, postion: Int)
}
