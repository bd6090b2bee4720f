package com.zenbenex.zhuamali.newmain.ui.home;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.zenbenex.zhuamali.newmain.ui.mark.PostTaskHelperKt;

/**
 * Routes item-child click events to a static handler in HomeFragment and to the post task helper.
 */
public final class HomeItemClickRouter implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 routes to the conversation click, 1 to close, and any other value, negative included, to
   * re-edit.
   */
  public final int type;
  
  /**
   * No fragment is held, so handlers get only the adapter, view and position.
   */
  public HomeItemClickRouter(int type) {
    this.type = type;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      case 0: HomeFragment.onConversationItemClick(adapter, v, position); break;
      case 1: PostTaskHelperKt.getPostTaskHelper().closePostTask(); break;
      default: PostTaskHelperKt.getPostTaskHelper().reEdit(); break;
    }
  }
}
