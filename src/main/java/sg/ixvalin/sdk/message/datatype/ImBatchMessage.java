/*
 * Carries one content string and message type that are sent to many chats at once, with one
 * ImBatchSession per target chat. convertToNormalMessages expands it into one ImMessage per
 * session. Each message takes chat id, chat type, send sequence, status and time from its session,
 * and content and uid from the batch. The Parcel constructor and writeToParcel must keep the same
 * field order: uid, type, content, request sequence, then the session list.
 */
package sg.ixvalin.sdk.message.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.AppLog;

public class ImBatchMessage implements Parcelable {
    public static final String TAG = "ImBatchMessage";
    // 批量发送消息内容字符串 不要解析 透传给各业务层
    public String content;
    // 内容格式
    public byte msgType;
    // 业务层传递参数，转换为普通消息时原样带回
    public int uid;
    // 批量发送桶 映射聊天数据列表
    public List<ImBatchSession> sessions;
    public long reqSeq;

    public static final int BatchSendErrorCodeUnknown = 0;
    // 批量发送消息成功
    public static final int BatchSendErrorCodeSuccess = 1;
    // 批量发送部分消息失败，这种情况下对应bucket.status关注失败的聊天id
    public static final int BatchSendErrorCodeFailed = 2;
    // 参数不正确或者列表超长
    public static final int BatchSendErrorCodeInvalidParam = 3;
    // 批量发送消息超时
    public static final int BatchSendErrorCodeTimeout = -1;
    public static final int BatchSendErrorCodeLocalError = -2;

    // 一次批量最多发送的 ImBatchSession 数量
    public static final int IM_MAX_BATCH_SEND_COUNT = 100;

    public ImBatchMessage() {
    }

    public ImBatchMessage(Parcel in) {
        this.uid = in.readInt();
        this.msgType = in.readByte();
        this.content = in.readString();
        this.reqSeq = in.readLong();
        ArrayList<ImBatchSession> sessions = new ArrayList<>();
        // This class's loader is passed so the list entries can be rebuilt as ImBatchSession
        // objects; the constructor always leaves sessions non-null.
        in.readList(sessions, getClass().getClassLoader());
        this.sessions = sessions;
    }

    /**
     * Returns null when the session is null, the batch content is null or msgType is still 0, and
     * the caller then skips that session. reqSeq and the session's addition byte are not carried
     * over.
     */
    private ImMessage normalMessageWithSession(ImBatchSession session) {
        if (session == null) {
            AppLog.warn(TAG, "session is null");
            return null;
        }
        // 当批量消息返回内容或类型为空
        if (this.content == null || this.msgType == 0) {
            AppLog.warn(TAG, "content is null or type not init");
            return null;
        }

        ImMessage message = new ImMessage(this.msgType);
        message.chatId = session.chatId;
        message.chatType = session.chatType;
        message.sendSeq = session.sendSeq;
        message.status = session.status;
        message.time = session.time;
        message.content = this.content;
        message.uid = this.uid;

        return message;
    }

    /**
     * 将批量消息转换成普通消息
     */
    public List<ImMessage> convertToNormalMessages() {
        // Example: three sessions where the second is null give a list of two messages, and a null
        // sessions list gives an empty list.
        ArrayList<ImMessage> messages = new ArrayList<>();
        if (this.sessions != null) {
            for (ImBatchSession session : this.sessions) {
                ImMessage msg = normalMessageWithSession(session);
                if (msg != null) {
                    messages.add(msg);
                }
            }
        }
        return messages;
    }

    public int getBatchCount() {
        // Counts null entries too, so it can be larger than the list that convertToNormalMessages
        // returns.
        return this.sessions != null ? this.sessions.size() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeByte(this.msgType);
        dest.writeString(this.content);
        dest.writeLong(this.reqSeq);
        dest.writeList(this.sessions);
    }

    public static final Creator<ImBatchMessage> CREATOR = new Creator<ImBatchMessage>() {
        @Override
        public ImBatchMessage createFromParcel(Parcel source) {
            return new ImBatchMessage(source);
        }

        @Override
        public ImBatchMessage[] newArray(int size) {
            return new ImBatchMessage[size];
        }
    };
}
