/*
 * Holds one chat message as public fields and converts it between four forms: an Android Parcel,
 * database ContentValues, a small JSON object for the chat page, and another ImMessage. msgType is
 * final, so both copyFrom overloads refuse a source of a different type rather than change it. The
 * typed accessors near the end (show flag, ext flag, origin chat type, recall code, text effect,
 * business id, chat status) keep their values as strings in numbered extraData slots. Some of
 * those slots also go into the simple ContentValues, so an accessor's value reaches the database
 * through them. costSteps is shared by reference on copy and carried through a Parcel on transfer.
 */
package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.JsonExtra;
import sg.cymeza.voicechat.SdkLog;
import sg.cymeza.voicechat.TextEffect;

/**
 * 所有消息的基类
 */
public class ImMessage implements Parcelable {

    /**
     * Turns a base ImMessage into a T; DEFAULT_CREATOR below returns its argument unchanged.
     */
    public interface MessageFactory<T extends ImMessage> {
        public T create(ImMessage msg);

    }

    private static final long serialVersionUID = 1L;

    /** 文本消息 */
    public final static byte TYPE_TEXT = 1;

    /** 图片消息 */
    public final static byte TYPE_PICTURE = 2;

    /** 语音消息 */
    public final static byte TYPE_VOICE = 3;

    /** 视频消息 */
    public final static byte TYPE_VIDEO = 4;

    /** 消息信令 */
    public final static byte TYPE_SIGNAL = 5;

    /** 礼物消息 */
    public final static byte TYPE_GIFT = 6;

    /** 官方消息 */
    public final static byte TYPE_OFFICE = 7;

    public final static byte TYPE_BECOME_BUDDY = 8;

    /** 直播分享 */
    public final static byte TYPE_LIVE_SHARE = 9;

    /** 已读信令 */
    public final static byte TYPE_READ = 10;

    /** 添加好友消息类型 */
    public final static byte TYPE_PT_ADD_FRIEND = 16;

    /** 打招呼消息类型 */
    public final static byte TYPE_PT_HI = 17;

    /**
     * Type codes are listed out of numeric order (27 before 19 and 18), so scan the whole list
     * when choosing a new value.
     */
    public final static byte TYPE_CALL = 27;

    public final static byte TYPE_INVITE = 19;

    public final static byte TYPE_IMG_TEXT = 18;
    public final static byte TYPE_GROUP_CHANGE_ATTR = 20;
    public final static byte TYPE_GROUP_CHANGE_MEMBER = 21;

    //日常聊天的卡片类型
    public final static byte TYPE_ADD_FRIEND_REQ = 22;
    public final static byte TYPE_ADD_FRIEND_OP = 23;
    public final static byte TYPE_MISS_CALL = 24;
    public final static byte TYPE_CARD = 25;
    public final static byte TYPE_GAME_INVITE = 26;

    /** 文件消息 */
    public final static byte TYPE_FILE = 30;

    public final static byte TYPE_LIKE_VIDEO_SHARE = 31;
    public final static byte TYPE_LIKE_LIVE_SHARE = 32;
    public final static byte TYPE_LIKE_PROFILE_SHARE = 33;
    public final static byte TYPE_LIKE_TOPIC_SHARE = 34;
    public final static byte TYPE_LIKE_OFFICE_IMG_TEXT = 35;
    public final static byte TYPE_LIKE_BECOME_BUDDY = 36;

    /**
     * Every code is a byte, so any new code must fit in -128..127; 112 is close to the top of that
     * range.
     */
    public static final byte TYPE_ACTION_CALL_MESSAGE = 112;

    public static final byte TYPE_AT = 40;
    public static final byte TYPE_REPLY = 28;
    
    /* 对端不支持视频消息 */
    public static final byte TYPE_PEER_NOT_SUPPORT_VIDEO_IM = 11;

    public static final byte TYPE_LIKE_VIDEO_REWARD = 41;

    public static final byte TYPE_LIKE_LONG_VIDEO = 42;


    /*~~~~~~~约会相关*/
    public static final byte TYPE_DATE_MATCH_INFO = 37;
    public static final byte TYPE_DATE_CHAT_TOOL_AUTH_REQ = 38;
    public static final byte TYPE_DATE_CHAT_TOOL_AUTH_RES = 39;


    /*~~~~~~~撤回消息*/
    public static final byte TYPE_RECALL_MESSAGE = 70;



