/*
 * Click listener that sends any click on its view to the held OfficialChatHistoryActivity's
 * onBackPressed, so the view behaves like the back action.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryActivity;

public final class BackClickListener3 implements View.OnClickListener {
    public final OfficialChatHistoryActivity activity;

    public BackClickListener3(OfficialChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OfficialChatHistoryActivity officialChatHistoryActivity = activity;
        officialChatHistoryActivity.onBackPressed();
    }
}
