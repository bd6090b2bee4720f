/*
 * Binds one report-dialog choice to MainActivity.sendReport for a given room bean. The clicked
 * View is unused, and the dialog is dismissed only once sendReport returns.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class MaterialAuditReportIllegalClickListener(
        private val activity: MainActivity, private val bean: GroupRoomBean,
        private val dialog: CommonDialog
    ) : Function1<View, kotlin.Unit> {
        override fun invoke(it: View) {
            // Sends report type 1 for bean, then closes the dialog.
            activity.sendReport(bean, 1)
            dialog.dismiss()
        }
    }
