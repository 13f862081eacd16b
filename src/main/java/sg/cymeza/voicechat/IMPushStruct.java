package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import sg.ixvalin.sdk.message.datatype.CostSteps;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/** One IM push notification being prepared: the chat it comes from, its texts and counters, and the screen a tap opens. */
public final class IMPushStruct {
    public long chatId;
    public byte chatType;
    public long serverSeq;
    /** The server seq, or the send seq when the server seq is 0; reported with the push. */
    public long seqId;
    public int unread;
    public int allUnread;
    public int myUid;
    /** The peer the push is about (the chat id as a uid); 0 means no push is built. */
    public int uid;
    /** Whose avatar and name the notification shows. */
    public int avatarUid;
    public long timestamp;
    public double sortScore;
    public String userName;
    public String msgTitle;
    public String msgText;
    public String iconUrl;
    public String deepLink;
    public int showType;
    public boolean silent;
    public CostSteps groupInfo = new CostSteps();
    public transient Intent clickIntent;

    /** Builds the intent that opens this chat, its deep link text, and the peer uid. */
    public void buildClickIntent() {
        Context context = AppContext2.getContext();
        Intent intent = new Intent(context, TimelineActivity.class);
        intent.putExtra(TimelineActivity.KEY_CHAT_ID, this.chatId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.clickIntent = intent;
        this.deepLink = intent.toUri(Intent.URI_INTENT_SCHEME);
        this.uid = (int) this.chatId;
    }

    @Override
    public String toString() {
        return "IMPushStruct{chatId=" + chatId + ", chatType=" + chatType + ", seqId=" + seqId
                + ", unread=" + unread + ", allUnread=" + allUnread + ", uid=" + uid
                + ", title=" + msgTitle + ", showType=" + showType + ", silent=" + silent + "}";
    }
}
