/*
 * Describes a followed show: a share time, an option byte, the room owner, the sharer, the room
 * and a recommendation reason. It carries them across a Parcel. The nested UserInfoStruct and
 * RoomStruct values read and write themselves at fixed positions in the same parcel.
 */
package sg.dalvadex.live.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowShowStruct implements Parcelable {
    public static final Creator<FollowShowStruct> CREATOR = new Creator<FollowShowStruct>() {
        @Override
        public FollowShowStruct createFromParcel(Parcel in) {
            return new FollowShowStruct(in);
        }

        @Override
        public FollowShowStruct[] newArray(int size) {
            return new FollowShowStruct[size];
        }
    };
    public int mShareTime;
    public UserInfoStruct mShareUser;
    public RoomStruct mRoomInfo;
    public UserInfoStruct mRoomOwner;
    public byte mOption;
    public String recommendReason;

    @Override
    public int describeContents() {
        return 0;
    }

    public FollowShowStruct() {

    }

    /**
     * recommendReason is not set here and stays null; writeString accepts null.
     */
    public FollowShowStruct(int shareTime, byte option, UserInfoStruct roomOwner, UserInfoStruct shareUser, RoomStruct roomInfo) {
        this.mShareTime = shareTime;
        this.mOption = option;
        this.mRoomOwner = roomOwner;
        this.mShareUser = shareUser;
        this.mRoomInfo = roomInfo;
    }

    /**
     * The read order must match writeToParcel: time, option, owner, sharer, room, reason.
     */
    public FollowShowStruct(Parcel p) {
        this.mShareTime = p.readInt();
        this.mOption = p.readByte();
        this.mRoomOwner = new UserInfoStruct(p);
        this.mShareUser = new UserInfoStruct(p);
        this.mRoomInfo = new RoomStruct(p);
        this.recommendReason = p.readString();
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.mShareTime);
        p.writeByte(this.mOption);
        this.mRoomOwner.writeToParcel(p, flags);
        this.mShareUser.writeToParcel(p, flags);
        this.mRoomInfo.writeToParcel(p, flags);
        p.writeString(this.recommendReason);
    }
}
