// Stand-in for RongCloud's IMKit (io.rong.imkit.config.DataProcessor): written from the app's callers.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;
import java.util.List;

/** Picks which items of a list are shown and which conversation types are loaded. */
public interface DataProcessor<T> {
    Conversation.ConversationType[] supportedTypes();

    List<T> filtered(List<T> data);
}
