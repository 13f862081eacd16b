/*
 * Posts one emoji event, built from the stored uid, room id and settings, to the adapter's
 * channel. It first tries a non-blocking send and falls back to a blocking send only when that
 * attempt reports failure.
 */
package sg.cymeza.voicechat;

public final class SuspendResumeTask implements Runnable {

    public final EmojiListenerAdapter adapter;
    public final long uid;
    public final int roomId;
    public final RoomSettings emoji;

    public SuspendResumeTask(EmojiListenerAdapter adapter,
            long uid,
            int roomId,
            RoomSettings emoji) {
        this.adapter = adapter;
        this.uid = uid;
        this.roomId = roomId;
        this.emoji = emoji;
    }

    @Override
    public final void run() {
        EmojiEventFlow.EmojiEvent event = new EmojiEventFlow.EmojiEvent(uid, roomId, emoji);
        EventSendChannel channel = adapter.channel;
        Object result = channel.trySendEvent(event);
        // Any result other than SendResult.Failure counts as sent, so no second attempt is made.
        if (!(result instanceof SendResult.Failure)) {
            return;
        }
        // The immediate send failed; fall back to a blocking send.
        BlockingSupport.runBlocking(kotlin.coroutines.v.z, new BlockingSendTask(channel, event, null));
    }
}
