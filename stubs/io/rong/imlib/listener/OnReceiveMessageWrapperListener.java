// Stand-in for RongCloud's IM SDK (io.rong.imlib.listener.OnReceiveMessageWrapperListener): written from the app's callers.
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/** Told of every message the connected user receives (RongCoreClient.addOnReceiveMessageListener). */
public abstract class OnReceiveMessageWrapperListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
