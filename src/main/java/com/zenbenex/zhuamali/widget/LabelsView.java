/*
 * A flow layout of TextView labels built from Tag data, with optional single or multi selection.
 * setLabels creates one child per Tag, so child index, list index and position stay aligned. A
 * click goes through onLabelClick, which may ask the interceptor and then calls setLabelSelect.
 * That method is the only place where the child's selected state, the ordered position list and
 * the shared LiveData list of Tags are changed together. onMeasure and onLayout use the same
 * greedy line-wrapping rule.
 */
package com.zenbenex.zhuamali.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.setting.bean.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签，支持单选/多选，选中的标签同步到共享的 selectLabel 列表
 */
public class LabelsView extends ViewGroup {

    /**
     * NONE still delivers clicks to the click listener. SINGLE clears the other labels before
     * selecting. MULTI is capped by maxSelect.
     */
    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    private ColorStateList textColor;
    private float textSize;
    private Drawable labelBackground;
    private int textPaddingLeft;
    private int textPaddingTop;
    private int textPaddingRight;
    private int textPaddingBottom;
    private int wordMargin;
    private int lineMargin;
    private boolean isTextBold;
    private SelectType selectType = SelectType.NONE;
    /**
     * A value of 0 or less means MULTI has no limit. SINGLE ignores this value.
     */
    private int maxSelect;

