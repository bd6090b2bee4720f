/*
 * Stateless listener that passes each connection status change from the Rong IM core to
 * IMManager.onConnectionStatus.
 */
package com.zenbenex.zhuamali.manager;

import io.rong.imlib.IRongCoreListener;

public final class IMConnectionStatusListener implements IRongCoreListener.ConnectionStatusListener {

    @Override
    public final void onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        IMManager.onConnectionStatus(connectionStatus);
    }
}
