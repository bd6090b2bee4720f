/*
 * Merges a stored earlier value with the incoming one through a store delegate. Kind 0 treats both
 * as Friend and uses DressedDataStoreDelegate.pickDressed. Any other kind treats both as
 * ConversationResBean and uses StoreDelegate.pickUpdated.
 */
package com.zenbenex.zhuamali.manager;

import android.os.Parcelable;

import com.zenbenex.zhuamali.friend.bean.Friend;
import com.zenbenex.zhuamali.newmain.bean.ConversationResBean;

import java.util.function.UnaryOperator;

public final class StoreUnaryOperator implements UnaryOperator {
    public final int kind;
    /**
     * Its class, like that of the argument to apply, must match kind, because both are cast
     * without checks.
     */
    public final Parcelable previous;

    public StoreUnaryOperator(Parcelable parcelable, int kind) {
        this.kind = kind;
        this.previous = parcelable;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            default: {
                return StoreDelegate.pickUpdated((ConversationResBean)this.previous, (ConversationResBean)object);
            }
            case 0: 
        }
        return DressedDataStoreDelegate.pickDressed((Friend)this.previous, (Friend)object);
    }
}
