package com.zenbenex.zhuamali.newmain.ui.mark;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Dispatches result, refresh, load-more, item-click and window-inset callbacks
 * to the target chosen by type.
 */
public final class MarkPageListener implements ResultCallback, OnLoadMoreListener, OnApplyWindowInsetsListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
  
  /**
   * One instance serves several callbacks, and each callback maps type to targets differently.
   * Target must match the class the invoked callback casts to, or a ClassCastException follows.
   */
  public final int type;
  public final Object target;
  
  public MarkPageListener(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public void onResult(final Object obj) {
    // This ignores type: target is always cast to PicPreviewActivity and the result to String.
    PicPreviewActivity$initListener$1$1.handleSaveResult((PicPreviewActivity) this.target, (String) obj);
  }
  
  @Override
  public void onRefresh(final RefreshLayout rf) {
    final int type = this.type;
    final Object target = this.target;
    // Numbering here differs from onClick and onLoadMore: BrowseHistoryActivity is 1,
    // InteractHistoryActivity is 2, and 0 falls to MarkFragment.
    switch (type) {
      case 1: BrowseHistoryActivity.onRefreshListener((BrowseHistoryActivity)target, rf); break;
      case 2: InteractHistoryActivity.onRefresh((InteractHistoryActivity)target, rf); break;
      default: MarkFragment.handleRefresh((MarkFragment)target, rf); break;
    }
  }
  
  @Override
  public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat inset) {
    // This ignores type, so only a MarkFeedFragment target is valid here.
    return MarkFeedFragment.onBottomInsets((MarkFeedFragment)this.target, v, inset);
  }
  
  @Override
  public void onClick(final BaseQuickAdapter adapter, final View v, final int position) {
    final int type = this.type;
    final Object target = this.target;
    switch (type) {
      case 0: BrowseHistoryActivity.onItemClickListener((BrowseHistoryActivity)target, adapter, v, position); break;
      case 1: InteractHistoryActivity.onStampClick((InteractHistoryActivity)target, adapter, v, position); break;
      default: MarkFeedFragment.onItemClick((MarkFeedFragment)target, adapter, v, position); break;
    }
  }
  
  @Override
  public void onLoadMore(final RefreshLayout rl) {
    final int type = this.type;
    final Object target = this.target;
    // The default hands load-more for a MarkFeedFragment to its onRefreshRequested handler.
    switch (type) {
      case 0: BrowseHistoryActivity.onLoadMoreListener((BrowseHistoryActivity)target, rl); break;
      case 1: InteractHistoryActivity.onLoadMore((InteractHistoryActivity)target, rl); break;
      default: MarkFeedFragment.onRefreshRequested((MarkFeedFragment)target, rl); break;
    }
  }
}
