/*
 * Turns item-child clicks from a BaseQuickAdapter list into calls on static activity handlers,
 * choosing the handler by the action code fixed at construction and forwarding adapter, view and
 * position unchanged.
 */
package com.zenbenex.zhuamali.setting.view;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.zenbenex.zhuamali.common.BaseActivity;

/**
 * 根据 action 将列表子项点击分派给对应 Activity 的处理方法。
 */
public final class SettingItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final int action;
    public final BaseActivity activity;

    public SettingItemClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Codes 0 and 1 both need a SettingActivity; every other code goes to the default and
        // needs a SystemMessageCenterActivity, else the cast throws.
        switch (action) {
            case 0:
                SettingActivity.handleVipItemClick((SettingActivity) activity, adapter, view, position);
                break;
            case 1:
                SettingActivity.handleDeveloperItemClick((SettingActivity) activity, adapter, view, position);
                break;
            default:
                SystemMessageCenterActivity.onItemChildClick((SystemMessageCenterActivity) activity, adapter, view, position);
                break;
        }
    }
}
