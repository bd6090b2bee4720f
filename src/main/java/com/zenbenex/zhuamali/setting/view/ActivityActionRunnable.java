/*
 * Wraps an activity and an action code as a Runnable; run picks a static handler by that code and
 * passes it the activity.
 */
package com.zenbenex.zhuamali.setting.view;

import com.zenbenex.zhuamali.common.BaseActivity;

/**
 * 根据 action 将任务分派给对应 Activity 的处理方法。
 */
public final class ActivityActionRunnable implements Runnable {

    public final int action;
    public final BaseActivity activity;

    public ActivityActionRunnable(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity must match the cast for its code, or run throws ClassCastException; codes
        // other than 0 to 2 all reach the default.
        switch (action) {
            case 0:
                LabelActivity$initListener$1.scrollToBottom((LabelActivity) activity);
                break;
            case 1:
                InitSettingNickNameActivity.focusNameInput((InitSettingNickNameActivity) activity);
                break;
            case 2:
                SettingNickNameActivity.focusAndShowKeyboard((SettingNickNameActivity) activity);
                break;
            default:
                WidgetGuideActivity.applyVideoUrl((WidgetGuideActivity) activity);
                break;
        }
    }
}
