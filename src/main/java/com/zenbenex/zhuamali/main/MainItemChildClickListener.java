/*
 * Forwards child clicks from a BaseQuickAdapter to one of four MainActivity handlers, picked by
 * kind. The adapter, the clicked view and the position are passed through unchanged.
 */
package com.zenbenex.zhuamali.main;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class MainItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainItemChildClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Kind 0 falls through to onRoomHistoryClick, 1 goes to onAlbumItemClick and 2 to
        // onRoomItemClick. Any other value, such as 3, goes to onAppointmentRankClick.
        switch (this.kind) {
            default: {
                MainActivity.onAppointmentRankClick(this.activity, baseQuickAdapter, view, position);
                return;
            }
            case 2: {
                MainActivity.onRoomItemClick(this.activity, baseQuickAdapter, view, position);
                return;
            }
            case 1: {
                MainActivity.onAlbumItemClick(this.activity, baseQuickAdapter, view, position);
                return;
            }
            case 0: 
        }
        MainActivity.onRoomHistoryClick(this.activity, baseQuickAdapter, view, position);
    }
}
