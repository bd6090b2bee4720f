package com.zenbenex.zhuamali.newmain.ui.mark;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * Routes item-child click events to handlers in PostMarkActivity.
 */
public final class PostMarkItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 is picture and 1 label, while every other value goes to the mood handler.
   */
  public final int type;
  public final PostMarkActivity activity;
  
  public PostMarkItemClickListener(final PostMarkActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      // The handlers are static, so the held activity is passed as the first argument.
      case 0: PostMarkActivity.onPicChildClick(this.activity, adapter, v, position); break;
      case 1: PostMarkActivity.onLabelChildClick(this.activity, adapter, v, position); break;
      default: PostMarkActivity.onMoodChildClick(this.activity, adapter, v, position); break;
    }
  }
}
