/*
 * Carries the options for showing one user's card and lets them cross component or process
 * boundaries as a Parcel. These options are a uid, the user info, a chat message, an open-from
 * string and a set of display flags. The public constructor fixes several flags to set values,
 * while the private one assigns every field. writeToParcel and the parcel constructor must read
 * and write the parcel fields in exactly the same order.
 */
package sg.dalvadex.live.component.usercard.model;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cymeza.voicechat.LiveVideoMsg;
import sg.dalvadex.live.aidl.UserInfoStruct;

public class UserCardStruct implements Parcelable {
    /**
     * Every instance that is read back goes through the parcel constructor.
     */
    public static final Parcelable.Creator<UserCardStruct> CREATOR = new Parcelable.Creator<UserCardStruct>() {
        @Override
        public UserCardStruct createFromParcel(Parcel parcel) {
            return new UserCardStruct(parcel);
        }

        @Override
        public UserCardStruct[] newArray(int size) {
            return new UserCardStruct[size];
        }
    };
    /**
     * Not written to the parcel, so it is null in any instance rebuilt from one.
     */
    private LiveVideoMsg mChatMsg;
    private boolean mIsFromCrossRoomPlay;
    private boolean mIsFromIMVideo;
    private boolean mIsFromRandomMatch;
    private boolean mIsMyRoom;
    private boolean mIsNeedReportChat;
    private boolean mIsShowGift;
    /**
     * Read by isShowManager and kept separate from mNeedShowManage; the public constructor sets
     * this one from isShowManage while fixing mNeedShowManage to true.
     */
    private boolean mIsShowMange;
    private boolean mNeedForceUpdate;
    private boolean mNeedShowFollow;
    private boolean mNeedShowManage;
    private boolean mNeedShowMicFlag;
    private String mOpenFrom;
    private boolean mShouldDimAmount;
    private int mUid;
    private UserInfoStruct mUserInfoStruct;

    // manage shown, gift shown; not from random match, IM video, own room or cross-room play
    public UserCardStruct(int uid, UserInfoStruct userInfoStruct, boolean needForceUpdate, LiveVideoMsg chatMsg, boolean shouldDimAmount, boolean needShowFollow, boolean isNeedReportChat, boolean needShowMicFlag, String openFrom, boolean isShowManage) {
        this(uid, userInfoStruct, needForceUpdate, chatMsg, shouldDimAmount, needShowFollow, true, isNeedReportChat, needShowMicFlag, openFrom, false, false, false, isShowManage, true, false);
    }

    /**
     * Parameters follow the parcel order, except that chatMsg sits after needForceUpdate and
     * showGift before crossRoomPlay, the two fields that are never parceled.
     */
    private UserCardStruct(int mUid, UserInfoStruct mUserInfoStruct, boolean mNeedForceUpdate, LiveVideoMsg mChatMsg, boolean mShouldDimAmount, boolean mNeedShowFollow, boolean mNeedShowManage, boolean mIsNeedReportChat, boolean mNeedShowMicFlag, String mOpenFrom, boolean mIsFromRandomMatch, boolean mIsFromIMVideo, boolean mIsMyRoom, boolean mIsShowMange, boolean mIsShowGift, boolean mIsFromCrossRoomPlay) {
        this.mUid = mUid;
        this.mUserInfoStruct = mUserInfoStruct;
        this.mNeedForceUpdate = mNeedForceUpdate;
        this.mChatMsg = mChatMsg;
        this.mShouldDimAmount = mShouldDimAmount;
        this.mNeedShowFollow = mNeedShowFollow;
        this.mNeedShowManage = mNeedShowManage;
        this.mIsNeedReportChat = mIsNeedReportChat;
        this.mNeedShowMicFlag = mNeedShowMicFlag;
        this.mOpenFrom = mOpenFrom;
        this.mIsFromRandomMatch = mIsFromRandomMatch;
        this.mIsFromIMVideo = mIsFromIMVideo;
        this.mIsMyRoom = mIsMyRoom;
        this.mIsShowMange = mIsShowMange;
        this.mIsShowGift = mIsShowGift;
        this.mIsFromCrossRoomPlay = mIsFromCrossRoomPlay;
    }

