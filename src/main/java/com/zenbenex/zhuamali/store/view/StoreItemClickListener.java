/*
 * Routes item-child clicks on a StoreActivity list to one of two static handlers on that activity,
 * chosen by the action code given at construction.
 */
package com.zenbenex.zhuamali.store.view;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * 根据 action 将 StoreActivity 列表子项点击分派给对应的处理方法。
 */
public final class StoreItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final int action;
    public final StoreActivity activity;

    public StoreItemClickListener(StoreActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only code 0 reaches the first handler; every other value, negative included, goes to the
        // second.
        switch (action) {
            case 0:
                StoreActivity.onSkuItemClick(activity, adapter, view, position);
                break;
            default:
                StoreActivity.onPurchaseItemClick(activity, adapter, view, position);
                break;
        }
    }
}
