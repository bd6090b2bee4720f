/*
 * When run, scrolls a DatePickerView's RecyclerView through one of two static DatePickerView
 * methods, picked by kind.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerScrollRunnable implements Runnable {
    public final int kind;
    public final DatePickerView picker;
    public final RecyclerView recyclerView;

    public DatePickerScrollRunnable(DatePickerView datePickerView, RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.picker = datePickerView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // Kind 0 falls through to scrollToSelected, and every other value, for example 1, returns
        // after scrollToInitial.
        switch (this.kind) {
            default: {
                DatePickerView.scrollToInitial(this.picker, this.recyclerView);
                return;
            }
            case 0: 
        }
        DatePickerView.scrollToSelected(this.picker, this.recyclerView);
    }
}
