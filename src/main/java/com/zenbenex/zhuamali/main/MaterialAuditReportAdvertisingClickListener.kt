/*
 * Binds one report-dialog choice to MainActivity.sendReport for a given room bean. The View
 * argument is ignored, and dismissal waits until sendReport returns.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class MaterialAuditReportAdvertisingClickListener(
        private val activity: MainActivity, private val bean: GroupRoomBean,
        private val dialog: CommonDialog
    ) : Function1<View, kotlin.Unit> {
        override fun invoke(it: View) {
            // Report type 3. The dialog closes after sending.
            activity.sendReport(bean, 3)
            dialog.dismiss()
        }
    }
