/*
 * Defers one of thirteen branches as a Runnable: each instance holds a kind and up to three
 * objects, and run() casts the objects to the types its case needs and passes them to a static
 * helper of the class named there. Kind 11 and the default branch instead forward a result to a
 * Retrofit Callback themselves. Casting happens only in run(), so a wrong pairing of kind and
 * objects surfaces as a ClassCastException on whichever thread runs it.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import cn.rongcloud.wrapper.RongCloudCrash;

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.zenbenex.zhuamali.conversation.widget.ChatPopView;
import com.zenbenex.zhuamali.im.UiMessage;
import com.zenbenex.zhuamali.utils.PermissionInterceptor;

import future.WorkFuture;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.navigation.NavigationClient;

import java.io.IOException;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.l_2;
import retrofit2.s_2;

public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object d;
    public final Object c;

    /**
     * Fixed to kind 4; the context goes to d and the text to c, which is the slot order case 4
     * reads back, payload as Context and extra as String.
     */
    public e_2(RongCloudCrash crash, Context context, String text) {
        this.a = 4;
        this.b = crash;
        this.d = context;
        this.c = text;
    }

    /**
     * Order is target, extra, kind, payload; b, c and d receive target, extra and payload.
     */
    public e_2(Object target, Object extra, int kind, Object payload) {
        this.a = kind;
        this.b = target;
        this.c = extra;
        this.d = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object payload = this.d;
        Object extra = this.c;
        Object target = this.b;
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.d((QueryInterceptorDatabase) target, (String) extra, (Object[]) payload);
                return;
            case 1:
                QueryInterceptorDatabase.e((QueryInterceptorDatabase) target, (String) extra, (List) payload);
                return;
            case 2:
                Processor.c((Processor) target, (WorkFuture) extra, (WorkerWrapper) payload);
                return;
            case 3:
                WorkerUpdater.b((SettableFuture) target, (WorkManagerImpl) extra, (WorkRequest) payload);
                return;
            case 4:
                RongCloudCrash.a((RongCloudCrash) target, (Context) payload, (String) extra);
                return;
            case 5:
                TrailingLoadStateAdapter.a((RecyclerView.LayoutManager) target, (TrailingLoadStateAdapter) extra, (RecyclerView) payload);
                return;
            case 6:
                ChatPopView.invokeAddViewLambda((ChatPopView) target, (UiMessage) extra, (View) payload);
                return;
            case 7:
                PermissionInterceptor.showPopupIfRequested((PermissionInterceptor) target, (Activity) extra, (ViewGroup) payload);
                return;
            case 8:
                IMCenter.b((IMCenter) target, (Message) extra, (ReceivedProfile) payload);
                return;
            case 9:
                NavigationClient.b((NavigationClient) target, (String) extra, (String) payload);
                return;
            case 10:
                PAGView.a((PAGView) target, (String) extra, (PAGFile.LoadListener) payload);
                return;
            case 11:
                l_2 forwarder = (l_2) target;
                Callback callback = (Callback) extra;
                Response response = (Response) payload;
                // The forwarder's c field supplies the call handed to the callback; when the
                // call's b reports isCanceled at run time, the callback gets onFailure with an
                // IOException reading "Canceled" in place of the received response.
                s_2 call = (s_2) forwarder.c;
                if (call.b.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
            default:
                // Any kind other than 0 to 11 lands here and treats payload as the failure, passed
                // to onFailure with the same call taken from the forwarder's c field.
                l_2 failedForwarder = (l_2) target;
                Callback failedCallback = (Callback) extra;
                failedCallback.onFailure((s_2) failedForwarder.c, (Throwable) payload);
                return;
        }
    }
}
