/*
 * Describes one target chat inside a batch send: its id and type, a marker byte for the batch
 * content, and the sequence, status and time filled in for the result. The constructor sets only
 * chat id, type and marker; the others start at 0. Parcel reads and writes must keep the order
 * chatId, chatType, sendSeq, addition, status, time.
 */
package sg.ixvalin.sdk.message.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class ImBatchSession implements Parcelable {
    // 聊天Id 源id或目标id
    public long chatId;
    // 聊天类型 私聊or群聊
    public byte chatType;
    // 消息序列号
    public long sendSeq;
    // 本文在批量消息内容中的标志
    public byte addition;
    // 发送结果状态
    public byte status = 0;
    // 消息接收时间戳 毫秒
    public long time;

    public ImBatchSession(long chatId, byte chatType, byte addition) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.addition = addition;
    }

    public ImBatchSession(Parcel in) {
        this.chatId = in.readLong();
        this.chatType = in.readByte();
        this.sendSeq = in.readLong();
        this.addition = in.readByte();
        this.status = in.readByte();
        this.time = in.readLong();
    }

    /**
     * Checks the argument, not this session's own chatType, and only 0 and 1 pass.
     */
    public boolean isSupportedChatType(byte chatType) {
        if (chatType == 1 || chatType == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.chatId);
        dest.writeByte(this.chatType);
        dest.writeLong(this.sendSeq);
        dest.writeByte(this.addition);
        dest.writeByte(this.status);
        dest.writeLong(this.time);
    }

    public static final Creator<ImBatchSession> CREATOR = new Creator<ImBatchSession>() {
        @Override
        public ImBatchSession createFromParcel(Parcel source) {
            return new ImBatchSession(source);
        }

        @Override
        public ImBatchSession[] newArray(int size) {
            return new ImBatchSession[size];
        }
    };
}
