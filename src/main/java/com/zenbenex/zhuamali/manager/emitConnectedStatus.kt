/*
 * Suspending helper that publishes the given status to IMManager.connectedFlow.
 */
package com.zenbenex.zhuamali.manager

import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus

suspend fun emitConnectedStatus(status: ConnectionStatus) = IMManager.connectedFlow
    .emit(status)
