/*
 * Runs one of three jobs chosen by mode, which also picks the code string a() returns. Modes 0 and
 * 1 post work to the PlaybackPreparedListener's executor only while it reports a positive pending
 * count. Other modes cast target to q0_2 and trim its d list under that list's lock.
 */
package app.task;

import common.IdNameFormatter;

import com.bumptech.glide.h_2;
import com.xiaomi.push.c_2;
import com.xiaomi.push.p0_2;
import com.xiaomi.push.q0_2;

import java.util.ArrayList;

public final class CacheTask extends c_2 {
    public final int mode;
    public final Object target;

    public CacheTask(PlaybackPreparedListener owner, int mode) {
        this.mode = mode;
        this.target = owner;
    }

    @Override
    public final String a() {
        switch (mode) {
            case 0:
                return "100888";
            case 1:
                return "100889";
            default:
                return "100957";
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PlaybackPreparedListener listener = (PlaybackPreparedListener) this.target;
                // A count of zero or less does nothing; mode 1 below differs only in its count
                // method and the 13 passed to h_2.
                if (listener.countPendingPrimary() > 0) {
                    listener.executor.execute(new h_2(this, 12));
                    return;
                }
                return;
            case 1:
                PlaybackPreparedListener preparedListener = (PlaybackPreparedListener) this.target;
                if (preparedListener.countPendingSecondary() > 0) {
                    preparedListener.executor.execute(new h_2(this, 13));
                    return;
                }
                return;
            default:
                synchronized ((ArrayList) ((q0_2) this.target).d) {
                    if (((ArrayList) ((q0_2) this.target).d).size() > 0) {
                        // Two or more entries: validate runs on queue.a, then an
                        // IllegalStateException is thrown and the list is left untouched.
                        if (((ArrayList) ((q0_2) this.target).d).size() > 1) {
                            q0_2 queue = (q0_2) this.target;
                            IdNameFormatter.validate(queue.a);
                            throw new IllegalStateException("should exec setDbHelperFactory method first!");
                        }
                        // Exactly one entry: the list is emptied and a garbage collection is
                        // requested; an empty list skips all of this.
                        p0_2 remove = (p0_2) ((ArrayList) ((q0_2) this.target).d).get(0);
                        ((ArrayList) ((q0_2) this.target).d).clear();
                        System.gc();
                    }
                }
                return;
        }
    }
}
