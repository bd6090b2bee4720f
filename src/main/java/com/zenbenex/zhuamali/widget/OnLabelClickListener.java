package com.zenbenex.zhuamali.widget;

import android.view.View;

/**
 * 标签点击事件
 */
public interface OnLabelClickListener {
    /**
     * @param label    被点击的标签View
     * @param data     标签对应的数据
     * @param position 标签位置
     */
    void onLabelClick(View label, Object data, int position);
}
