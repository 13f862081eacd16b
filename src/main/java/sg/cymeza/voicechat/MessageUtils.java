package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Small readers of an IM message used by the timeline binders and presenters, and the addressing of a new outgoing message. */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** The message's type as the timeline's view type. */
    public static int getMessageType(ImMessage message) {
        return message.msgType;
    }

    /** 0 for a message the current user sent, 1 for one received from someone else. */
    public static int getDirection(ImMessage message) {
        return message.uid == UserInfoHelper.SafeUserInfo.getUidOrZero() ? 0 : 1;
    }

    /** A message is valid while it still carries its content. */
    public static boolean isValid(ImMessage message) {
        return message != null && !TextUtils.isEmpty(message.content);
    }

    /** Addresses a new outgoing message: chat chatId of type chatType, sent by the current user. */
    public static void fill(long chatId, byte chatType, ImMessage message) {
        message.chatId = chatId;
        message.chatType = chatType;
        message.uid = MessageSdk.getUid();
    }

    /** The gif sender's name for {@link #fill}. */
    public static void initMessage(long chatId, byte chatType, ImMessage message) {
        fill(chatId, chatType, message);
    }
}
