package com.zenbenex.zhuamali.grouptool.widget;

/**
 * SimplePickerView 的一行数据
 */
public interface SimplePickerItemBean {
    /**
     * 显示的文字
     */
    String getPickerItemText();

    /**
     * 是否显示按钮
     */
    Boolean isShowBtn();
}
