package com.zenbenex.zhuamali.newmain.ui.mark;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * Routes item-child click events (nickname, avatar, like, likeGif) to appropriate handlers.
 */
public final class MarkDescItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 is nickname, 1 avatar and 2 like, while 3 and any other unlisted value go to the like-GIF
   * handler.
   */
  public final int type;
  public final MarkDescActivity activity;
  
  public MarkDescItemClickListener(final MarkDescActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      // The nickname and avatar handlers are static, so the held activity is passed as the first
      // argument; both like icons go to the activity's own approve.
      case 0: MarkDescActivity.onNicknameClick(this.activity, adapter, v, position); break;
      case 1: MarkDescActivity.onAvatarClick(this.activity, adapter, v, position); break;
      case 2: this.activity.approve(position); break;
      default: this.activity.approve(position); break;
    }
  }
}
