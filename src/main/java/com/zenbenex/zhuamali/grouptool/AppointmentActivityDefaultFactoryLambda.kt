/*
 * Hands back the given activity's default ViewModel factory whenever it is invoked as a
 * no-argument function.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class AppointmentActivityDefaultFactoryLambda (private val activity:ComponentActivity):Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory>{
     public override fun invoke()= activity.defaultViewModelProviderFactory
}
