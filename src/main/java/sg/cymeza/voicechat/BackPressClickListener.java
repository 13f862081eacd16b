/*
 * Click listener that turns a click into a back press on the stored ChatHistoryActivity.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.history.ChatHistoryActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final ChatHistoryActivity activity;

    public BackPressClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = ChatHistoryActivity.toolbarHeight;
        // Acts the same as the system back key, through the activity's own onBackPressed.
        this.activity.onBackPressed();
    }
}
