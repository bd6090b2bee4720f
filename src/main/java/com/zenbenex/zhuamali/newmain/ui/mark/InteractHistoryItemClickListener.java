package com.zenbenex.zhuamali.newmain.ui.mark;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * Routes interact-history item-child clicks (avatar, nickname) to appropriate handlers.
 */
public final class InteractHistoryItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 routes to the avatar handler, and every other value routes to the name handler.
   */
  public final int type;
  public final InteractHistoryActivity activity;
  
  public InteractHistoryItemClickListener(final InteractHistoryActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      // The activity is passed explicitly because the handlers are static.
      case 0: InteractHistoryActivity.onAvatarClick(this.activity, adapter, v, position); break;
      default: InteractHistoryActivity.onNameClick(this.activity, adapter, v, position); break;
    }
  }
}
