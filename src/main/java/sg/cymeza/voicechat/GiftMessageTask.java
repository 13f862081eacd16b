/*
 * A runnable that converts a gift message into a gift item for the given room and binds it to the
 * chat room listener through EntityBinder.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage;

public final class GiftMessageTask implements Runnable {
    public final ChatRoomListener callback;
    public final GiftInfo message;
    public final String roomId;

    public GiftMessageTask(ChatRoomListener callback, GiftInfo message, String roomId) {
        this.callback = callback;
        this.message = message;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        // A GiftInfo that is not a BGNewGiftMessage makes this cast throw ClassCastException.
        BaseEntity giftItem = GiftMessageUtils.toGiftItem((BGNewGiftMessage) this.message, this.roomId);
        EntityBinder.INSTANCE.bindEntity(this.callback, giftItem);
    }
}
