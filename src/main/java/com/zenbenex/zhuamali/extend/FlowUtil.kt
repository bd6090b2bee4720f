/*
 * Launches a coroutine, in a LifecycleOwner's lifecycleScope or in a given scope, that collects a
 * shared flow with collectLatest. If a value arrives while action is still suspended on the
 * previous one, that earlier call is cancelled. For example, if 1 and then 2 are emitted,
 * action(1) is cut short and action(2) runs. Collection continues until the scope is cancelled.
 */
package com.zenbenex.zhuamali.extend

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
fun <D, T : MutableSharedFlow<D>> LifecycleOwner.collectMutableFlow(flow: T, action: suspend (D) -> Unit)
{
    this.lifecycleScope.launch {
        // The read-only view means the collector cannot emit into the flow.
        flow.asSharedFlow().collectLatest(action)
    }
}

@OptIn(FlowPreview::class)
fun <D, T : MutableSharedFlow<D>> CoroutineScope.collectMutableFlow(flow: T, action: suspend (D) -> Unit){
    this.launch {
        flow.asSharedFlow().collectLatest(action)
    }
}

// The same two, called on the flow with the owner or scope as the argument.
fun <D> MutableSharedFlow<D>.collectMutableFlow(owner: LifecycleOwner, action: suspend (D) -> Unit) = owner.collectMutableFlow(this, action)

fun <D> MutableSharedFlow<D>.collectMutableFlow(scope: CoroutineScope, action: suspend (D) -> Unit) = scope.collectMutableFlow(this, action)

fun <D, T : SharedFlow<D>> LifecycleOwner.collectShareFlow(flow: T, action: suspend (D) -> Unit)
{
    this.lifecycleScope.launch {
        flow.collectLatest(action)
    }
}

@OptIn(FlowPreview::class)
fun <D, T : SharedFlow<D>> LifecycleOwner.collectStateFlow(flow: T, action: suspend (D) -> Unit)
{
    // Same body as collectShareFlow; because a StateFlow is a SharedFlow, it is accepted here and
    // its current value is delivered first.
    this.lifecycleScope.launch {
        flow.collectLatest(action)
    }
}
