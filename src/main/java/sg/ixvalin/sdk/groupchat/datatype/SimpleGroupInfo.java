/*
 * Carries the basic fields of one group. It copies them in from another instance, a GroupInfo, a
 * protocol MsgGroupInfo or ContentValues, and writes them out to ContentValues or a Parcel.
 * copyFrom(ContentValues) and genContentValues share the same keys, and the group type is stored
 * under the key from getGroupTypeKey. isQuiet, getOrderValue and showTopLevel derive display
 * values from the operation flag, the group type, and whether the owner equals the uid reported by
 * MessageSdk.getMyUid.
 */
package sg.ixvalin.sdk.groupchat.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import sg.ixvalin.sdk.groupchat.service.protocol.MsgGroupInfo;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.ImLog;

public class SimpleGroupInfo implements Parcelable {
    private static final String TAG = "SimpleGroupInfo";
    private static final long serialVersionUID = 1;

    public static final int SHOW_TOP_LEVEL_ONE = 1;
    public static final int SHOW_TOP_LEVEL_NONE = 0;
    public static final String KEY_JOIN_TIME = "key_join_time";

    public long gId;              // 群id
    public long createTime;   // 群创建时间
    public long joinTime;     // 自己加入群时间
    public int owner;           // 群主UID
    public int memberOperationFlag;  //成员操作标识

    public String groupName;
    public String groupImage;
    public int groupType;

    public static final Parcelable.Creator<SimpleGroupInfo> CREATOR = new Parcelable.Creator<SimpleGroupInfo>() {

        @Override
        public SimpleGroupInfo createFromParcel(Parcel in) {
            return new SimpleGroupInfo(in);
        }

        @Override
        public SimpleGroupInfo[] newArray(int size) {
            return new SimpleGroupInfo[size];
        }
    };

    public interface TypeToken<T extends SimpleGroupInfo> {
    }

