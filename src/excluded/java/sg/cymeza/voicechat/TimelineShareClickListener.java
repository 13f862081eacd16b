/*
 * Click handler that prepares both a follow and an unfollow request for the chat's user and passes
 * both to FollowManager along with the activity's panel state. The click is then reported. Both
 * requests use source 15, and only the follow request asks for a result notification.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

// Follow toggle in the timeline: builds add/remove follow params for the chat user and reports the click.
public final class TimelineShareClickListener implements View.OnClickListener {
    public final TimelineActivity activity;

    public TimelineShareClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The chat id is narrowed to int, dropping any high 32 bits.
        int uid = (int) this.activity.chatId;
        byte panelState = this.activity.panelState;
        AddFollowParam.Builder addBuilder = new AddFollowParam.Builder();
        addBuilder.addUids(uid);
        addBuilder.enterFrom = 15;
        addBuilder.notifyResult = true;
        AddFollowParam addFollowParam = addBuilder.build();
        DelFollowParam.Builder delBuilder = new DelFollowParam.Builder();
        delBuilder.addUids(uid);
        delBuilder.enterFrom = 15;
        FollowManager.toggleFollow(this.activity, panelState, addFollowParam, delBuilder.build(), new TimelineFollowCallback(this.activity, uid));
        // Runs after toggleFollow returns, with event type 16 and the same uid.
        ReportUtils.reportImInfoSimple(16, uid);
    }
}
