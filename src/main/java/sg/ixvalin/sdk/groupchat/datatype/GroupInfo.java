package sg.ixvalin.sdk.groupchat.datatype;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** Full group record as stored in the group table; extra_data1 of extraData holds the group type. */
public class GroupInfo implements Parcelable {
    public long gId;
    public long createTime;
    public long joinTime;
    public int owner;
    public int memberCount;
    public int managerOperationFlag;
    public int memberOperationFlag;
    public int groupStatus;
    public String groupName;
    public String groupImage;
    public String groupNotice;
    public GroupMemberExtraData extraData = new GroupMemberExtraData();

    public static final DefaultCreator DEFAULT_CREATOR = new DefaultCreator();

    public static final Parcelable.Creator<GroupInfo> CREATOR = DEFAULT_CREATOR;

    public static final class DefaultCreator implements Parcelable.Creator<GroupInfo> {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    }

    public GroupInfo() {
    }

    protected GroupInfo(Parcel in) {
        gId = in.readLong();
        createTime = in.readLong();
        joinTime = in.readLong();
        owner = in.readInt();
        memberCount = in.readInt();
        managerOperationFlag = in.readInt();
        memberOperationFlag = in.readInt();
        groupStatus = in.readInt();
        groupName = in.readString();
        groupImage = in.readString();
        groupNotice = in.readString();
        GroupMemberExtraData extra = in.readParcelable(GroupMemberExtraData.class.getClassLoader());
        if (extra != null) {
            extraData = extra;
        }
    }

    /** The group type stored in extra_data1; 0 when it is blank or not a number. */
    public int getGroupType() {
        String type = extraData.getData1();
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gId);
        dest.writeLong(createTime);
        dest.writeLong(joinTime);
        dest.writeInt(owner);
        dest.writeInt(memberCount);
        dest.writeInt(managerOperationFlag);
        dest.writeInt(memberOperationFlag);
        dest.writeInt(groupStatus);
        dest.writeString(groupName);
        dest.writeString(groupImage);
        dest.writeString(groupNotice);
        dest.writeParcelable(extraData, flags);
    }

    @Override
    public String toString() {
        return "GroupInfo{gId=" + gId + ", groupName=" + groupName + ", owner=" + owner
                + ", memberCount=" + memberCount + ", groupStatus=" + groupStatus
                + ", groupType=" + getGroupType() + "}";
    }
}
