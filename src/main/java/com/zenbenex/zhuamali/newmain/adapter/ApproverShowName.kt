/*
 * Function object that maps an ApproverBean to its display text through showName().
 */
package com.zenbenex.zhuamali.newmain.adapter

import com.zenbenex.zhuamali.newmain.bean.ApproverBean

internal object ApproverShowName : (ApproverBean) -> CharSequence {
    override fun invoke(approver: ApproverBean) = approver.showName()
}