    /**
     * equals matches on this only when it is positive.
     */
    public long id; // 本地db的id

    public long chatId; // 所在的chat的id

    public byte chatType;

    /**
     * In equals, a differing uid rules out equality whatever the ids and seqs say.
     */
    public int uid; // 发送方uid，自己发消息就是自己的uid，对方发消息就是对方的uid
    public long sendSeq; // 发送方发送seq
    public long serverSeq; //  服务器分配的seq
    public String content; //  消息内容
    /**
     * Set once by a constructor and never reassigned; copyFrom checks it instead of copying it.
     */
    public final byte msgType;
    /**
     * Holds one of the STATUS_ codes; isUnread looks only at this field, not at readStatus.
     */
    public byte status;
    public long time; // 本地时间戳
    /**
     * Holds one of the READ_ codes below.
     */
    public byte readStatus;
    /**
     * The read-state fields are written only by genAllContentValues, not by the simple column set.
     */
    public long sendReadSeq;
    public long sendReadTime;

    /**
     * Carried by copyFrom and the Parcel path only; no ContentValues or JSON form holds it, so
     * loading a row leaves it as it was.
     */
    public byte serverType;

    // 额外字段和方法定义
    public final MessagesExtraData extraData = new MessagesExtraData();
    /**
     * copyFrom and resetSteps replace this reference rather than copy it, so after a copy or clone
     * two messages share one CostSteps.
     */
    private CostSteps costSteps = new CostSteps();

    // 消息状态，
    public static final byte STATUS_UNKNOWN = 0;
    public static final byte STATUS_WAITING = 0x01;
    public static final byte STATUS_SENDING = 0x02;
    public static final byte STATUS_ACK     = 0x03;
    public static final byte STATUS_FAILED  = 0x04;
    public static final byte STATUS_DOWNLOADING = 0x05;
    public static final byte STATUS_UPLOADING = 0x06;
    public static final byte STATUS_UPLOAD_FAIL = 0x07; //上传失败
    public static final byte STATUS_DOWNLOAD_FAIL = 0x08; //下载失败
    public static final byte STATUS_REJECT_BLACKLIST = 0x0A;// 黑名单阻止
    public static final byte STATUS_SHOWN   = 0x0B; //显示消息
    public static final byte STATUS_UNSHOWN   = 0x0C; //不显示消息
    /**
     * The failure codes from here on are decimal and not in order; 9 to 46 sit between and after
     * the hex codes above.
     */
    public static final byte STATUS_FRIEND_REQUEST_LIMIT = 19; // 超过好友请求上限
    public static final byte STATUS_PEER_LOW_VERSION     = 18; // 对方版本过低

    public static final byte STATUS_REJECT_NOT_FRIEND = 9; // 非好友
    public static final byte STATUS_REJECT_NOT_FOLLOW_EACH_OTHER = 15; // 互相没有关注
    public static final byte STATUS_REJECT_U_NOT_FOLLOW_OTHER = 13; // 用户没有关注对方
    public static final byte STATUS_REJECT_OTHER_NOT_FOLLOW_U = 14; // 对方没有关注用户

    public static final byte STATUS_REJECT_SENDER_BANNED     = 22; // 发送者被封禁发消息

    public static final byte STATUS_REJECT_PRIVACY_SETTING = 23; // 接收者设置了权限

    public static final byte STATUS_MORE_THAN_SINGLE_FANS_SESSION_LIMIT = 16; // 超过单个私信会话上限
    public static final byte STATUS_MORE_THAN_ALL_FANS_SESSION_LIMIT = 17; // 超过全部私信会话上限

    public static final byte STATUS_LIVE_SHARING_MSG_LIMIT = 41; // 直播分享消息限制

    public static final byte STATUE_REJECT_NO_IN_GROUP                = 24; // 不在群内
    public static final byte STATUE_REJECT_NOT_EXIST_GROUP            = 25;
    public static final byte STATUE_REJECT_GROUP_DISMISS              = 26; // 发送到已解散群的消息失败