    public UserCardStruct(Parcel parcel) {
        // The reads below overwrite all of these defaults except mIsShowGift, which therefore
        // stays true after unparceling.
        boolean crossRoomPlay = true;
        this.mNeedShowFollow = true;
        this.mNeedShowManage = true;
        this.mNeedShowMicFlag = true;
        this.mOpenFrom = "0";
        this.mIsShowMange = true;
        this.mIsShowGift = true;
        this.mUid = parcel.readInt();
        // Uses UserInfoStruct's class loader so the nested Parcelable can be found; a null written
        // by writeParcelable reads back as null.
        this.mUserInfoStruct = (UserInfoStruct) parcel.readParcelable(UserInfoStruct.class.getClassLoader());
        // Each flag takes one byte, and any non-zero value means true.
        this.mNeedForceUpdate = parcel.readByte() != 0;
        this.mShouldDimAmount = parcel.readByte() != 0;
        this.mNeedShowFollow = parcel.readByte() != 0;
        this.mNeedShowManage = parcel.readByte() != 0;
        this.mIsNeedReportChat = parcel.readByte() != 0;
        this.mNeedShowMicFlag = parcel.readByte() != 0;
        this.mOpenFrom = parcel.readString();
        this.mIsFromRandomMatch = parcel.readByte() != 0;
        this.mIsFromIMVideo = parcel.readByte() != 0;
        this.mIsMyRoom = parcel.readByte() != 0;
        this.mIsShowMange = parcel.readByte() != 0;
        // crossRoomPlay is always true here, so this simply tests whether the byte is non-zero.
        this.mIsFromCrossRoomPlay = parcel.readByte() == 0 ? false : crossRoomPlay;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents include no file descriptors.
        return 0;
    }

    public LiveVideoMsg getChatMsg() {
        return this.mChatMsg;
    }

    public String getOpenFrom() {
        return this.mOpenFrom;
    }

    public int getUid() {
        return this.mUid;
    }

    public UserInfoStruct getUserInfoStruct() {
        return this.mUserInfoStruct;
    }

    public boolean isFromCrossRoomPlay() {
        return this.mIsFromCrossRoomPlay;
    }

    public boolean isFromImVideo() {
        return this.mIsFromIMVideo;
    }

    public boolean isFromRandomMatch() {
        return this.mIsFromRandomMatch;
    }

    public boolean isIsNeedReportChat() {
        return this.mIsNeedReportChat;
    }

    public boolean isMyRoom() {
        return this.mIsMyRoom;
    }

    public boolean isNeedForceUpdate() {
        return this.mNeedForceUpdate;
    }

    public boolean isNeedShowFollow() {
        return this.mNeedShowFollow;
    }

    public boolean isNeedShowManage() {
        return this.mNeedShowManage;
    }

    public boolean isNeedShowMicFlag() {
        return this.mNeedShowMicFlag;
    }

    public boolean isShouldDimAmount() {
        return this.mShouldDimAmount;
    }

    public boolean isShowManager() {
        return this.mIsShowMange;
    }

    /**
     * True for every instance made by the shown constructors, because the public one passes true
     * and the parcel one keeps its default.
     */
    public boolean showGiftBtn() {
        return this.mIsShowGift;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the parcel constructor one for one; moving or
        // adding a field on only one side shifts every later value.
        parcel.writeInt(this.mUid);
        parcel.writeParcelable(this.mUserInfoStruct, flags);
        parcel.writeByte(this.mNeedForceUpdate ? (byte) 1 : 0);
        parcel.writeByte(this.mShouldDimAmount ? (byte) 1 : 0);
        parcel.writeByte(this.mNeedShowFollow ? (byte) 1 : 0);
        parcel.writeByte(this.mNeedShowManage ? (byte) 1 : 0);
        parcel.writeByte(this.mIsNeedReportChat ? (byte) 1 : 0);
        parcel.writeByte(this.mNeedShowMicFlag ? (byte) 1 : 0);
        // writeString accepts null, so a null open-from value survives the round trip.
        parcel.writeString(this.mOpenFrom);
        parcel.writeByte(this.mIsFromRandomMatch ? (byte) 1 : 0);
        parcel.writeByte(this.mIsFromIMVideo ? (byte) 1 : 0);
        parcel.writeByte(this.mIsMyRoom ? (byte) 1 : 0);
        parcel.writeByte(this.mIsShowMange ? (byte) 1 : 0);
        parcel.writeByte(this.mIsFromCrossRoomPlay ? (byte) 1 : 0);
    }
}
