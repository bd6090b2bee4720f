/*
 * Stateless checked-change listener that passes the toggled button and its new state to
 * WeekTimeSelectView.onLoopCheckedChanged.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import android.widget.CompoundButton;

public final class WeekTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WeekTimeSelectView.onLoopCheckedChanged(compoundButton, isChecked);
    }
}