    public static final byte STATUE_BANNED_IN_THIS_GROUP              = 27;
    public static final byte STATUE_BANNED_IN_ALL_GROUP               = 28;
    public static final byte STATUE_ALL_USER_BANNED_IN_THIS_GROUP     = 29;
    //图片、语音、视频
    public static final byte STATUS_UPLOAD_WAITING    = 30;
    public static final byte STATUS_UPLOAD_SUCCESS    = 31;
    //下载
    public static final byte STATUS_DOWNLOAD_WAITING    = 32;
    public static final byte STATUS_DOWNLOAD_SUCCESS    = 33;
    // 文本消息超过长度限制
    public static final byte STATUE_CONTENT_EXCEED_LIMIT    = 34;

    public static final byte STATUS_INTERVAL_LIMIT = 40;
    public static final byte STATUS_REJECT_MULTIMEDIA_LIMIT = 21;
    public static final byte STATUS_REJECT_SENSITIVE_WORDS = 20;
    public static final byte STATUS_REJECT_DATE_MATCH_EXPIRED = 36;
    public static final byte STATUS_STRUCT_EXCEPTION = 35; //数据结构异常

    // 接收者账户关闭状态
    public static final byte STATUS_RECEIVER_ACCOUNT_CLOSED = 42;
    public static final byte STATUS_MSG_NOT_ENOUGH_80987 = 44;
    public static final byte STATUS_MSG_CURRENCY_FREEZE_80987 = 45;
    public static final byte STATUE_REJECT_GROUP_SILENT = 43;
    // 应用程序版本过低
    public static final byte STATUS_APP_LOW_VERSION = 46;


    // 已读状态
    public static final byte READ_STATUS_DEFAULT = 0;
    public static final byte READ_STATUS_READ = 1;
    public static final byte READ_SEND_STATUS_SUC = 2;
    public static final byte READ_SEND_STATUS_FAILED = 3;
    public static final byte READ_SENDING_STATUS = 4;

    /**
     * Every other field keeps its default: zero ids and seqs, null content, and status
     * STATUS_UNKNOWN (0).
     */
    public ImMessage(byte msgType) {
        this.msgType = msgType;
    }

    /**
     * Does nothing here; subclasses override it to act on the chat item.
     */
    public void inChatItem(ImChatItem chat) {
        // sub class do additional job
    }

    /**
     * Unread means status equals STATUS_UNSHOWN (0x0C); readStatus plays no part.
     */
    public boolean isUnread() {
        return status == STATUS_UNSHOWN;
    }

    public boolean showUnread() {
        // 默认都可以显示已读
        return true;
    }

    /**
     * Two messages are equal when they share a uid and then either a positive local id, a nonzero
     * serverSeq or a nonzero sendSeq, checked in that order. Example: both have uid 5, id 0 and
     * serverSeq 0, and sendSeq is 7 on both, so they are equal through sendSeq. If all three keys
     * were 0, only the same object would be equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(this == o) {
            return true;
        }
        if(o instanceof ImMessage) {
            ImMessage im = (ImMessage) o;
            if (im.uid != this.uid) {
                return false;
            }
            // 相同的本地id
            if (im.id == this.id && this.id > 0) {
                return true;
            }
            //相同的 serverSeq
            if(im.serverSeq == this.serverSeq && this.serverSeq != 0) {
                return true;
            }

            //相同的sendSeq
            if(im.sendSeq == this.sendSeq && this.sendSeq != 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Writes six fields, the keys the JSONObject constructor reads back; chatId, the seqs and time
     * are not included. A null content leaves the key out, and on JSONException it logs and
     * returns the fields put so far.
     */
    public JSONObject genJsonForChatPage() {
        JSONObject json = new JSONObject();
        try {
            json.put("_id", id);
            json.put("uid", uid);
            json.put("content", content);
            json.put("msg_type", msgType);
            json.put("status", status);
            json.put("read_status", readStatus);
        } catch (JSONException e) {
            SdkLog.errorWithThrowable("imsdk-message", "ImMessage#json, gen json content failed: ", e);
        }
        return json;
    }

    /**
     * Leaves out _id and the read-state columns. Extra data adds only slots 1, 6, 7, 9 and 14
     * (text effect, show flag, ext flag, business id, origin chat type), under column names that
     * extraData supplies.
     */
    public ContentValues genSimpleContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("chat_id", chatId);
        contentValues.put("chat_type", chatType);
        contentValues.put("uid", uid);
        contentValues.put("send_seq", sendSeq);
        contentValues.put("server_seq", serverSeq);
        contentValues.put("content", content);
        contentValues.put("msg_type", msgType);
        contentValues.put("status", status);
        contentValues.put("time", time);
        // extra data
        contentValues.put(extraData.getKeyOfData1(), extraData.getData1());
        contentValues.put(extraData.getKeyOfData6(), extraData.getData6());
        contentValues.put(extraData.getKeyOfData7(), extraData.getData7());
        contentValues.put(extraData.getKeyOfData9(), extraData.getData9());
        contentValues.put(extraData.getKeyOfData14(), extraData.getData14());

