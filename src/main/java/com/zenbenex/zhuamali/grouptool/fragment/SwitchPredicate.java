/*
 * Runs one of ten static checks as a Predicate, and an integer chosen at construction picks which
 * one. Every check receives the tested object together with the stored Function1. Both fields are
 * final, so test() only dispatches on them and holds no other state.
 */
package com.zenbenex.zhuamali.grouptool.fragment;

import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel;
import com.zenbenex.zhuamali.im.message.ChatNtfMessageKt;
import com.zenbenex.zhuamali.main.MainActivity;
import com.zenbenex.zhuamali.newmain.bean.StampBean;
import com.zenbenex.zhuamali.utils.DialogQueueManager;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class SwitchPredicate implements Predicate {
    /**
     * Picks the check, and it cannot change once the object is built.
     */
    public final int kind;
    /**
     * Passed unchanged as the second argument to whichever check the kind selects.
     */
    public final Function1 function;

    public SwitchPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object object) {
        // Values 1 to 8 each return from their own case, and 0 falls through to
        // InputBulletFragment.invokePredicate after the switch. Any other value, such as 9 or -1,
        // takes the default and returns testRemoveDialog's result.
        switch (this.kind) {
            default: {
                return DialogQueueManager.testRemoveDialog(object, this.function);
            }
            case 8: {
                return DialogQueueManager.testShowFissionInfo(object, this.function);
            }
            case 7: {
                return DialogQueueManager.testDismissFissionInfo(object, this.function);
            }
            case 6: {
                return StampBean.testApprover(object, this.function);
            }
            case 5: {
                return MainActivity.matchesPredicate(object, this.function);
            }
            case 4: {
                return ChatNtfMessageKt.invokePredicate(object, this.function);
            }
            case 3: {
                return AppointmentViewModel.matchesAddUser(object, this.function);
            }
            case 2: {
                return AppointmentViewModel.matchesRemoveUser(object, this.function);
            }
            case 1: {
                return InputWhisperFragment.matchesPredicate(object, this.function);
            }
            case 0: 
        }
        return InputBulletFragment.invokePredicate(object, this.function);
    }
}
