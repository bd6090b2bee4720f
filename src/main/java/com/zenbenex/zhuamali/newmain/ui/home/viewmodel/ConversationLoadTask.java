package com.zenbenex.zhuamali.newmain.ui.home.viewmodel;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Runs a deferred conversation-list step for BaseConversationListViewModel:
 * type 0 handles cached conversations, type 1 refreshes a conversation by type and target.
 */
public final class ConversationLoadTask implements Runnable {
  
  /**
   * Only the constructors set this, so it always matches what first and second hold: two lists for
   * 0, and a conversation type and string for 1.
   */
  public final int type;
  public final BaseConversationListViewModel viewModel;
  public final Object first;
  public final Object second;
  
  public ConversationLoadTask(final List sender, final List receiver, final BaseConversationListViewModel viewModel) {
    this.type = 0;
    this.first = sender;
    this.second = receiver;
    this.viewModel = viewModel;
  }
  
  public ConversationLoadTask(final BaseConversationListViewModel viewModel, final Conversation.ConversationType conversationType, final String message) {
    this.type = 1;
    this.viewModel = viewModel;
    this.first = conversationType;
    this.second = message;
  }
  
  @Override
  public final void run() {
    final BaseConversationListViewModel viewModel = this.viewModel;
    final Object second = this.second;
    final Object first = this.first;
    // The casts below rely on that pairing, and any type other than 0 takes the refresh path.
    switch (this.type) {
      case 0: {
        BaseConversationListViewModel$loadFromCache$1.handleCachedConversations((List)first, (List)second, viewModel);
        break;
      }
      default: {
        BaseConversationListViewModel$getDeletedMsgConversation$1.refreshConversation(viewModel, (Conversation.ConversationType)first, (String)second);
        break;
      }
    }
  }
}
