/*
 * Suspending helper that publishes the given status to IMManager.connectionStatusFlow.
 */
package com.zenbenex.zhuamali.manager

import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus

suspend fun emitConnectionStatus(status: ConnectionStatus) = IMManager.connectionStatusFlow
    .emit(status)
