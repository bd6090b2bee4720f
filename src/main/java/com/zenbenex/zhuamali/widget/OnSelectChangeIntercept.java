package com.zenbenex.zhuamali.widget;

import android.widget.TextView;

/**
 * 标签选中状态改变前的拦截
 */
public interface OnSelectChangeIntercept {
    /**
     * @return true 拦截本次改变，标签保持原状态
     */
    boolean onIntercept(TextView label, Object data, boolean oldSelect, boolean newSelect, int position);
}
