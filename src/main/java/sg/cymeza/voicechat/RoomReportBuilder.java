/*
 * Collects the fields of a live room chat message, and build turns them into a LiveVideoMsg. build
 * takes the user's own uid and manager or broadcaster role from the current room state, optional
 * card, medal and avatar data from the config service, and the current chat bubble. It then copies
 * the builder's own fields and extras. Callers set the public fields, may call addExtras, and then
 * call build.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.HashMap;
import java.util.Locale;

import sg.dalvadex.live.room.RoomHelper;

public final class RoomReportBuilder {
    public int count;
    public String detail;
    public String sessionId;
    public String text;
    public int type;
    public String category;

    public String remark;
    public boolean enabled;
    public boolean showing;
    public boolean muted;
    public int flags;
    public String source;
    public int mode;
    public HashMap extras;

    public RoomReportBuilder() {
        // The session id is read once here, so later SeatConfig changes do not reach this builder.
        // build puts it in the nickname field.
        this.sessionId = SeatConfig.getInstance().sessionId;
    }

    public final LiveVideoMsg build() {
        LiveRoomState roomState = RoomHelper.getSessionState();
        
        LiveVideoMsg liveVideoMsg = new LiveVideoMsg();
        SeatConfig.getInstance();
        int uid = roomState.selfUid();
        liveVideoMsg.type = this.mode;
        liveVideoMsg.uid = uid;
        liveVideoMsg.nickname = this.sessionId;
        // Line breaks become spaces, and this.text itself is overwritten, so the builder keeps the
        // flattened text too.
        if (!TextUtils.isEmpty(this.text)) {
            this.text = this.text.replace("\n", " ");
        }
        liveVideoMsg.msg = this.text;
        SeatConfig.getInstance();
        liveVideoMsg.beanGrade = 0;
        liveVideoMsg.replyUid = this.type;
        liveVideoMsg.replyNickname = this.category;
        if (roomState.isManager()) {
            liveVideoMsg.audienceIsManager = 1;
        }
        if (roomState.isMyRoom()) {
            liveVideoMsg.isBroadcaster = 1;
        }
        int mode = this.mode;
        // Gift fields apply only to modes 6 and 137 with a positive count. The count is formatted
        // with the default locale, so its digits follow that locale. A visitor's nickname is
        // replaced by a fixed string resource.
        if ((mode == 6 || mode == 137) && this.count > 0) {
            liveVideoMsg.giftCount = String.format(Locale.getDefault(), "%d", Integer.valueOf(this.count));
            liveVideoMsg.voteTo = this.detail;
            if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor()) {
                liveVideoMsg.nickname = AppUtils4.getString2(R.string.akl);
            }
        }
        try {
            // lets the checked YYServiceUnboundException be caught below
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // If getConfig throws YYServiceUnboundException here, the whole block is skipped, so
            // card, medal, avatarDeck and headerUrl are never assigned.
            YYConfig config = ServiceGlobals.getConfig();
            String card = null;
            if (config != null) {
                try {
                    card = config.getCard();
                } catch (RemoteException unused) {
                    card = null;
                }
            }
            liveVideoMsg.card = card;
            String medal = "";
            // The medal lookup has its own unbound catch: an unbound service leaves medal as an
            // empty string, while a null config or a RemoteException gives null.
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                YYConfig config2 = ServiceGlobals.getConfig();
                if (config2 != null) {
                    try {
                        medal = config2.getMedal();
                    } catch (RemoteException unused3) {
                        medal = null;
                    }
                } else {
                    medal = null;
                }
            } catch (YYServiceUnboundException unused4) {
            }
            liveVideoMsg.medal = medal;
            // Unlike the medal call, an unbound service here jumps to the outer catch. That skips
            // avatarDeck and headerUrl but keeps the card and medal already set.
            YYConfig config3 = ServiceGlobals.getConfig();
            String avatarDeck = null;
            if (config3 != null) {
                try {
                    avatarDeck = config3.getEmAvatarInfo();
                } catch (RemoteException unused5) {
                    avatarDeck = null;
                }
            }
            liveVideoMsg.avatarDeck = avatarDeck;
            liveVideoMsg.headerUrl = UserInfoHelper.safeUserInfo.getSecondaryTokenOrEmpty();
        } catch (YYServiceUnboundException unused2) {
        }
        // remark and source are copied only when non-empty.
        if (!TextUtils.isEmpty(this.remark)) {
            liveVideoMsg.remark = this.remark;
        }
        if (!TextUtils.isEmpty(this.source)) {
            liveVideoMsg.source = this.source;
        }
        // Bubble fields are set only when the current bubble has a non-empty URL. The text colour
        // also needs a non-empty contentColor. Each step reads the current bubble again.
        BubbleModel bubbleModel = BubbleImageCache.decoderCache;
        String bubbleUrl = bubbleModel != null ? bubbleModel.getBubbleUrl() : null;
        if (bubbleUrl == null) {
            bubbleUrl = "";
        }
        if (!TextUtils.isEmpty(bubbleUrl)) {
            BubbleModel bubbleModel2 = BubbleImageCache.decoderCache;
            String bubbleUrl2 = bubbleModel2 != null ? bubbleModel2.getBubbleUrl() : null;
            if (bubbleUrl2 == null) {
                bubbleUrl2 = "";
            }
            liveVideoMsg.bubbleImage = bubbleUrl2;
            String contentColor = bubbleModel2 != null ? bubbleModel2.getContentColor() : null;
            if (contentColor == null) {
                contentColor = "";
            }
            if (!TextUtils.isEmpty(contentColor)) {
                BubbleModel bubbleModel3 = BubbleImageCache.decoderCache;
                String contentColor2 = bubbleModel3 != null ? bubbleModel3.getContentColor() : null;
                if (contentColor2 == null) {
                    contentColor2 = "";
                }
                liveVideoMsg.contentColor = contentColor2;
            }
        }
        TextUtils.isEmpty(null);
        liveVideoMsg.flags = this.flags;
        liveVideoMsg.extraText = "";
        HashMap hashMap2 = this.extras;
        // Extras entries are copied into the message's own map when build runs.
        if (hashMap2 != null) {
            liveVideoMsg.extras.putAll(hashMap2);
        }
        return liveVideoMsg;
    }

    public final void addExtras(HashMap extras) {
        // The map is created on first use. Later calls merge into it, and a repeated key takes the
        // newest value.
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.putAll(extras);
    }
}
