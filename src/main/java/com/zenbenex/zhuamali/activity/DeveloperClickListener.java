/*
 * Forwards a view click to one of five static handlers, chosen by an integer fixed at
 * construction, so one class serves clicks on several screens.
 */
package com.zenbenex.zhuamali.activity;

import android.view.View;

import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment;
import com.zenbenex.zhuamali.conversation.fragment.GroupAtSelectedFragment;
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment;
import com.zenbenex.zhuamali.im.aitNew.AitUtil;

public final class DeveloperClickListener implements View.OnClickListener {
    /**
     * The field is final, so a listener keeps one handler for its whole life.
     */
    public final int type;

    public DeveloperClickListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 3 each pick a specific handler. Any other value, including a negative one,
        // falls through to AitUtil.onViewClick.
        switch (this.type) {
            case 0:
                DeveloperActivity.onUnsupportedClick(view);
                return;
            case 1:
                ACardConversationFragment.onIgnoredClick(view);
                return;
            case 2:
                GroupAtSelectedFragment.ignoreClick(view);
                return;
            case 3:
                WhisperDetailFragment.onPlaceholderClick(view);
                return;
            default:
                AitUtil.onViewClick(view);
                return;
        }
    }
}
