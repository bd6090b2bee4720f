/*
 * Hands a DatePickerView, two RecyclerViews and a text value to one of two static methods on
 * DatePickerView$scrollListener$1. The constructor overloads differ only in argument order, and
 * that order alone sets kind and so which method run() calls.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerSyncRunnable implements Runnable {
    public final int kind;
    public final DatePickerView picker;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewSecondary;
    public final String text;

    /**
     * Passing the text last sets kind 1, so run() calls updateLinkedList. Swapping the last two
     * arguments selects the other overload and changes the behaviour.
     */
    public DatePickerSyncRunnable(DatePickerView datePickerView, RecyclerView recyclerView, RecyclerView recyclerView2, String text) {
        this.kind = 1;
        this.picker = datePickerView;
        this.recyclerView = recyclerView;
        this.recyclerViewSecondary = recyclerView2;
        this.text = text;
    }

    /**
     * Passing the text third sets kind 0, so run() calls updateSelection.
     */
    public DatePickerSyncRunnable(DatePickerView datePickerView, RecyclerView recyclerView, String text, RecyclerView recyclerView2) {
        this.kind = 0;
        this.picker = datePickerView;
        this.recyclerView = recyclerView;
        this.text = text;
        this.recyclerViewSecondary = recyclerView2;
    }

    @Override
    public final void run() {
        // Kind is only ever 0 or 1 here because neither constructor takes it as a parameter.
        switch (this.kind) {
            default: {
                DatePickerView$scrollListener$1.updateLinkedList(this.picker, this.recyclerView, this.recyclerViewSecondary, this.text);
                return;
            }
            case 0: 
        }
        DatePickerView$scrollListener$1.updateSelection(this.picker, this.recyclerView, this.recyclerViewSecondary, this.text);
    }
}
