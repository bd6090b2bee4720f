/*
 * Adapts a Kotlin Function1 filter to java.util.function.Predicate, so it can be passed wherever a
 * Predicate is expected. The type given at construction fixes which of four routines test() hands
 * each element and the filter to, and that routine's result is returned.
 */
package com.zenbenex.zhuamali.conversation.viewModel;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class MsgFilterPredicate implements Predicate {
    public final int type;
    public final Function1 filter;

    public MsgFilterPredicate(int i, Function1 filter) {
        this.type = i;
        this.filter = filter;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.type;
        Function1 filter = this.filter;
        switch (i) {
            case 0:
                return ConversationMsgViewModel$addRecallUser$1.applyPredicate(obj, filter);
            case 1:
                return ConversationMsgViewModel.matchesRecallUpdate(obj, filter);
            case 2:
                return ConversationMsgViewModel.matchesRecallFilter(obj, filter);
            // Every type outside 0 to 2, including negatives, lands here.
            default:
                return ConversationMsgViewModel$mOnRecallMessageListener$1.applyPredicate(obj, filter);
        }
    }
}
