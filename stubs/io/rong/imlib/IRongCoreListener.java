// Stand-in for RongCloud's IM SDK (io.rong.imlib.IRongCoreListener): written from the app's callers.
package io.rong.imlib;

import io.rong.imlib.model.BlockedMessageInfo;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), UNCONNECTED(2), SIGN_OUT(12), TOKEN_INCORRECT(31004), TIMEOUT(-1);

            private final int value;

            ConnectionStatus(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        void onChanged(ConnectionStatus status);
    }

    interface MessageBlockListener {
        void onMessageBlock(BlockedMessageInfo info);
    }
}
