// Stand-in for RongCloud's IMKit (io.rong.imkit.manager.hqvoicemessage.HQVoiceMsgDownloadManager): written from the app's callers.
package io.rong.imkit.manager.hqvoicemessage;

import io.rong.common.FileUtils;
import io.rong.imkit.IMCenter;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import java.util.ArrayDeque;

/**
 * Downloads received HQ voice messages ahead of playing, one at a time, HIGH before NORMAL. A
 * finished download is announced as a DownloadEvent.
 */
public class HQVoiceMsgDownloadManager {
    private static final HQVoiceMsgDownloadManager INSTANCE = new HQVoiceMsgDownloadManager();
    private final ArrayDeque<AutoDownloadEntry> queue = new ArrayDeque<>();
    private boolean running;

    public static HQVoiceMsgDownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(AutoDownloadEntry entry) {
        synchronized (queue) {
            if (entry.getPriority() == AutoDownloadEntry.DownloadPriority.HIGH) queue.addFirst(entry); else queue.addLast(entry);
            if (running) return;
            running = true;
        }
        next();
    }

    private void next() {
        AutoDownloadEntry entry;
        synchronized (queue) {
            entry = queue.pollFirst();
            if (entry == null) { running = false; return; }
        }
        Message message = entry.getMessage();
        HQVoiceMessage voice = message.getContent() instanceof HQVoiceMessage ? (HQVoiceMessage) message.getContent() : null;
        if (voice == null || FileUtils.isFileExistsWithUri(RongCoreClient.getContext(), voice.getLocalPath())) {
            next();
            return;
        }
        RongIMClient.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override public void onSuccess(Message m) {
                IMCenter.getInstance().onDownload(new DownloadEvent(DownloadEvent.SUCCESS, m));
                next();
            }

            @Override public void onProgress(Message m, int progress) {}

            @Override public void onError(Message m, RongIMClient.ErrorCode code) {
                IMCenter.getInstance().onDownload(new DownloadEvent(DownloadEvent.ERROR, m));
                next();
            }

            @Override public void onCanceled(Message m) { next(); }
        });
    }
}
