/*
 * Builds an ImMessage with empty content, filled with the given chat, sender, sequence, time and
 * recall code.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class ImMessageFactory {
    public static ImMessage createMessage(int uid, long chatId, int chatType, long sendSeq, long time, int recallCode) {
        ImMessage msg = new ImMessage((byte) 1);
        msg.chatId = chatId;
        // The cast keeps only the low 8 bits, so chatType 258 is stored as 2.
        msg.chatType = (byte) chatType;
        msg.content = "";
        msg.sendSeq = sendSeq;
        msg.uid = uid;
        msg.time = time;
        msg.setRecallCode(recallCode);
        return msg;
    }
}
