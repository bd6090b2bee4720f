/*
 * A LabelsView with selection always off, so clicks only reach the click listener. Labels whose
 * Tag type is "add_custom" are shown with the custom-labels text and the edit background, acting
 * as the add entry.
 */
package com.zenbenex.zhuamali.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.setting.bean.Tag;

/**
 * 已选标签，只响应点击，不改变选中状态；末尾的添加项显示为自定义标签入口
 */
public class SelectLabelsView extends LabelsView {

    public SelectLabelsView(Context context) {
        this(context, null);
    }

    public SelectLabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the parent has read the XML, so it overrides any selectType attribute.
        setSelectType(SelectType.NONE);
    }

    //与 LabelActivity.ADD_CUSTOM_TYPE 相同
    private static final String ADD_CUSTOM_TYPE = "add_custom";

    @Override
    protected TextView createLabel(Tag tag, int position) {
        TextView label = super.createLabel(tag, position);
        // Calling equals on the constant lets a Tag with a null type pass. Only the text and
        // background change; the label's stored data is still the original Tag.
        if (ADD_CUSTOM_TYPE.equals(tag.getType())) {
            label.setText(R.string.custom_labels);
            label.setBackgroundResource(R.drawable.bg_edit_labels);
        }
        return label;
    }
}
