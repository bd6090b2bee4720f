package com.zenbenex.zhuamali.newmain.ui.mark;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * Routes item-child click events (avatar, nickname, like, approve, retry) to appropriate handlers.
 */
public final class MarkFeedItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 is avatar, 1 approve, 2 like and 3 retry, while 4 and any other unlisted value fall through
   * to the nickname handler.
   */
  public final int type;
  public final MarkFeedFragment fragment;
  
  public MarkFeedItemClickListener(final MarkFeedFragment fragment, final int type) {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      // The fragment is passed explicitly because the handlers are static.
      case 0: MarkFeedFragment.onAvatarClick(this.fragment, adapter, v, position); break;
      case 1: MarkFeedFragment.onApproveClick(this.fragment, adapter, v, position); break;
      case 2: MarkFeedFragment.onLikeClick(this.fragment, adapter, v, position); break;
      case 3: MarkFeedFragment.onRetryClick(this.fragment, adapter, v, position); break;
      default: MarkFeedFragment.onNicknameClick(this.fragment, adapter, v, position); break;
    }
  }
}
