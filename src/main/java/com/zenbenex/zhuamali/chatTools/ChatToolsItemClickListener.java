/*
 * Adapter child-click listener that sends a click to ChatToolsDialog or SearchFriendActivity. The
 * type code picks the handler, which receives the stored target along with the adapter, the
 * clicked view and the position.
 */
package com.zenbenex.zhuamali.chatTools;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.zenbenex.zhuamali.friend.view.SearchFriendActivity;

public final class ChatToolsItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The target is typed as Object, so its class must match the type code (ChatToolsDialog for 0,
     * SearchFriendActivity otherwise); a mismatch throws ClassCastException when the click
     * arrives.
     */
    public final Object target;
    public final int type;

    public ChatToolsItemClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter upload, View v, int position) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChatToolsDialog.onItemChildClick((ChatToolsDialog) obj, upload, v, position);
                break;
            default:
                SearchFriendActivity.onAddFriendClick((SearchFriendActivity) obj, upload, v, position);
                break;
        }
    }
}
