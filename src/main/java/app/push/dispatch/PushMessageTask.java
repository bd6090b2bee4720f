/*
 * Packs several unrelated jobs into one Runnable: three untyped slots hold the inputs, and the
 * integer kind decides how run() casts and uses them. Callers must place objects of the types
 * run() expects for that kind in the matching slots, or a ClassCastException follows. Results are
 * handed on by posting tasks to Dispatchers.mainHandler, by calling a ResultCallback, or by
 * sending messages through the downloader's handler.
 */
package app.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.push.task.PushTask;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;
import com.xiaomi.mipush.sdk.h_2;
import com.xiaomi.push.n1_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import logging.PushLog;
import registry.Registry;
import helpers.ScreenWidthHelper;
import modes.ResultMode;
import parsers.MessageModeFactory;
import processors.CallbackEntry;
import processors.DataMessageTask;
import processors.ResultCallbackEntry;
import dispatch.Dispatchers;
import callbacks.ResultCallback;
import download.DownloadInfo;
import download.DownloadRequest;
import download.Downloader;
import download.ReleasableRequest;

public final class PushMessageTask implements Runnable {
    /**
     * Chooses the branch in run(); 0 and 2 come from the typed constructors, and any other value
     * comes through the generic one.
     */
    public final int kind;
    public final Object primary;
    public final Object tertiary;
    public final Object secondary;

    public PushMessageTask(Context context, com.xiaomi.mipush.sdk.d_2 pushType, String str) {
        this.kind = 2;
        this.primary = context;
        this.secondary = str;
        this.tertiary = pushType;
    }

