/*
 * Fetches the AppointmentViewModel scoped to floatManager as its ViewModelStoreOwner, so the
 * provider creates it on the first call and returns the same stored instance afterwards.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.lifecycle.ViewModelProvider
import com.zenbenex.zhuamali.grouptool.floatPop.floatManager
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import kotlin.jvm.internal.Lambda

internal object AppointmentActivityViewModelLambda :Lambda<AppointmentViewModel>(0), Function0<AppointmentViewModel>{
    public override fun invoke()=  ViewModelProvider(floatManager).get(AppointmentViewModel::class.java,)
     
}
