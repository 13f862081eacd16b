/*
 * Builds a GIF chat message from the values captured at construction and sends it through
 * MessageSdk when run. The chat type comes from the target id and the SDK's current session type.
 * The message is then initialised for that target, its fields are set, its content text is
 * generated, and it is prepared and sent.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGGifMessage;

public final class SendGifTask implements Runnable {
    public final int gifId;

    public final String gifName;
    public final boolean sendEnabled;
    public final String preAnimationUrl;
    public final int preAnimationDuration;
    public final String imageUrl;
    public final long timestamp;
    public final int gifType;

    public SendGifTask(long timestamp, int gifId, String gifName, int gifType, String imageUrl, String preAnimationUrl, int preAnimationDuration) {
        this.timestamp = timestamp;
        this.gifId = gifId;
        this.gifName = gifName;
        this.gifType = gifType;
        this.imageUrl = imageUrl;
        this.preAnimationUrl = preAnimationUrl;
        this.preAnimationDuration = preAnimationDuration;
        // sendEnabled is true for every task made here, so prepareForSend runs before each send.
        this.sendEnabled = true;
    }

    @Override
    public final void run() {
        MessageSdk messageSdk = MessageSdk.getInstance();
        // The value held in timestamp is used as the target uid for both chat type resolution and
        // message setup.
        long uid = this.timestamp;
        byte chatType = GifMessageHelper.resolveChatType(uid, messageSdk.sessionType);
        BGGifMessage bGGifMessage = new BGGifMessage();
        MessageUtils.initMessage(uid, chatType, bGGifMessage);
        // The numeric id and duration are stored as decimal strings, e.g. id 42 becomes "42".
        String gifId = String.valueOf(this.gifId);
        bGGifMessage.setGifId(gifId);
        String gifName = this.gifName;
        bGGifMessage.setGifName(gifName);
        int gifType = this.gifType;
        bGGifMessage.setType(gifType);
        String imageUrl = this.imageUrl;
        bGGifMessage.setImageUrl(imageUrl);
        String preAnimationUrl = this.preAnimationUrl;
        bGGifMessage.setPreAnimationUrl(preAnimationUrl);
        String duration = String.valueOf(this.preAnimationDuration);
        bGGifMessage.setPreAnimationDuration(duration);
        bGGifMessage.genContentText();
        if (this.sendEnabled) {
            GifMessageHelper.prepareForSend(bGGifMessage);
        }
        MessageSdk.sendMessage(bGGifMessage);
        byte sessionTypeAfterSend = MessageSdk.getInstance().sessionType;
    }
}
