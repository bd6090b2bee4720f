/*
 * Returns the given activity's ViewModelStore when invoked, so ViewModels are kept in that
 * activity's store.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class AppointmentActivityStoreLambda (private val activity: ComponentActivity):Lambda<ViewModelStore>(0), Function0<ViewModelStore>{
    public override fun invoke()= activity.viewModelStore
}