    /**
     * Argument order differs from the field order: the first argument fills tertiary, the second
     * primary, and the last secondary.
     */
    public PushMessageTask(Object secondProcessor, Object primaryValue, int i, Object secondaryValue) {
        this.kind = i;
        this.tertiary = secondProcessor;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    public PushMessageTask(Context context, Intent intent, IDataMessageCallBackService service) {
        this.kind = 0;
        this.tertiary = service;
        this.primary = context;
        this.secondary = intent;
    }

    // kind 决定任务：0 解析推送 Intent 并分发消息，1 执行 Callable 并回调结果，
    // 2 解析 assemble push 的 token，3 记录日志，其余为下载文件
    @Override
    public final void run() {
        // Starts empty so that a payload without a usable "token:" part is reported as an
        // incorrect token.
        String token = "";
        int type;
        int taskKind = this.kind;
        // Stays null when the Intent is null, so nothing is dispatched for kind 0.
        ArrayList parsedModes = null;
        Object tertiaryValue = this.tertiary;
        Object primaryValue = this.primary;
        Object secondaryValue = this.secondary;
        switch (taskKind) {
            case 0:
                IDataMessageCallBackService service;
                Context appContext = (Context) primaryValue;
                Intent intent = (Intent) secondaryValue;
                if (intent != null) {
                    try {
                        // If reading or parsing the "type" extra throws, the type falls back to
                        // 4096 and parsing still goes on with every factory.
                        type = Integer.parseInt(ScreenWidthHelper.sanitize(intent.getStringExtra("type")));
                    } catch (Exception e) {
                        ScreenWidthHelper.logError("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
                        type = 4096;
                    }
                    ScreenWidthHelper.logInfo("MessageParser--getMessageByIntent--type:" + type);
                    ArrayList arrayList = new ArrayList();
                    // Each registered factory may build one mode from the same Intent. Null
                    // factories and null results are skipped, so one Intent can yield zero or
                    // several modes.
                    Iterator factoryIterator = Registry.modeFactories.iterator();
                    while (factoryIterator.hasNext()) {
                        MessageModeFactory factory = (MessageModeFactory) factoryIterator.next();
                        if (factory != null) {
                            BaseMode baseMode = factory.create(type, appContext, intent);
                            if (baseMode != null) {
                                arrayList.add(baseMode);
                            }
                        }
                    }
                    parsedModes = arrayList;
                }
                if (parsedModes != null) {
                    Iterator modeIterator = parsedModes.iterator();
                    while (modeIterator.hasNext()) {
                        BaseMode baseMode = (BaseMode) modeIterator.next();
                        if (baseMode != null) {
                            // Every parsed mode is offered to every registered entry. Each
                            // non-null entry is cast to ResultCallbackEntry, so any other
                            // CallbackEntry type would throw here.
                            Iterator entryIterator = Registry.callbacks.iterator();
                            while (entryIterator.hasNext()) {
                                CallbackEntry entry = (CallbackEntry) entryIterator.next();
                                if (entry != null) {
                                    service = (IDataMessageCallBackService) tertiaryValue;
                                    ResultCallbackEntry callbackProcessor = (ResultCallbackEntry) entry;
                                    // Entry kind 0 reacts only to type 4105, handled as a
                                    // ResultMode. Every other entry kind reacts only to type 4103,
                                    // handled as a DataMessage, and only when a callback service
                                    // was supplied. Matching work is posted to the main handler
                                    // instead of running here.
                                    switch (callbackProcessor.kind) {
                                        case 0:
                                            if (baseMode.getType() == 4105) {
                                                ResultMode resultMode = (ResultMode) baseMode;
                                                ScreenWidthHelper.logInfo("mcssdk-CallBackResultProcessor:" + resultMode.toString());
                                                PushTask task = new PushTask(3, callbackProcessor, resultMode);
                                                Dispatchers.mainHandler.post(task);
                                                break;
                                            }
                                            break;
                                        default:
                                            if (baseMode.getType() == 4103) {
                                                DataMessage dataMessage = (DataMessage) baseMode;
                                                if (service != null) {
                                                    DataMessageTask dataMessageTask = new DataMessageTask(0, callbackProcessor, dataMessage, appContext, service);
                                                    Dispatchers.mainHandler.post(dataMessageTask);
                                                    break;
                                                } else {
                                                    break;
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                try {
                    ((ResultCallback) primaryValue).onSuccess(((Callable) secondaryValue).call());
                    return;
                } catch (Exception e) {
                    ((ResultCallback) primaryValue).onFailure(e);
                    return;
                }
            case 2:
                String payload = (String) secondaryValue;
                if (!TextUtils.isEmpty(payload)) {
                    // For example, "a:1~token:abc~x" splits into three parts, and the second gives
                    // token "abc". Only the first matching part is used. Because the cut is after
                    // the first colon, "token:a:b" gives "a:b".
                    for (String part : payload.split("~")) {
                        if (!TextUtils.isEmpty(part) && part.startsWith("token:")) {
                            token = part.substring(part.indexOf(":") + 1);
                            break;
                        }
                    }
                    // An empty value after "token:" falls through to the incorrect-token log; an
                    // empty payload logs nothing at all.
                    if (!TextUtils.isEmpty(token)) {
                        PushLog.debug("ASSEMBLE_PUSH : receive correct token");
                        Context context = (Context) primaryValue;
                        h_2.c(context, (com.xiaomi.mipush.sdk.d_2) tertiaryValue, token);
                        h_2.a(context);
                        return;
                    }
                    PushLog.debug("ASSEMBLE_PUSH : receive incorrect token");
                    return;
                }
                return;
            case 3:
                List list = n1_2.f;
                Object[] formatArgs = new Object[3];
                // The entry text is the formatted current time, the writer's a field and the
                // message from primary, followed by a trailing space; the Throwable from secondary
                // is stored beside it.
                formatArgs[0] = n1_2.d.format(new Date());
                n1_2 logWriter = (n1_2) tertiaryValue;
                formatArgs[1] = logWriter.a;
                formatArgs[2] = (String) primaryValue;
                list.add(new Pair(String.format("%1$s %2$s %3$s ", formatArgs), (Throwable) secondaryValue));
                // Caps the shared list: above 20000 entries, the oldest are dropped down to 19950.
                // For example, 20001 entries gives size 51, leaving 19950, and the appended note
                // makes 19951.
                if (n1_2.f.size() > 20000) {
                    int size = n1_2.f.size() - 19950;
                    for (int n = 0; n < size; n++) {
                        try {
                            // Each removal is guarded by a size check and a catch, so a list that
                            // shrinks during the loop does not abort the trim.
                            if (n1_2.f.size() > 0) {
                                n1_2.f.remove(0);
                            }
                        } catch (IndexOutOfBoundsException unused) {
                        }
                    }
                    n1_2.f.add(new Pair(String.format("%1$s %2$s %3$s ", new Object[]{n1_2.d.format(new Date()), logWriter.a, "flush " + size + " lines logs."}), null));
                }
                try {
                    // A failure here is logged under the writer's a field as the tag and is not
                    // rethrown.
                    n1_2.a((n1_2) tertiaryValue);
                    return;
                } catch (Exception e) {
                    Log.e(logWriter.a, "", e);
                    return;
                }
            default:
                Downloader downloader = (Downloader) tertiaryValue;
                try {
                    // Message what=1 is sent before the download starts; what=0 follows on
                    // completion and what=2 on any exception.
                    downloader.handler.sendMessage(downloader.handler.obtainMessage(1));
                    DownloadRequest request = (DownloadRequest) secondaryValue;
                    File file;
                    try {
                        // The request must also be a ReleasableRequest and a DownloadInfo. It is
                        // released in the finally block whether the download returns or throws,
                        // before its status and source are read.
                        file = downloader.download((Context) primaryValue, request);
                    } finally {
                        ((ReleasableRequest) request).release();
                    }
                    Message message = downloader.handler.obtainMessage(0);
                    // The request's status goes in arg1, the downloaded File in obj, and the
                    // request's source under the key "source".
                    message.arg1 = ((DownloadInfo) request).status;
                    message.obj = file;
                    Bundle bundle = new Bundle();
                    bundle.putString("source", ((DownloadInfo) request).getSource());
                    message.setData(bundle);
                    downloader.handler.sendMessage(message);
                } catch (Exception e) {
                    // The failure message carries the same status and source but no file, so the
                    // receiver can tell which download failed.
                    DownloadInfo info = (DownloadInfo) ((DownloadRequest) secondaryValue);
                    Message message = downloader.handler.obtainMessage(2);
                    message.arg1 = info.status;
                    Bundle bundle = new Bundle();
                    bundle.putString("source", info.getSource());
                    message.setData(bundle);
                    downloader.handler.sendMessage(message);
                }
                return;
        }
    }
}
