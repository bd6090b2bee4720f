/*
 * Shows a looping wheel picker as a vertical RecyclerView: while items is non-empty the adapter
 * reports Integer.MAX_VALUE rows, and row p shows items[p % size]. Each row is the view height
 * divided by showSize. The LinearSnapHelper settles one row in the middle, and that middle row is
 * first visible + showSize / 2. onSelectChange runs whenever scrolling goes idle, and once more
 * after layout following each setData. Readers should call getCurrentValue from that callback.
 * Optional lines drawn above and below the middle row mark the selection.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.zhuamali.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环的滚轮选择器：同时显示 showSize 行，中间一行为选中项
 * 位置 position 对应数据 position % size
 */
public class SimplePickerView extends RecyclerView {

    /**
     * setData copies the caller's rows in here, so later changes to the caller's list do not reach
     * the wheel.
     */
    private final List<SimplePickerItemBean> items = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showSize;
    private int textColor;
    private float textSize;
    /**
     * setData replaces this callback each time, so only the latest caller is notified.
     */
    private Runnable onSelectChange;

    public SimplePickerView(@NonNull Context context) {
        this(context, null);
    }

    public SimplePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimplePickerView);
        // showSize defaults to 5, so the middle row is index 5 / 2 = 2 of the visible rows.
        showSize = a.getInt(R.styleable.SimplePickerView_spvShowSize, 5);
        textColor = a.getColor(R.styleable.SimplePickerView_spvTextColor, Color.WHITE);
        textSize = a.getDimension(R.styleable.SimplePickerView_spvTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // By default the line is transparent and 0 wide, so onDraw skips the lines.
        linePaint.setColor(a.getColor(R.styleable.SimplePickerView_spvLineColor, Color.TRANSPARENT));
        linePaint.setStrokeWidth(a.getDimension(R.styleable.SimplePickerView_spvLineWidth, 0));
        setBackgroundColor(a.getColor(R.styleable.SimplePickerView_spvBackgroundColor, Color.TRANSPARENT));
        a.recycle();
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        // The snap helper stops a fling with a row centred, which, with rows exactly height /
        // showSize tall, keeps the middle row aligned.
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new PickerAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Firing only on SCROLL_STATE_IDLE reports the settled row, not every row passed
                // during a fling.
                if (newState == SCROLL_STATE_IDLE && onSelectChange != null) {
                    onSelectChange.run();
                }
            }
        });
    }

    /**
     * @param position 第一行的位置，选中项为 position + showSize / 2
     */
    public void setData(List<? extends SimplePickerItemBean> list, int position, Runnable onSelectChange) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.onSelectChange = onSelectChange;
        // The count is refreshed before scrolling, so the target position exists in the new data.
        getAdapter().notifyDataSetChanged();
        // A negative position is clamped to 0, and offset 0 puts that row at the top, which makes
        // position + showSize / 2 the selected row.
        layoutManager.scrollToPositionWithOffset(Math.max(position, 0), 0);
        // Posting runs the callback after layout, when findFirstVisibleItemPosition has a value;
        // it reads the field at run time, so after two quick setData calls only the newer callback
        // runs here.
        post(() -> {
            if (this.onSelectChange != null) {
                this.onSelectChange.run();
            }
        });
    }

    /**
     * 滚动到 position，不触发 onSelectChange
     */
    public void showPostion(int position) {
        // Scrolls the same way as setData but neither replaces the data nor runs onSelectChange.
        layoutManager.scrollToPositionWithOffset(Math.max(position, 0), 0);
    }

    /**
     * 中间一行的位置，没有数据时为 null
     */
    public Integer getCurrentPostion() {
        // findFirstVisibleItemPosition is NO_POSITION before layout, and an empty list has no
        // rows, so both give null.
        int first = layoutManager.findFirstVisibleItemPosition();
        if (items.isEmpty() || first == NO_POSITION) {
            return null;
        }
        // For example, with first visible 1073741818 and showSize 5 the middle row is 1073741820.
        return first + showSize / 2;
    }

    public String getCurrentValue() {
        Integer position = getCurrentPostion();
        if (position == null) {
            return null;
        }
        // The row maps back to data by modulo, for example 1073741820 % 12 = 0, which is the first
        // item.
        return items.get(position % items.size()).getPickerItemText();
    }

    private int itemHeight() {
        // Before layout the height is 0, so rows fall back to WRAP_CONTENT and take their proper
        // height once the view has a size.
        return getHeight() > 0 ? getHeight() / showSize : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDraw(@NonNull Canvas c) {
        super.onDraw(c);
        // 选中行上下两条线
        if (linePaint.getStrokeWidth() > 0 && getHeight() > 0) {
            // Example: height 500 with showSize 5 gives 100 px rows, so the lines are at y = 200
            // and y = 300; itemHeight uses integer division.
            float top = itemHeight() * (showSize / 2);
            float bottom = top + itemHeight();
            c.drawLine(0, top, getWidth(), top, linePaint);
            c.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }

    private class PickerAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Holders made before layout get WRAP_CONTENT here, so onBindViewHolder sets the
            // height again.
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Setting the height on every bind fixes rows created before the view had a height, so
            // every row is height / showSize.
            holder.itemView.getLayoutParams().height = itemHeight();
            ((TextView) holder.itemView).setText(items.get(position % items.size()).getPickerItemText());
        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE makes the wheel loop in practice; an empty list returns 0, so no
            // bind reaches the modulo by zero.
            return items.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
    }
}
