// Stand-in for RongCloud's IMKit (io.rong.imkit.config.BaseDataProcessor): written from the app's callers.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;
import java.util.List;

/** Shows everything of every type. */
public abstract class BaseDataProcessor<T> implements DataProcessor<T> {
    @Override public Conversation.ConversationType[] supportedTypes() {
        return Conversation.ConversationType.values();
    }

    @Override public List<T> filtered(List<T> data) {
        return data;
    }
}
