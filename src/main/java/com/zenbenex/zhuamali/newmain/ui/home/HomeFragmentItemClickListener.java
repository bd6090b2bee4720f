package com.zenbenex.zhuamali.newmain.ui.home;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * Routes child-view click events to the handler methods inside HomeFragment.
 */
public final class HomeFragmentItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  
  /**
   * 0 routes to onClearAllMessageClick, and every other value routes to onClearMyMessageClick.
   */
  public final int type;
  public final HomeFragment fragment;
  
  public HomeFragmentItemClickListener(final HomeFragment fragment, final int type) {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(final BaseQuickAdapter adapter, final View v, final int position) {
    switch (this.type) {
      // The fragment is passed explicitly because the handlers are static.
      case 0: HomeFragment.onClearAllMessageClick(this.fragment, adapter, v, position); break;
      default: HomeFragment.onClearMyMessageClick(this.fragment, adapter, v, position); break;
    }
  }
}
