/*
 * Runnable that carries a numeric type code plus two untyped slots, target and argument, and on
 * run casts both slots to whatever the branch for that code expects. The branches cover push
 * command callbacks, one-time notification channel setup, picture UI updates, toasts, crash-report
 * helpers, batching of event and performance reports, binder connection teardown, and reading a
 * cached record file for upload. Any code without its own case, including 22, 23 and the 27 set by
 * the event-bus constructor, falls to the default branch, which posts a pending event. The caller
 * must pair each type with objects of the matching classes, or run throws ClassCastException.
 */
package app.push.task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.heytap.mcssdk.R$string;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.magical.MagicalView;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.c5;
import com.xiaomi.push.if_;
import com.xiaomi.push.j4_2;
import com.xiaomi.push.k4_2;
import com.xiaomi.push.m4_2;
import com.xiaomi.push.service.i1_2;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.u0_2;
import com.xiaomi.push.x0_2;
import com.xiaomi.push.z0_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PushTask implements Runnable {
    /**
     * Selects the branch in run; it is final, so one task always does the same kind of work.
     */
    public final int type;
    /**
     * Meaning depends on type: a processor, fragment, context, manager, connection or bus, cast
     * afresh in each branch.
     */
    public Object target;
    /**
     * Second operand for the branch, such as a message, list, context, binder or Runnable; for
     * type 27 it holds the object that yields pending posts.
     */
    public Object argument;

    /**
     * Type 21 runs a report processor and stamps its upload time, so target and argument must be
     * set afterwards, since both start null.
     */
    public PushTask() {
        type = 21;
    }

    public PushTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Same result as the other three-argument constructor; only the parameter order differs.
     */
    public PushTask(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Type 27 has no case in run and so reaches the default branch, which asks the k4_2 built here
     * for the next pending post and hands it to this bus.
     */
    public PushTask(events.EventBus eventBus) {
        type = 27;
        this.target = eventBus;
        this.argument = new k4_2(11, 0);
    }

    /**
     * Routes a parsed command result to the callback registered on the shared push service,
     * choosing the callback by message.command.
     */
    private void dispatchCommand() {
        processing.CommandMessageProcessor processor = (processing.CommandMessageProcessor) target;
        protocol.CommandMessage message = (protocol.CommandMessage) argument;
        app.push.dispatch.PushService service = app.push.dispatch.PushServiceHolder.instance;
        processor.getClass();
        // The three checks stop at the first null, so a missing message, service or callback only
        // logs an error and no callback fires.
        if (message == null) {
            app.ScreenWidthHelper.logError("message is null , please check param of parseCommandMessage(2)");
            return;
        }
        if (service == null) {
            app.ScreenWidthHelper.logError("pushService is null , please check param of parseCommandMessage(2)");
            return;
        }
        ICallBackResultService pushCallback = service.pushCallback;
        if (pushCallback == null) {
            app.ScreenWidthHelper.logError("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
            return;
        }
        int cmd = message.command;
        // Code 12287 reaches onError, 12298 onSetPushTime, 12306 onGetPushStatus, 12309
        // onGetNotificationStatus, 12289 onRegister and 12290 onUnRegister; anything else goes to
        // the switch.
        if (cmd != 12287) {
            if (cmd != 12298) {
                if (cmd != 12306) {
                    if (cmd != 12309) {
                        if (cmd != 12289) {
                            if (cmd != 12290) {
                                switch (cmd) {
                                    // Both 12316 and 12317 report only the response code to the
                                    // set-switch callback, which is optional, so a null one is
                                    // skipped silently.
                                    case 12316:
                                    case 12317:
                                        ISetAppNotificationCallBackService setCallback = service.setAppNotificationCallback;
                                        if (setCallback != null) {
                                            setCallback.onSetAppNotificationSwitch(message.responseCode);
                                        }
                                        return;
                                    case 12318:
                                        // Non-numeric or null content leaves status at 0, so the
                                        // get-switch callback still fires, with 0 as its value.
                                        int status = 0;
                                        try {
                                            status = Integer.parseInt(message.content);
                                        } catch (Exception ignored) {
                                        }
                                        IGetAppNotificationCallBackService getCallback = service.getAppNotificationCallback;
                                        if (getCallback != null) {
                                            getCallback.onGetAppNotificationSwitch(message.responseCode, status);
                                        }
                                        return;
                                }
                                // Command codes not handled above are dropped without logging.
                                return;
                            }
                            pushCallback.onUnRegister(message.responseCode, message.appPackage, message.miniProgramPackage);
                            return;
                        }
                        // The register id is stored only on success; with a nonzero code the old
                        // id stays while the callback still gets the content.
                        if (message.responseCode == 0) {
                            service.registerId = message.content;
                        }
                        pushCallback.onRegister(message.responseCode, message.content, message.appPackage, message.miniProgramPackage);
                        return;
                    }
                    pushCallback.onGetNotificationStatus(message.responseCode, app.ScreenWidthHelper.parseInt(message.content));
                    return;
                }
                pushCallback.onGetPushStatus(message.responseCode, app.ScreenWidthHelper.parseInt(message.content));
                return;
            }
            pushCallback.onSetPushTime(message.responseCode, message.content);
            return;
        }

        pushCallback.onError(message.responseCode, message.content, message.appPackage, message.miniProgramPackage);
    }

    /**
     * Runs the wrapped task first and only then calls ai.b on target while holding the monitor
     * that ai.a returns, so that step never starts before the task ends.
     */
    private void runAndRelease() {
        ((Runnable) argument).run();
        synchronized (com.tencent.bugly.proguard.ai.a((ai) target)) {
            com.tencent.bugly.proguard.ai.b((ai) target);
        }
    }

    // Attaches the service interface from the binder, then always unbinds and wakes waiting threads
    private void closeBinding() {
        // On failure in attaching, the finally block below still unbinds, sets the state and wakes
        // waiters, so no thread stays blocked on e.
        try {
            ((com.xiaomi.push.n_2) ((com.xiaomi.push.l_2) target).b).d = x0_2.q((IBinder) argument);
            x0_2.z((IBinder) argument);
        } catch (Exception e) {
            // cleanup happens in finally
        } finally {
            // Unbinding errors are ignored so that the state change and notify below still run.
            com.xiaomi.push.n_2 client = (com.xiaomi.push.n_2) ((com.xiaomi.push.l_2) target).b;
            com.xiaomi.push.l_2 connection = client.b;
            if (connection != null) {
                try {
                    client.a.unbindService(connection);
                } catch (Exception e1) {
                }
            }
            ((com.xiaomi.push.n_2) ((com.xiaomi.push.l_2) target).b).c = 2;
            synchronized (((com.xiaomi.push.n_2) ((com.xiaomi.push.l_2) target).b).e) {
                try {
                    ((com.xiaomi.push.n_2) ((com.xiaomi.push.l_2) target).b).e.notifyAll();
                } catch (Exception e1) {
                }
            }
        }
    }

    @Override
    public final void run() {
        // Each case returns at once; the only exit that throws is the default branch when no
        // pending post exists.
        switch (type) {
            case 0:
                // 对当前线程修改优先级
                android.os.Process.setThreadPriority(10);
                ((Runnable) argument).run();
                return;
            case 1:
                formatter.IdNameFormatter.format(argument);
                return;
            case 2: {
                storage.PushPreferences store = preference.PreferenceHolder.instance;
                SharedPreferences prefs = store.getPrefs();
                boolean create = true;
                // The channel is built once: a stored true flag skips the block, but a missing
                // prefs object means the block runs on each call, and the flag cannot be saved.
                if (prefs == null || !prefs.getBoolean("hasDefaultChannelCreated", false)) {
                    String channelName = ((Context) argument).getString(R$string.system_default_channel);
                    // A missing or empty resource string falls back to a fixed English channel
                    // name.
                    if (TextUtils.isEmpty(channelName)) {
                        channelName = "System Default Channel";
                    }
                    notification.NotificationChannelHelper factory = (notification.NotificationChannelHelper) target;
                    Context context2 = (Context) argument;
                    factory.getClass();
                    // With no context or notification manager, create stays false and that is what
                    // gets stored, so a later run tries again.
                    if (context2 != null) {
                        NotificationManager manager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            // Recreating a channel with an existing id does not add a second one,
                            // so a repeat after a lost flag does no harm.
                            NotificationChannel channel = new NotificationChannel("Heytap PUSH", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                            manager.createNotificationChannel(channel);
                        } else {
                            create = false;
                        }
                    } else {
                        create = false;
                    }
                    SharedPreferences localPrefs = store.getPrefs();
                    if (localPrefs != null) {
                        // commit writes synchronously, so the flag is on disk before the task
                        // returns.
                        localPrefs.edit().putBoolean("hasDefaultChannelCreated", create).commit();
                    }
                }
                return;
            }
            case 3:
                dispatchCommand();
                return;
            case 4: {
                PictureSelectorFragment fragment = (PictureSelectorFragment) target;
                ArrayList<com.luck.picture.lib.entity.LocalMedia> list = (ArrayList) argument;

                // Hands the loaded media list to the fragment on whatever thread runs this task.
                fragment.Q(list);
                return;
            }
            case 5: {
                PictureSelectorPreviewFragment preview = (PictureSelectorPreviewFragment) target;
                // The array must hold at least two values; the first two are passed as a pair to
                // the preview's MagicalView.
                int[] position = (int[]) argument;
                MagicalView magicalView = preview.k;
                magicalView.k(position[0], position[1]);
                return;
            }
            case 6: {
                concurrent.ThreadTask postTask = (concurrent.ThreadTask) target;
                Throwable throwable = (Throwable) argument;
                postTask.getClass();
                // The failure is logged under the utility tag and the task is then finished, so a
                // failed background job still runs its end step.
                String TAG = "ThreadUtils";
                Log.e(TAG, "onFail: ", throwable);
                ((concurrent.ThreadTask) target).finish();
                return;
            }
            case 7: {
                toast.ToastHelper.getInstance().getClass();
                Context context = (Context) argument;
                // The application context is used so the toast does not keep an activity alive,
                // and the text shown is kept as the last toast message.
                Toast.makeText(context.getApplicationContext(), (String) target, Toast.LENGTH_SHORT).show();
                display.DisplayUtil.lastToastMessage = (String) target;
                return;
            }
            case 8:
                ag.c((List) argument);
                return;
            case 9:
                runAndRelease();
                return;
            case 10:
                try {
                    Class<?> cls = aq.b().getClass();

                    // The class of aq.b() is passed with the log text to al.a, before the receiver
                    // is registered.
                    com.tencent.bugly.proguard.al.a(cls, "Register broadcast receiver of Bugly.");
                    // 注册广播
                    synchronized ((aq) argument) {
                        aq.b((aq) target).registerReceiver(
                                aq.b(), aq.a((aq) target),
                                "com.tencent.bugly.BuglyBroadcastReceiver.permission",
                                null
                        );
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            case 11: {
                ay anrManager = ((com.tencent.bugly.proguard.n0) target).b;
                String traceStr = (String) argument;
                // Nothing is read unless anrManager.a(true) returns true.
                if (anrManager.a(true)) {
                    try {
                        com.tencent.bugly.proguard.al.c("read trace first dump for create time!");
                        // A dump with no readable time leaves -1, which is replaced by the current
                        // clock so the trace still gets a time.
                        long traceTime = -1;
                        TraceFileHelper.a_2 info = TraceFileHelper.readFirstDumpInfo(traceStr, false);
                        if (info != null) {
                            traceTime = info.c;
                        }
                        if (traceTime == -1) {
                            com.tencent.bugly.proguard.al.d("trace dump fail could not get time!");
                            traceTime = System.currentTimeMillis();
                        }
                        // The trace is handed to anrManager only when its check on that time
                        // returns false.
                        if (!anrManager.a(traceTime)) {
                            anrManager.a(traceTime, traceStr);
                        }
                    } catch (Throwable th) {
                        // The stack trace is printed only when al.a returns false, but the error
                        // class is logged either way.
                        if (!com.tencent.bugly.proguard.al.a(th)) {
                            th.printStackTrace();
                        }
                        com.tencent.bugly.proguard.al.e("handle anr error %s", th.getClass().toString());
                    }
                }
                return;
            }
            case 12:
                com.tencent.bugly.proguard.s_2.b((Context) argument, (BuglyStrategy) target);
                return;
            case 13: {
                // Adds one event report to the processor's cache, then either uploads at once or
                // schedules a delayed upload.
                app.task.ReportManager manager = (app.task.ReportManager) target;
                report.EventReport eventReport = (report.EventReport) argument;
                processor.EventProcessor track = manager.eventProcessor;
                if (track != null) {
                    // Reports are grouped in lists keyed by category, so two reports with category
                    // 3 end up in one list under key "3".
                    if (eventReport instanceof report.EventReport && track.cache != null) {
                        String key = String.valueOf(eventReport.category);
                        ArrayList<report.EventReport> arrayList = (ArrayList<report.EventReport>) track.cache.get(key);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(eventReport);
                        track.cache.put(key, arrayList);
                    }
                    // At 10 or more cached events the cache is flushed now and job "100888" is
                    // passed to d; otherwise a CacheTask is scheduled after uploadDelay.
                    if (manager.getEventCount() >= 10) {
                        manager.flushEvents();
                        com.xiaomi.push.f_2.a(manager.context).d("100888");
                    } else {
                        com.xiaomi.push.f_2.a(manager.context).f(new app.task.CacheTask(manager, 0), app.task.ReportManager.uploadDelay);
                    }
                }
                return;
            }
            case 14: {
                // Same flow as case 13 for performance reports, except that records with the same
                // key merge instead of being appended.
                app.task.ReportManager manager = (app.task.ReportManager) target;
                report.PerfReport totalRecord = (report.PerfReport) argument;
                processor.PerfProcessor track = manager.perfProcessor;
                if (track != null) {
                    if (totalRecord instanceof report.PerfReport && track.cache != null) {
                        // The outer key joins category and code with "#", for example category 2
                        // and code 5 give "2#5"; the inner key comes from getPerfKey.
                        String key = String.valueOf(totalRecord.category) + "#" + totalRecord.code;
                        String subKey = display.DisplayUtil.getPerfKey(totalRecord);
                        HashMap<String, report.PerfReport> map = (HashMap<String, report.PerfReport>) track.cache.get(key);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        report.PerfReport old = map.get(subKey);
                        // Merging sums into the new record: a cached record with count 3 and total
                        // 50 plus a new one with count 1 and total 10 leaves count 4 and total 60
                        // under that key.
                        if (old != null) {
                            totalRecord.count += old.count;
                            totalRecord.total += old.total;
                        }
                        map.put(subKey, totalRecord);
                        track.cache.put(key, map);
                    }
                    // At 10 or more the cache is flushed now and job "100889" is passed to d;
                    // otherwise a CacheTask with mode 1 is scheduled after uploadDelay.
                    if (manager.getPerfCount() >= 10) {
                        manager.flushPerfs();
                        com.xiaomi.push.f_2.a(manager.context).d("100889");
                    } else {
                        com.xiaomi.push.f_2.a(manager.context).f(new app.task.CacheTask(manager, 1), app.task.ReportManager.uploadDelay);
                    }
                }
                return;
            }
            case 15:
            case 16:
                ((com.xiaomi.push.l0_2) argument).run();
                return;
            case 17:
                // The try wraps the whole loop, so a package that cannot be found throws and skips
                // every package after it in the array.
                try {
                    for (String pkg : (String[]) argument) {
                        // Empty or null names are skipped; each other package is looked up with
                        // its services and passed to awakePushServiceByPackageInfo.
                        if (!TextUtils.isEmpty(pkg)) {
                            PackageInfo pkgInfo = ((Context) target)
                                    .getPackageManager()
                                    .getPackageInfo(pkg, PackageManager.GET_SERVICES);
                            if (pkgInfo != null) {
                                MiPushClient.awakePushServiceByPackageInfo((Context) target, pkgInfo);
                            }
                        }
                    }
                    return;
                } catch (Throwable t) {
                    logging.PushLog.error(t);
                    return;
                }
            case 18:
                ((com.xiaomi.push.k_2) target).a((com.xiaomi.push.j_2) argument);
                return;
            case 19:
                closeBinding();
                return;
            case 20: {
                // Builds a q0_2 from the binder, the caller's package name and the value of r_2.b,
                // and stores it as d on the r_2 behind target.
                try {
                    String packageName = ((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b).a.getPackageName();
                    String tokenAction = com.xiaomi.push.r_2.b((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b);
                    com.xiaomi.push.q0_2 client = new com.xiaomi.push.q0_2((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b);
                    client.a = x0_2.r((IBinder) argument, packageName, tokenAction);
                    ((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b).d = client;
                } catch (Exception e) {
                    // cleanup happens in finally
                } finally {
                    // As in closeBinding, cleanup runs even when the client build failed: unbind,
                    // set state 2, then wake threads waiting on e.
                    com.xiaomi.push.r_2 registerClient = (com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b;
                    com.xiaomi.push.l_2 connection = registerClient.b;
                    if (connection != null) {
                        try {
                            registerClient.a.unbindService(connection);
                        } catch (Exception e3) {
                        }
                    }
                    ((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b).c = 2;
                    synchronized (((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b).e) {
                        try {
                            ((com.xiaomi.push.r_2) ((com.xiaomi.push.l_2) target).b).e.notifyAll();
                        } catch (Exception e4) {
                        }
                    }

                }
                return;
            }
            case 21:
                // The report processor runs first, and its upload time is stamped only if process
                // returns without throwing.
                try {
                    if (argument != null) {
                        ((processor.ReportProcessor) argument).process();
                    }
                    logging.PushLog.info("begin read and send perf / event");
                    // Event and performance processors keep separate timestamps; a null argument
                    // or any other processor type records none.
                    if (argument instanceof processor.EventProcessor) {
                        Context scheduleContext = (Context) target;
                        com.xiaomi.push.n0.b(scheduleContext).c("event_last_upload_time", System.currentTimeMillis());
                    } else if (argument instanceof processor.PerfProcessor) {
                        Context scheduleContext = (Context) target;
                        com.xiaomi.push.n0.b(scheduleContext).c("perf_last_upload_time", System.currentTimeMillis());
                    }
                } catch (Exception e2) {
                    logging.PushLog.error(e2);
                }
                return;
            case 24:
                // Passes the string argument with the flag true to u0_2.b().a.
                u0_2.b().a((String) argument, true);
                return;
            case 25: {
                Context context = (Context) argument;
                com.xiaomi.push.m4_2 callback = (m4_2) target;
                // c5.f stops two extractions from running at once and is cleared when the
                // extraction ends.
                if (c5.f) {
                    logging.PushLog.debug("TinyData extractTinyData is running");
                } else {
                    c5.f = true;

                    // With no pending data file the flag is cleared at once and nothing is
                    // uploaded.
                    File resFile = new File(context.getFilesDir(), "tiny_data.data");
                    if (!resFile.exists()) {
                        logging.PushLog.debug("TinyData no ready file to get data.");
                        c5.f = false;
                    } else {

                        //生成tdReadTemp文件夹
                        File unzipDir = new File(context.getFilesDir() + "/tdReadTemp");
                        if (!unzipDir.exists()) {
                            unzipDir.mkdirs();
                        }

                        // The key is read once and used to decrypt every record below.
                        byte[] keyBuf = i1_2.b(context);

                        RandomAccessFile lockFile = null;
                        FileLock lock = null;
                        try {
                            File lockfile = new File(context.getFilesDir(), "tiny_data.lock");

                            // The rename into the temp folder happens while holding an exclusive
                            // lock on tiny_data.lock; the finally block releases the lock and
                            // passes the file to c5.k even when the rename fails.
                            c5.n(lockfile);
                            lockFile = new RandomAccessFile(lockfile, "rw");
                            lock = lockFile.getChannel().lock();
                            resFile.renameTo(new File(context.getFilesDir() + "/tdReadTemp/tiny_data.data"));
                        } catch (Exception e) {
                            logging.PushLog.error(e);
                        } finally {
                            try {
                                if (lock != null && lock.isValid()) {
                                    lock.release();
                                }
                            } catch (IOException e) {
                                logging.PushLog.error(e);
                            }
                            c5.k(lockFile);
                        }

                        // If the rename failed, a temp file left by an earlier run is still read
                        // here; if neither exists, the flag is cleared and nothing is sent.
                        resFile = new File(context.getFilesDir() + "/tdReadTemp/tiny_data.data");
                        if (!resFile.exists()) {
                            logging.PushLog.debug("TinyData no ready file to get data.");
                            c5.f = false;
                        } else {
                            ArrayList<if_> tinyDataList = new ArrayList<if_>();
                            BufferedInputStream inBuff = null;
                            byte[] lengthBuffer = new byte[4];
                            try {
                                inBuff = new BufferedInputStream(new FileInputStream(resFile));

                                int size = 0;
                                int count = 0;
                                int dataLength = 0;
                                // Each record is a 4-byte length followed by an encrypted block
                                while ((size = inBuff.read(lengthBuffer)) != -1) {

                                    // A short header read, such as 2 bytes left at the end of the
                                    // file, ends reading; records already collected are still sent
                                    // below.
                                    if (size != 4) {
                                        logging.PushLog.warn("TinyData read from cache file failed cause lengthBuffer error. size:" + size);
                                        break;
                                    }

                                    int length = x0_2.f(lengthBuffer);
                                    // Valid lengths are 1 to 30720 bytes; 0 or 30721 is treated as
                                    // corrupt and stops reading.
                                    if (length < 1 || length > 30 * 1024) {
                                        logging.PushLog.warn("TinyData read from cache file failed cause lengthBuffer < 1 || too big. length:" + length);
                                        break;
                                    }

                                    byte[] buffer = new byte[length];
                                    int bufferSize = inBuff.read(buffer);

                                    // One read call must fill the whole record; a partial read
                                    // stops reading rather than resyncing.
                                    if (bufferSize != length) {
                                        logging.PushLog.warn("TinyData read from cache file failed cause buffer size not equal length. size:" + bufferSize + "__length:" + length);
                                        break;
                                    }

                                    byte[] data = z0_2.i(keyBuf, buffer);
                                    // A record that fails to decrypt is skipped, and reading
                                    // continues with the next length header.
                                    if (data == null || data.length == 0) {
                                        logging.PushLog.warn("TinyData read from cache file failed cause decrypt fail");
                                        continue;
                                    }

                                    if_ item = new if_();
                                    x0_2.A(item, data);
                                    // Each item records its decrypted size so the receiver can see
                                    // how big it was.
                                    item.a("item_size", String.valueOf(data.length));
                                    tinyDataList.add(item);
                                    count++;
                                    dataLength += data.length;
                                    // A batch is sent at 8 items or 30720 decrypted bytes,
                                    // whichever comes first: eight 100-byte records send on the
                                    // eighth, one 30720-byte record sends alone.
                                    if (count >= 8 || dataLength >= 30 * 1024) {
                                        x0_2.x(context, callback, tinyDataList);
                                        tinyDataList.clear();
                                        count = 0;
                                        dataLength = 0;
                                    } else {
                                        continue;
                                    }
                                }
                                // Sends whatever is left after the loop, including an empty list
                                // when every batch was already sent.
                                x0_2.x(context, callback, tinyDataList);
                                // The temp file is deleted only after a full pass with no
                                // exception; if one is thrown the file stays and is read again
                                // next time.
                                if (resFile.exists()) {
                                    if (!resFile.delete()) {
                                        logging.PushLog.debug("TinyData delete reading temp file failed");
                                    }
                                }
                            } catch (Exception e2) {
                                logging.PushLog.error(e2);
                            } finally {
                                c5.k(inBuff);
                            }

                            // These steps run whether or not reading threw, so the flag is always
                            // cleared and the upload time is stored in seconds.
                            j4_2.d = false;
                            // Mode 4 is the multi-process preferences mode, so other processes
                            // re-read the stored timestamp.
                            SharedPreferences.Editor edit = context.getSharedPreferences("mipush_extra", 4).edit();
                            edit.putLong("last_tiny_data_upload_timestamp", System.currentTimeMillis() / 1000);
                            edit.commit();
                            c5.f = false;
                        }
                    }
                }
                return;
            }
            case 26:
                // Passes the receiver with the context to its static helper a.
                NetworkStatusReceiver.a((NetworkStatusReceiver) target, (Context) argument);
                return;
            default:
                // Reached for types 22, 23, 27 and any unhandled code; argument must be a k4_2,
                // and an empty result is an error rather than a no-op.
                events.PendingPost pendingPost = ((k4_2) argument).l();
                if (pendingPost != null) {
                    ((events.EventBus) target).dispatch(pendingPost);
                } else {
                    throw new IllegalStateException("No pending post available");
                }
        }
    }
}
