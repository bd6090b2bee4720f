/*
 * One object answers three callbacks for one MainActivity: a room item long click, a
 * pull-to-refresh and an activity result. Each is forwarded to a static MainActivity method with
 * the activity as the first argument.
 */
package com.zenbenex.zhuamali.main;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class MainActivityCallbacks implements BaseQuickAdapter.OnItemLongClickListener, OnRefreshListener, ActivityResultCallback {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter receives whatever onRoomItemLongClick returns as the long-click result.
        return MainActivity.onRoomItemLongClick(this.activity, baseQuickAdapter, view, position);
    }

    @Override
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        // Narrows the layout to SmartRefreshLayout, so this listener must be registered only on
        // that layout type or the cast throws.
        MainActivity.onRefreshLayout(this.activity, (SmartRefreshLayout) smartRefreshLayout);
    }

    @Override
    public final void onActivityResult(Object object) {
        // Casts the result to ActivityResult, so this callback fits only launchers whose result
        // type is ActivityResult.
        MainActivity.handleLauncherResult(this.activity, (ActivityResult)object);
    }
}
