/*
 * Supplies CreationExtras for building a ViewModel: the producer's result when a producer exists
 * and returns non-null, otherwise the activity's default extras.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class AppointmentActivityExtrasLambda (private val extrasProducer: (() -> CreationExtras?)?,private val activity: ComponentActivity):Lambda<CreationExtras>(0), Function0<CreationExtras>{
    public override fun invoke()=(extrasProducer?.let{it()})?:activity.defaultViewModelCreationExtras
}