    public static final TypeToken<SimpleGroupInfo> DEFAULT_CREATOR = new TypeToken<SimpleGroupInfo>() {
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * needs the same change in both places.
     */
    public SimpleGroupInfo(Parcel in) {
        gId = in.readLong();
        createTime = in.readLong();
        joinTime = in.readLong();
        owner = in.readInt();
        memberOperationFlag = in.readInt();
        groupName = in.readString();
        groupImage = in.readString();
        groupType = in.readInt();
    }

    public SimpleGroupInfo() {

    }

    /**
     * The source must be non-null, because copyFrom(SimpleGroupInfo) dereferences it without a
     * check.
     */
    public SimpleGroupInfo(SimpleGroupInfo simpleGroupInfo) {
        copyFrom(simpleGroupInfo);
    }

    public void copyFrom(SimpleGroupInfo simpleGroupInfo) {
        this.gId = simpleGroupInfo.gId;
        this.createTime = simpleGroupInfo.createTime;
        this.joinTime = simpleGroupInfo.joinTime;
        this.owner = simpleGroupInfo.owner;
        this.memberOperationFlag = simpleGroupInfo.memberOperationFlag;
        this.groupName = simpleGroupInfo.groupName;
        this.groupImage = simpleGroupInfo.groupImage;
        this.groupType = simpleGroupInfo.groupType;
    }

    /**
     * Overwrites only the fields whose keys are present and returns false only for a null map.
     * Numeric fields are unboxed from getAsLong or getAsInteger, so a present key whose value is
     * null or cannot be converted makes this throw instead of skipping the field.
     */
    public boolean copyFrom(ContentValues values) {
        if (values == null) {
            ImLog.error("imsdk-group", "SimpleGroupInfo#copyFrom error, values is null.");
            return false;
        }

        if (values.containsKey("group_id")) {
            this.gId = values.getAsLong("group_id");
        }
        if (values.containsKey("create_time")) {
            this.createTime = values.getAsLong("create_time");
        }
        if (values.containsKey(KEY_JOIN_TIME)) {
            this.joinTime = values.getAsLong(KEY_JOIN_TIME);
        }
        if (values.containsKey("owner")) {
            this.owner = values.getAsInteger("owner");
        }
        if (values.containsKey("member_operation_flag")) {
            this.memberOperationFlag = values.getAsInteger("member_operation_flag");
        }
        if (values.containsKey("group_name")) {
            this.groupName = values.getAsString("group_name");
        }
        if (values.containsKey("group_image")) {
            this.groupImage = values.getAsString("group_image");
        }
        if (values.containsKey(getGroupTypeKey())) {
            this.groupType = values.getAsInteger(getGroupTypeKey());
        }
        return true;
    }

    /**
     * Unlike the other values copied here, groupType comes from info.getGroupType() rather than a
     * field.
     */
    public boolean copyFrom(GroupInfo info) {
        if (info == null) {
            return false;
        }
        this.gId = info.gId;
        this.createTime = info.createTime;
        this.joinTime = info.joinTime;
        this.owner = info.owner;
        this.memberOperationFlag = info.memberOperationFlag;
        this.groupName = info.groupName;
        this.groupImage = info.groupImage;
        this.groupType = info.getGroupType();
        return true;
    }

    public boolean copyFrom(MsgGroupInfo msgGroupInfo) {
        if (msgGroupInfo == null) {
            ImLog.error("imsdk-group", "SimpleGroupInfo#copyFrom error, msgGroupInfo is null.");
            return false;
        }

        // The protocol field names differ from the ones here: sessionid becomes gId and
        // operationflag becomes memberOperationFlag.
        this.gId = msgGroupInfo.sessionid;
        this.createTime = msgGroupInfo.createtime;
        this.joinTime = msgGroupInfo.jointime;
        this.owner = msgGroupInfo.owner;
        this.memberOperationFlag = msgGroupInfo.operationflag;
        this.groupName = msgGroupInfo.name;
        this.groupImage = msgGroupInfo.image;
        this.groupType = msgGroupInfo.grouptype;
        return true;
    }

    /**
     * Always writes all eight keys, null strings included, and puts the group type under the same
     * key that copyFrom(ContentValues) reads.
     */
    public ContentValues genContentValues() {
        ContentValues value = new ContentValues();
        value.put("group_id", gId);
        value.put("create_time", createTime);
        value.put(KEY_JOIN_TIME, joinTime);
        value.put("owner", owner);
        value.put("member_operation_flag", memberOperationFlag);
        value.put("group_name", groupName);
        value.put("group_image", groupImage);
        value.put(getGroupTypeKey(), groupType);
        return value;
    }

    private String getGroupTypeKey() {
        return "extra_data1";
    }

    /**
     * 是否安静群
     */
    public boolean isQuiet() {
        // Tests only the lowest bit, so a flag of 3 counts as quiet and a flag of 2 does not.
        return (memberOperationFlag & 1) == 1;
    }

    /**
     * 排序优先级
     */
    public long getOrderValue() {
        // Starts from joinTime. Group type 1 overrides it with Long.MAX_VALUE; otherwise, a group
        // the current user owns uses createTime when that is positive. For example, with owner
        // equal to my uid, createTime 100 and joinTime 200 give 100, while createTime 0 falls back
        // to 200.
        long order = joinTime;
        if (groupType == 1) {
            order = Long.MAX_VALUE;
        } else {
            if (isMySelfOwner()) {
                if (createTime > 0) {
                    order = createTime;
                }
            }
        }
        return order;
    }

    /**
     * 显示置顶标识
     */
    public int showTopLevel() {
        if (isMySelfOwner()) {
            return SHOW_TOP_LEVEL_ONE;
        } else {
            return SHOW_TOP_LEVEL_NONE;
        }
    }

    private boolean isMySelfOwner() {
        // Compares against the uid MessageSdk reports at call time, so getOrderValue and
        // showTopLevel can change if that uid changes.
        return MessageSdk.getMyUid() == owner;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TAG + ":")
                .append("gId = " + gId).append(", ")
                .append("createTime = " + createTime).append(", ")
                .append("joinTime = " + joinTime).append(", ")
                .append("owner = " + owner).append(", ")
                .append("memberOperationFlag = " + memberOperationFlag).append(", ")
                .append("groupName = " + groupName).append(", ")
                .append("groupImage = " + groupImage).append(", ")
                .append("groupType = " + groupType);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: three longs, two ints, two strings, then
        // groupType as an int.
        dest.writeLong(gId);
        dest.writeLong(createTime);
        dest.writeLong(joinTime);
        dest.writeInt(owner);
        dest.writeInt(memberOperationFlag);
        dest.writeString(groupName);
        dest.writeString(groupImage);
        dest.writeInt(groupType);
    }
}
