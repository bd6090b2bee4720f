/*
 * Lets several conversation fragments filter collections with a Kotlin Function1. The type code
 * picks a static test method, which receives each element together with the stored function and
 * returns whether it matches.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * The class implements the raw Predicate type, so test accepts any Object; how the element is read
 * is left to the chosen method.
 */
public final class FragmentFilterPredicate implements Predicate {
    public final int type;
    public final Function1 predicate;

    public FragmentFilterPredicate(int i, Function1 function1) {
        this.type = i;
        this.predicate = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Codes 0 to 6 map to specific methods. Any other value, negative included, falls through
        // to PrivateConversationFragment.matchesPredicate.
        switch (this.type) {
            case 0:
                return GroupDeleteSelectedFragment$deleteFriend$2$1.testPredicate(obj, this.predicate);
            case 1:
                return GroupDeletedSearchFragment$deleteFriend$2$1.matchesPredicate(obj, this.predicate);
            case 2:
                return GroupAtSelectedFragment.invokePredicate(obj, this.predicate);
            case 3:
                return GroupConversationFragment.matchesExpress(obj, this.predicate);
            case 4:
                return GroupConversationFragment.matchesMember(obj, this.predicate);
            case 5:
                return GroupDeleteSelectedFragment.testPredicate(obj, this.predicate);
            case 6:
                return GroupInviteSearchFragment.testPredicate(obj, this.predicate);
            default:
                return PrivateConversationFragment.matchesPredicate(obj, this.predicate);
        }
    }
}