        return contentValues;
    }

    /**
     * Adds the read-state columns to the simple set, then merges extraData's own values; putAll
     * overwrites same-named keys, so any slot returned by both places ends up with extraData's
     * value.
     */
    public ContentValues genAllContentValues() {
        ContentValues contentValues = genSimpleContentValues();

        contentValues.put("read_status", readStatus);
        contentValues.put("send_read_seq", sendReadSeq);
        contentValues.put("send_read_time", sendReadTime);

        contentValues.putAll(extraData.genContentValues());

        return contentValues;
    }

    /**
     * On a type mismatch it logs, returns false and changes nothing. Otherwise it copies every
     * field, including id and serverType, and points costSteps at msg's object. A null msg throws
     * NullPointerException.
     */
    public boolean copyFrom(ImMessage msg) {
        if (this.msgType != msg.msgType) {
            SdkLog.error("imsdk-message", "ImMessage copyFrom error, msgType not equals, this.msgType=" + this.msgType + ", msg.msgType=" + msg.msgType);
            return false;
        }
        this.id = msg.id;
        this.chatId = msg.chatId;
        this.chatType = msg.chatType;
        this.uid = msg.uid;
        this.sendSeq = msg.sendSeq;
        this.serverSeq = msg.serverSeq;
        this.content = msg.content;
        this.status = msg.status;
        this.time = msg.time;
        this.readStatus = msg.readStatus;
        this.sendReadSeq = msg.sendReadSeq;
        this.sendReadTime = msg.sendReadTime;
        this.serverType = msg.serverType;
        this.extraData.copyFrom(msg.extraData);
        this.costSteps = msg.costSteps;
        return true;
    }

    /**
     * Only keys present in param change a field, so a partial row such as a status-only update
     * keeps everything else. msg_type is checked only when present, and serverType and costSteps
     * are never set here.
     */
    public boolean copyFrom(ContentValues param) {
        if (param == null) {
            return false;
        } else if (param.containsKey("msg_type")) {
            // getAsByte and the other getters return null for a null or unconvertible value, and
            // unboxing that null into a primitive throws NullPointerException.
            final byte msgType = param.getAsByte("msg_type");
            if (msgType != this.msgType) {
                SdkLog.error("imsdk-message", "ImMessage copyFrom error, msgType not equals. values.msgType=" + msgType + ", this.msgType=" + this.msgType);
                return false;
            }
        }

        if (param.containsKey("_id")) {
            this.id = param.getAsLong("_id");
        }

        if (param.containsKey("chat_id")) {
            this.chatId = param.getAsLong("chat_id");
        }

        if (param.containsKey("chat_type")) {
            this.chatType = param.getAsByte("chat_type");
        }

        if (param.containsKey("uid")) {
            this.uid = param.getAsInteger("uid");
        }

        if (param.containsKey("send_seq")) {
            this.sendSeq = param.getAsLong("send_seq");
        }

        if (param.containsKey("server_seq")) {
            this.serverSeq = param.getAsLong("server_seq");
        }

        if (param.containsKey("content")) {
            this.content = param.getAsString("content");
        }

        if (param.containsKey("status")) {
            this.status = param.getAsByte("status");
        }

        if (param.containsKey("time")) {
            this.time = param.getAsLong("time");
        }

        if (param.containsKey("read_status")) {
            this.readStatus = param.getAsByte("read_status");
        }

        if (param.containsKey("send_read_seq")) {
            this.sendReadSeq = param.getAsLong("send_read_seq");
        }

        if (param.containsKey("send_read_time")) {
            this.sendReadTime = param.getAsLong("send_read_time");
        }

        // extraData reads its own columns from the same values.
        this.extraData.copyFrom(param);

        return true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go in at the
     * same position in both methods.
     */
    public ImMessage(Parcel source) {
        this.id = source.readLong();
        this.chatId = source.readLong();
        this.chatType = source.readByte();
        this.uid = source.readInt();
        this.sendSeq = source.readLong();
        this.serverSeq = source.readLong();
        this.content = source.readString();
        // msgType is final but is taken from the stream here, so the unparceled object keeps the
        // written type code.
        this.msgType = source.readByte();
        this.status = source.readByte();
        this.time = source.readLong();
        this.readStatus = source.readByte();
        this.sendReadSeq = source.readLong();
        this.sendReadTime = source.readLong();
        this.serverType = source.readByte();
        // extraData is final, so the parceled copy is merged into the existing object instead of
        // replacing it.
        this.extraData.copyFrom((MessagesExtraData) source.readParcelable(MessagesExtraData.class.getClassLoader()));
        this.costSteps = source.readParcelable(CostSteps.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(chatId);
        dest.writeByte(chatType);
        dest.writeInt(uid);
        dest.writeLong(sendSeq);
        dest.writeLong(serverSeq);
        dest.writeString(content);
        dest.writeByte(msgType);
        dest.writeByte(status);
        dest.writeLong(time);
        dest.writeByte(readStatus);
        dest.writeLong(sendReadSeq);
        dest.writeLong(sendReadTime);
        dest.writeByte(serverType);
        // These two nested parcelables must stay last and in this order to match the constructor.
        dest.writeParcelable(extraData, flags);
        dest.writeParcelable(costSteps, flags);
    }

    /**
     * Always builds a base ImMessage, so fields that only a subclass defines are not restored by
     * this creator.
     */
    public static final Creator<ImMessage> CREATOR = new Creator() {
        public ImMessage createFromParcel(Parcel source) {
            return new ImMessage(source);
        }
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };

    /**
     * 克隆消息
     * */
    @Override
    public ImMessage clone(){
        // Builds a base ImMessage even when called on a subclass, so subclass-only state is not
        // copied, and the clone shares costSteps with this message.
        final ImMessage ret = new ImMessage(this.msgType);
        ret.copyFrom(this);
        return ret;
    }

    /**
     * Identity factory: it hands back the same instance without converting it.
     */
    public static final MessageFactory<ImMessage> DEFAULT_CREATOR = new MessageFactory<ImMessage>() {
        public ImMessage create(ImMessage msg) {
            return msg;
        }
    };

    /**
     * 将消息打印为字符串
     * **/
    @Override
    public String toString() {
        // uid is masked into a long so it prints as an unsigned 32-bit value, e.g. -1 prints as
        // 4294967295; serverType and costSteps are not printed.
        return "id=" + id
                + ", chatId=" + chatId
                + ", chatType=" + chatType
                + ", uid=" + (0x00000000ffffffffL & uid)
                + ", sendSeq=" + sendSeq
                + ", serverSeq=" + serverSeq
                + ", content={" + content + "}"
                + ", msgType=" + msgType
                + ", status=" + status
                + ", time=" + time
                + ", readStatus=" + readStatus
                + ", sendReadSeq=" + sendReadSeq
                + ", sendReadTime=" + sendReadTime
                + ", " +extraData.toString();
    }

    /**
     * Without msg_type it falls back to TYPE_TEXT and returns at once, leaving every other field
     * at its default. A null msgJson throws NullPointerException.
     */
    public ImMessage(JSONObject msgJson) {
        if (!msgJson.has("msg_type")) {
            SdkLog.error("imsdk-message", "IMMessage(JSONObject msgJson) error, JSONObject has no msg_type.");
            msgType = TYPE_TEXT;
            return;
        }
        // The cast keeps only the low byte, so 300 becomes 44; a missing content later yields an
        // empty string, not null.
        this.msgType = (byte) msgJson.optInt("msg_type");
        this.id = msgJson.optLong("_id");
        this.uid = msgJson.optInt("uid");
        this.content = msgJson.optString("content");
        this.status = (byte) msgJson.optInt("status");
        this.readStatus = (byte) msgJson.optInt("read_status");
    }

    /**
     * Empty here; ImMultiMediaMessage puts a non-empty prefix in front of its JSON content and
     * strips it when parsing.
     */
    public String prefix() {
        return "";
    }

    /**
     * Slot 6 holds "1" or "0", and only an exact "0" hides the message, so null, empty or any
     * other text counts as shown.
     */
    public boolean isUseToShow() {
        // 默认需要展示
        String isUse = this.extraData.getData6();
        if(isUse == null || isUse.isEmpty()) {
            return true;
        }

        if(isUse.equals("1")) {
            return true;
        }

        if(isUse.equals("0")) {
            return false;
        }

        return true;
    }

    public void setIsUseToShow(boolean isShow) {
        if(isShow) {
            this.extraData.setData6("1");
            return;
        }
        this.extraData.setData6("0");
    }

    /**
     * Slot 7 is parsed as a decimal int; empty text gives 0, and unparsable text also gives 0
     * after logging.
     */
    public int getExtFlag() {
        String extFlag = this.extraData.getData7();

        int flag = 0;
        if(!TextUtils.isEmpty(extFlag)){
            try {
                flag = Integer.parseInt(extFlag);
            } catch (NumberFormatException e) {
                SdkLog.errorWithThrowable("imsdk-message", "ImMessage#getExtFlag error.", e);
            }
        }

        return flag;
    }

    public void setExtFlag(int flag) {
        this.extraData.setData7(String.valueOf(flag));
    }

    /**
     * Returns -1 when the slot is unset; unlike getExtFlag, non-numeric text throws
     * NumberFormatException.
     */
    public int getOriginChatType() {
        String originChatType = extraData.getData14();
        if (TextUtils.isEmpty(originChatType)) {
            return -1;
        }
        return Integer.parseInt(originChatType);
    }

    public void setOriginChatType(int originChatType) {
        extraData.setData14(String.valueOf(originChatType));
    }

    /**
     * Slot 15 returns 0 when unset; non-numeric text throws NumberFormatException.
     */
    public int getRecallCode() {
        String recallCode = extraData.getData15();
        if (TextUtils.isEmpty(recallCode)) {
            return 0;
        }
        return Integer.parseInt(recallCode);
    }

    public void setRecallCode(int recallCode) {
        extraData.setData15(String.valueOf(recallCode));
    }

    /**
     * Slot 1 holds the effect as JSON text and is also written to the simple content values.
     */
    public TextEffect getTextEffect() {
        String extraData1 = extraData.getData1();
        return TextEffect.fromJson(extraData1);
    }

    /**
     * A null textEffect throws NullPointerException.
     */
    public void setTextEffect(TextEffect textEffect) {
        extraData.setData1(textEffect.toJson());
    }
    /**
     * Slot 19 holds a JSON object. This returns the key's value as a string, empty when the key is
     * absent, or null when JsonExtra gives no object.
     */
    public String getChatStatusByKey(String key){
        JsonExtra je = JsonExtra.parse(extraData.getData19());
        JSONObject json = je.json;

        return json != null ? json.optString(key) : null;
    }
    /**
     * 更新ChatItem上的业务数据
     */
    public void changeChatStatusByKey(String key,String value){
        // Only logs; an empty key does not stop the update below.
        if(TextUtils.isEmpty(key)){
            SdkLog.warn("imsdk-message","ImChatItem#changeChatStatusByKet false for key is empty");
        }
        JsonExtra je = JsonExtra.parse(extraData.getData19());
        JSONObject json = je.json;
        if (json != null) {
            try {
                json.put(key, value);
            } catch (Exception e) {
                SdkLog.errorWithThrowable("imsdk-message", "Extra19#putValue error.", e);
            }
        }

        // If JsonExtra gave no object, slot 19 is set to null, which clears it; if toString fails,
        // an empty string is stored instead.
        String jsonText;
        if (json == null) {
            jsonText = null;
        } else {
            try {
                jsonText = json.toString();
            } catch (Exception e) {
                SdkLog.errorWithThrowable("imsdk-message", "Extra19#genJsonText error.", e);
                jsonText = "";
            }
        }
        extraData.setData19(jsonText);
    }
    public void newStep() {
        costSteps.newStep();
    }

    /**
     * A null argument is ignored, so this method never clears costSteps.
     */
    public void resetSteps(final CostSteps costSteps) {
        if (null == costSteps) {
            return;
        }

        this.costSteps = costSteps;
    }


    public CostSteps getCostSteps() {
        return costSteps;
    }

    /**
     * Slot 9 is also written to the simple content values, so the business id reaches the database
     * there.
     */
    public String getBusinessId() {
        return this.extraData.getData9();
    }

    public void setBusinessId(String businessId) {
        this.extraData.setData9(businessId);
    }
}