    private final List<Tag> labels = new ArrayList<>();
    //选中的位置，按选中顺序
    private final List<Integer> selectLabels = new ArrayList<>();
    /**
     * A list of selected Tags shared with other code. setLabelSelect appends Tags in the order
     * they are selected and keeps one entry per Tag by equality.
     */
    private MutableLiveData<ArrayList<Tag>> selectLabelLiveData;
    private OnSelectChangeIntercept onSelectChangeIntercept;
    protected OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        textColor = a.getColorStateList(R.styleable.LabelsView_labelTextColor);
        textSize = a.getDimension(R.styleable.LabelsView_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        labelBackground = a.getDrawable(R.styleable.LabelsView_labelBackground);
        // Each side falls back to labelTextPadding when its own attribute is absent. The default
        // text size is 14sp converted to pixels.
        int padding = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPadding, 0);
        textPaddingLeft = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingLeft, padding);
        textPaddingTop = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingTop, padding);
        textPaddingRight = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingRight, padding);
        textPaddingBottom = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingBottom, padding);
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, 0);
        isTextBold = a.getBoolean(R.styleable.LabelsView_isTextBold, false);
        maxSelect = a.getInt(R.styleable.LabelsView_maxSelect, 0);
        // 1 NONE、2 SINGLE、4 MULTI
        switch (a.getInt(R.styleable.LabelsView_selectType, 1)) {
            case 2:
                selectType = SelectType.SINGLE;
                break;
            case 4:
                selectType = SelectType.MULTI;
                break;
            default:
                selectType = SelectType.NONE;
        }
        a.recycle();
    }

    /**
     * The selected positions are reset, but the shared LiveData list is left unchanged. A null
     * list leaves the view empty.
     */
    public void setLabels(List<Tag> labels) {
        this.labels.clear();
        selectLabels.clear();
        removeAllViews();
        if (labels == null) {
            return;
        }
        this.labels.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            addView(createLabel(labels.get(i), i));
        }
    }

    /**
     * Returns the view's own backing list, not a copy. Its indices match the child views.
     */
    public List<Tag> getLabels() {
        return labels;
    }

    /**
     * Text size is set in pixels because textSize is already a pixel value. The background is
     * copied through its constant state and mutated, so each label's selected state is drawn
     * independently. If there is no constant state, the label gets no background.
     */
    protected TextView createLabel(Tag tag, int position) {
        TextView label = new TextView(getContext());
        label.setText(tag.getTagText());
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textColor != null) {
            label.setTextColor(textColor);
        }
        if (labelBackground != null && labelBackground.getConstantState() != null) {
            label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
        }
        label.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        if (isTextBold) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }
        label.setTag(R.id.tag_key_data, tag);
        label.setTag(R.id.tag_key_position, position);
        label.setOnClickListener(v -> onLabelClick(label, tag, position));
        return label;
    }

    /**
     * The click listener runs first on every click, even when selection is off, intercepted or
     * capped. The interceptor is given the current state and its opposite. For example, with
     * maxSelect 3 and three labels selected, a fourth click only reaches the listener.
     */
    protected void onLabelClick(TextView label, Tag tag, int position) {
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, tag, position);
        }
        if (selectType == SelectType.NONE) {
            return;
        }
        boolean oldSelect = label.isSelected();
        if (onSelectChangeIntercept != null
                && onSelectChangeIntercept.onIntercept(label, tag, oldSelect, !oldSelect, position)) {
            return;
        }
        if (oldSelect) {
            setLabelSelect(position, false);
        } else {
            if (selectType == SelectType.SINGLE) {
                // The loop walks a copy because setLabelSelect removes entries from selectLabels
                // while it runs.
                for (Integer index : new ArrayList<>(selectLabels)) {
                    setLabelSelect(index, false);
                }
            } else if (maxSelect > 0 && selectLabels.size() >= maxSelect) {
                return;
            }
            setLabelSelect(position, true);
        }
    }

    /**
     * 改变选中状态并同步到共享的选中列表
     */
    private void setLabelSelect(int position, boolean select) {
        // Removing the Tag before re-adding it keeps one entry per Tag and moves a reselected Tag
        // to the end. The same list instance is reused, and setValue delivers it to observers. By
        // LiveData's rules, this must run on the main thread.
        getChildAt(position).setSelected(select);
        Tag tag = labels.get(position);
        if (select) {
            selectLabels.add(position);
        } else {
            // Integer.valueOf makes this remove by value; remove(int) would remove by index.
            selectLabels.remove(Integer.valueOf(position));
        }
        if (selectLabelLiveData != null) {
            ArrayList<Tag> list = selectLabelLiveData.getValue() != null ? selectLabelLiveData.getValue() : new ArrayList<>();
            list.remove(tag);
            if (select) {
                list.add(tag);
            }
            selectLabelLiveData.setValue(list);
        }
    }

    /**
     * 只改变显示的选中状态，不同步选中列表
     */
    public void setSelects(List<Integer> positions) {
        // Out-of-range and duplicate positions are skipped and order is kept. The interceptor, the
        // listener and the LiveData list are not involved.
        for (Integer index : selectLabels) {
            getChildAt(index).setSelected(false);
        }
        selectLabels.clear();
        for (Integer index : positions) {
            if (index >= 0 && index < labels.size() && !selectLabels.contains(index)) {
                getChildAt(index).setSelected(true);
                selectLabels.add(index);
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the internal order.
     */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selectLabels);
    }

    /**
     * Finds the first label equal to the Tag and deselects it through setLabelSelect only if it is
     * currently selected, so the LiveData list is updated too.
     */
    public void deselectLabel(Tag tag) {
        int position = labels.indexOf(tag);
        if (position >= 0 && selectLabels.contains(position)) {
            setLabelSelect(position, false);
        }
    }

    /**
     * Existing selections are kept when the type changes.
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    /**
     * Only changes made after this call are written to the list.
     */
    public void setSelectLabelMutableLiveData(MutableLiveData<ArrayList<Tag>> selectLabel) {
        this.selectLabelLiveData = selectLabel;
    }

    public void setOnSelectChangeIntercept(OnSelectChangeIntercept intercept) {
        this.onSelectChangeIntercept = intercept;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the parent's specs. wordMargin goes only between labels on
        // the same line, and lineMargin only between lines. An UNSPECIFIED width keeps everything
        // on one line. For example, with maxWidth 200, wordMargin 10 and widths 80, 80, 80, the
        // line reaches 170 and the third label wraps, giving width 170 and height h1 + lineMargin
        // + h2.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // 放不下时换行
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + childWidth > maxWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is never closed inside the loop, so it is added here.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width. Because x already includes the trailing wordMargin, the
        // test matches lineWidth + wordMargin + childWidth > maxWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
