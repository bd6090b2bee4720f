/*
 * Defers one of several static calls as a Runnable: the constructor captures a target, an int
 * index, an argument and a kind, and run() casts them and calls DeviceProfileWriter.a for kind 0,
 * AppointmentActivity$observeWhisperMessage$1.addWhisperRange for 1, insertWhisperItem for 2, and
 * WhisperDetailFragment$initObserve$1.insertMessage for any other kind.
 */
package androidx.profileinstaller;

import com.zenbenex.zhuamali.grouptool.AppointmentActivity;
import com.zenbenex.zhuamali.grouptool.AppointmentActivity$observeWhisperMessage$1;
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment;
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment$initObserve$1;
import com.zenbenex.zhuamali.im.UiMessage;

import java.util.Collection;

public final class a_2 implements Runnable {
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    /**
     * kind comes last but is stored in a; callers must pair it with a target and argument of the
     * types that case casts to.
     */
    public a_2(Object target, int index, Object argument, int kind) {
        this.a = kind;
        this.c = target;
        this.b = index;
        this.d = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        int index = this.b;
        Object argument = this.d;
        Object target = this.c;
        // Casts happen only here, so a mismatched kind fails with ClassCastException when run, not
        // when built.
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, index, argument);
                return;
            case 1:
                AppointmentActivity$observeWhisperMessage$1.addWhisperRange((AppointmentActivity) target, index, (Collection) argument);
                return;
            case 2:
                AppointmentActivity$observeWhisperMessage$1.insertWhisperItem((AppointmentActivity) target, index, (UiMessage) argument);
                return;
            default:
                WhisperDetailFragment$initObserve$1.insertMessage((WhisperDetailFragment) target, index, (UiMessage) argument);
                return;
        }
    }
}
