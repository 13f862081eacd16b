/*
 * Turns a gift message into a list entity, using the activity user's head image, and binds the
 * entity to the listener when run.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * 礼物消息任务
 */
public final class GiftMessageTask2 implements Runnable {
    public final TimelineActivity activity;
    public final ChatRoomListener listener;
    public final BGNewGiftMessage message;

    public GiftMessageTask2(TimelineActivity activity, ChatRoomListener listener,
                     BGNewGiftMessage message) {
        this.activity = activity;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        UserInfoStruct userInfo = activity.userInfo;
        String headImg = null;
        // When the activity has no user info, the entity is built with a null head image.
        if (userInfo != null) {
            headImg = userInfo.headUrl;
        }
        BaseEntity item = GiftMessageUtils.toGiftItem(message, headImg);
        EntityBinder.INSTANCE.bindEntity(listener, item);
    }
}
