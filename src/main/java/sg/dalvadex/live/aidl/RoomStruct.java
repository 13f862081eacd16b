/*
 * Holds one room's data as a flat set of public fields and moves it across processes through
 * Android's Parcel. writeToParcel and readFromParcel walk the same fields in the same order. The
 * reader takes every field after multiRoomLvUrl only while unread bytes remain, so a parcel that
 * ends early leaves those fields at their initial values. Fields that writeToParcel never writes,
 * such as logExtra, hotValue, autoPlayScore, hotEntranceOwnerCovers and roomBgUrl, come out of a
 * round trip at their defaults. getRoomIds collects ids from a list, and toString builds a
 * one-line dump for logs.
 */
package sg.dalvadex.live.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import sg.dalvadex.live.component.asyncmultiroom.AsyncInviteStruct;
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo;

public class RoomStruct implements Parcelable {
    public String ludoActText;
    /**
     * Starts at -1 rather than 0, and is written unconditionally, so the receiver always gets the
     * sender's value.
     */
    public int mHappyHourUserIdentity = -1;
    public String mHappyHourUrl;
    /**
     * Starts at -1 and is parceled unconditionally, like mHappyHourUserIdentity.
     */
    public int locSwitch = -1;
    /**
     * These start as empty strings instead of null; punishReason is read only in the guarded tail,
     * so it stays "" when a parcel ends before it.
     */
    public String pkCoverUrl = "";
    public String highlightCoverUrl = "";
    public String punishReason = "";
    public String ludoActImageUrl;
    public String nationLabelFlag;
    public String nationLabelName;
    public String LabelTagId;
    public String LabelTagName;
    public boolean isFloatLayout;
    public int gameLabelId;
    public String recReason;
    public String recommendTag = "";
    public String achieveLevel;
    public String age;
    public String debugInfo;
    public String remark;
    public int roomType;
    public String roomTopic;
    public String countryCode;
    public String countryName;
    public String extraInfo;
    public String dist;
    public String birthday;
    /**
     * The three cover URLs are protected, and setCoverBigUrl is the only setter for any of them
     * here; coverMidUrl and coverBigUrl are always parceled, while coverNewBigUrl is read only
     * from the guarded tail.
     */
    protected String coverMidUrl;
    protected String coverBigUrl;
    protected String coverNewBigUrl;
    public String dispachedId;
    public String webUrl;
    public String liveGameUrl;
    public String liveGamePic;
    public boolean hasGiftBox;
    /**
     * Flags are kept as bytes rather than booleans; hasHotGiftPackage() reads only the value 1 as
     * true, and the other byte flags are copied through the parcel as raw values.
     */
    public byte isLocked;
    public byte hasAuthenticated;
    public byte isHighlight;
    public byte needHighLightLocation;
    public String recReserve;
    public byte isInvited;
    public byte isLottery;
    public int rectype;
    public String liveRoomPopup = "";
    public String multiRoomTagName;
    public String multiRoomTagId;
    public String multiRoomLvUrl;
    public int multiRoomType;
    public int extraLiveRoomType;
    public int extraLiveRoomAttr;
    public int extraLiveRoomAttrEx;
    /**
     * hotValue and broadCastTime are not parceled, so a copy made from a Parcel has them at 0.
     */
    public long hotValue;
    public long broadCastTime;
    public String isOffLiveRoom;
    public String isOwnerInRoom;
    public String isPersistRoom;
    public boolean showSensitiveUI = false;
    /**
     * Starts non-null, but readFromParcel replaces it with whatever readParcelable returns, which
     * is null when the sender wrote null.
     */
    public AsyncInviteStruct mAsyncInviteStruct = new AsyncInviteStruct();

    public int familyId;
    /**
     * Not parceled; a copy made from a Parcel has it null.
     */
    public Map<String, String> logExtra;
    public String secretKey;
    public String tabType;
    public String liveCountryFlag;
    public String liveCountryCode;
    public int familyElderUid;
    public String recommendTitle;
    public String recommendDesc;
    public String recommendType;

    //自动上浮房间得分
    public String autoPlayScore = "";
    /**
     * startAutoPlay and stopAutoPlayByClick are not parceled and are false on a copy made from a
     * Parcel.
     */
    public boolean startAutoPlay;
    public boolean stopAutoPlayByClick;
    /**
     * Starts at -1; it is read from the guarded tail, so it stays -1 when a parcel ends before it.
     */
    public byte isLive = -1;

    public String blinkFrame = "";

    /**
     * Collections.emptyList() is immutable, so add() on this default throws
     * UnsupportedOperationException; assign a new list instead of adding to it.
     */
    public List<HotEntranceOwnerCover> hotEntranceOwnerCovers = Collections.emptyList();

    public int newRecLabelId;
    public String newRecLabelTitle;
    public String newRecLabelDesc;
    public int roomTypeLabelId;
    public String roomTypeLabelTitle;
    public String roomTypeLabelDesc;
    //最近观看直播时间戳
    public String histWatchTs = "";
    /**
     * Android calls this to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, which reads fields in writeToParcel's order.
     */
    public static final Creator<RoomStruct> CREATOR = new Creator<RoomStruct>() {
        @Override
        public RoomStruct createFromParcel(Parcel parcel) {
            return new RoomStruct(parcel);
        }

        @Override
        public RoomStruct[] newArray(int size) {
            return new RoomStruct[size];
        }
    };
    /**
     * Raw byte flag; use hasHotGiftPackage() to test it, since only 1 counts as set.
     */
    public byte hasHotGiftPackage;
    public long roomId;
    /**
     * Stored as a signed int but printed by toString as unsigned.
     */
    public int sid;
    public String roomName = "";
    public int ownerUid;
    public int userCount;
    public int timeStamp;
    public int publicId;
    public int roomFlag;
    /**
     * writeToParcel calls this object's writeToParcel directly, so it must be non-null before the
     * struct is parceled; it is written with no class name or null marker, which is why
     * readFromParcel reads it through UserInfoStruct.CREATOR.
     */
    public UserInfoStruct userStruct;
    public String ownerLabel;
    public byte hasPkCover;

    public int labelTypeId;
    public byte isInRoom;

    public byte isLiveScheduleSubscribed;

    public int status;

    /**
     * Returns a new list in input order, never null: a null input gives an empty list, null
     * entries and entries whose roomId is 0 are skipped, and duplicate ids are kept, e.g. ids 5,
     * 0, 5 give [5, 5].
     */
    public static ArrayList<Long> getRoomIds(List<RoomStruct> roomStructs) {
        ArrayList<Long> roomIds = new ArrayList<Long>();
        if (roomStructs != null) {
            for (RoomStruct roomStruct : roomStructs) {
                if (roomStruct != null && roomStruct.roomId != 0) {
                    roomIds.add(roomStruct.roomId);
                }
            }
        }
        return roomIds;
    }

    /**
     * The three city values go through writeParcelable/readParcelable, so a null on the sending
     * side arrives as null.
     */
    public UserCityInfo cityCode;
    public UserCityInfo bindCityCode;
    public UserCityInfo defaultCityCode;

    /**
     * subject, subjectId, scene and resourceType are the last fields in the parcel; chatGroupTitle
     * and roomBgUrl below are not parceled.
     */
    public String subject = "";
    public int subjectId = 0;
    public String scene = "";
    public String resourceType = "";
    public String chatGroupTitle = "";

    //房间背景
    public String roomBgUrl = "";

    /**
     * Leaves every field at its declared initializer.
     */
    public RoomStruct() {

    }

    /**
     * Used by CREATOR; all state comes from readFromParcel.
     */
    public RoomStruct(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Only the exact value 1 counts; 0, -1 or any other byte gives false.
     */
    public boolean hasHotGiftPackage() {
        return hasHotGiftPackage == 1;
    }

    public void parseSelf(Map<String, String> json) {
    }

    /**
     * The order of reads must match writeToParcel field for field, since Parcel values carry no
     * names; swapping two reads of the same type silently swaps the values, and a type mismatch
     * shifts every later field.
     */
    public void readFromParcel(Parcel parcel) {
        this.roomId = parcel.readLong();
        this.sid = parcel.readInt();
        this.ownerUid = parcel.readInt();
        this.roomName = parcel.readString();
        this.userCount = parcel.readInt();
        this.timeStamp = parcel.readInt();
        this.isLocked = parcel.readByte();
        this.publicId = parcel.readInt();
        this.roomFlag = parcel.readInt();
        this.roomTopic = parcel.readString();
        // Read inline through the CREATOR because writeToParcel writes userStruct inline rather
        // than via writeParcelable.
        this.userStruct = UserInfoStruct.CREATOR.createFromParcel(parcel);
        this.remark = parcel.readString();
        this.rectype = parcel.readInt();
        this.debugInfo = parcel.readString();
        this.locSwitch = parcel.readInt();
        this.recommendTitle = parcel.readString();
        this.recommendDesc = parcel.readString();
        this.roomType = parcel.readInt();
        this.countryName = parcel.readString();
        this.countryCode = parcel.readString();
        this.dist = parcel.readString();
        this.birthday = parcel.readString();
        this.coverMidUrl = parcel.readString();
        this.pkCoverUrl = parcel.readString();
        this.hasPkCover = parcel.readByte();
        this.coverBigUrl = parcel.readString();
        this.labelTypeId = parcel.readInt();
        this.isInRoom = parcel.readByte();
        this.webUrl = parcel.readString();
        this.mHappyHourUserIdentity = parcel.readInt();
        this.mHappyHourUrl = parcel.readString();
        this.extraInfo = parcel.readString();
        this.ownerLabel = parcel.readString();
        this.recommendType = parcel.readString();
        this.secretKey = parcel.readString();
        this.tabType = parcel.readString();
        this.liveGameUrl = parcel.readString();
        this.liveGamePic = parcel.readString();
        this.recReason = parcel.readString();
        this.gameLabelId = parcel.readInt();
        this.achieveLevel = parcel.readString();
        this.age = parcel.readString();
        this.hasAuthenticated = parcel.readByte();
        this.isHighlight = parcel.readByte();
        this.highlightCoverUrl = parcel.readString();
        nationLabelFlag = parcel.readString();
        nationLabelName = parcel.readString();
        LabelTagId = parcel.readString();
        LabelTagName = parcel.readString();
        ludoActImageUrl = parcel.readString();
        ludoActText = parcel.readString();
        needHighLightLocation = parcel.readByte();
        extraLiveRoomType = parcel.readInt();
        extraLiveRoomAttr = parcel.readInt();
        extraLiveRoomAttrEx = parcel.readInt();
        recReserve = parcel.readString();
        isInvited = parcel.readByte();
        multiRoomTagName = parcel.readString();
        multiRoomTagId = parcel.readString();
        multiRoomType = parcel.readInt();
        hasHotGiftPackage = parcel.readByte();
        multiRoomLvUrl = parcel.readString();

        // From here on each field is read only if unread bytes remain, so a parcel that stops
        // after multiRoomLvUrl is still accepted and the later fields keep their initial values; a
        // new field appended after resourceType in both methods, guarded the same way, keeps such
        // parcels readable.
        if (parcel.dataAvail() > 0) {
            // Uses UserCityInfo's class loader so the Parcelable class named in the parcel can be
            // resolved.
            cityCode = parcel.readParcelable(UserCityInfo.class.getClassLoader());
        }

        if (parcel.dataAvail() > 0) {
            bindCityCode = parcel.readParcelable(UserCityInfo.class.getClassLoader());
        }

        if (parcel.dataAvail() > 0) {
            defaultCityCode = parcel.readParcelable(UserCityInfo.class.getClassLoader());
        }

        if (parcel.dataAvail() > 0) {
            isLottery = parcel.readByte();
        }

        if (parcel.dataAvail() > 0) {
            isLiveScheduleSubscribed = parcel.readByte();
        }

        if (parcel.dataAvail() > 0) {
            punishReason = parcel.readString();
        }

        if (parcel.dataAvail() > 0) {
            // The byte is written as 1 or 0, and any nonzero byte reads back as true.
            isFloatLayout = parcel.readByte() != 0;
        }

        if (parcel.dataAvail() > 0) {
            recommendTag = parcel.readString();
        }

        if (parcel.dataAvail() > 0) {
            familyId = parcel.readInt();
        }

        if (parcel.dataAvail() > 0) {
            isLive = parcel.readByte();
        }

        if (parcel.dataAvail() > 0) {
            liveCountryFlag = parcel.readString();
        }

        if (parcel.dataAvail() > 0) {
            liveCountryCode = parcel.readString();
        }

        if (parcel.dataAvail() > 0) {
            // A null written by the sender replaces the non-null default with null.
            mAsyncInviteStruct = parcel.readParcelable(AsyncInviteStruct.class.getClassLoader());
        }
        if (parcel.dataAvail() > 0) {
            liveRoomPopup = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            coverNewBigUrl = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            histWatchTs = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            familyElderUid = parcel.readInt();
        }

        if (parcel.dataAvail() > 0) {
            subject = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            subjectId = parcel.readInt();
        }
        if (parcel.dataAvail() > 0) {
            scene = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            resourceType = parcel.readString();
        }
    }

    /**
     * The only way shown here to set a cover URL from outside the class hierarchy and package.
     */
    public void setCoverBigUrl(String coverBigUrl) {
        this.coverBigUrl = coverBigUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logs; it prints only some fields, and strings are wrapped in
        // single quotes only where the code appends them.
        StringBuilder builder = new StringBuilder();
        builder.append("RoomStruct");
        builder.append("{roomId=");
        builder.append(this.roomId);
        builder.append(", sid=");
        // Widening to long and masking with 0xFFFFFFFFL prints sid as unsigned, e.g. sid -1 prints
        // as 4294967295 instead of -1.
        long sidValue = this.sid;
        builder.append(sidValue & 0xFFFFFFFFL);
        builder.append(", ownerUid=");
        builder.append(this.ownerUid);
        builder.append(", roomName='");
        builder.append(this.roomName);
        builder.append('\'');
        builder.append(", userCount=");
        builder.append(this.userCount);
        builder.append(", timeStamp=");
        builder.append(this.timeStamp);
        builder.append(", isLocked=");
        builder.append(this.isLocked);
        builder.append(", publicId=");
        builder.append(this.publicId);
        builder.append(", roomFlag=");
        builder.append(this.roomFlag);
        builder.append(", roomTopic='");
        builder.append(this.roomTopic);
        builder.append('\'');
        builder.append(", userStruct=");
        builder.append(this.userStruct);
        builder.append(", remark='");
        builder.append(this.remark);
        builder.append('\'');
        builder.append(", rectype=");
        builder.append(this.rectype);
        builder.append(", debugInfo='");
        builder.append(this.debugInfo);
        builder.append('\'');
        builder.append(", locSwitch=");
        builder.append(this.locSwitch);
        builder.append(", recommendTitle='");
        builder.append(this.recommendTitle);
        builder.append('\'');
        builder.append(", recommendDesc='");
        builder.append(this.recommendDesc);
        builder.append('\'');
        builder.append(", roomType=");
        builder.append(this.roomType);
        builder.append(", countryName='");
        builder.append(this.countryName);
        builder.append('\'');
        builder.append(", countryCode='");
        builder.append(this.countryCode);
        builder.append('\'');
        builder.append(", dist='");
        builder.append(this.dist);
        builder.append('\'');
        builder.append(", birthday='");
        builder.append(this.birthday);
        builder.append('\'');
        builder.append(", pkCoverUrl='");
        builder.append(this.pkCoverUrl);
        builder.append('\'');
        builder.append(", hasPkCover='");
        builder.append(this.hasPkCover);
        builder.append('\'');
        builder.append(", coverMidUrl='");
        builder.append(this.coverMidUrl);
        builder.append('\'');
        builder.append(", coverBigUrl='");
        builder.append(this.coverBigUrl);
        builder.append('\'');
        builder.append(", coverNewBigUrl='");
        builder.append(this.coverNewBigUrl);
        builder.append('\'');
        builder.append(", labelTypeId=");
        builder.append(this.labelTypeId);
        builder.append(", isInRoom=");
        builder.append(this.isInRoom);
        builder.append(", webUrl='");
        builder.append(this.webUrl);
        builder.append('\'');
        builder.append(", hasGiftBox=");
        builder.append(this.hasGiftBox);
        builder.append(", ownerLabel=");
        builder.append(this.ownerLabel);
        builder.append(", recommendType=");
        builder.append(this.recommendType);
        builder.append(", secretKey=");
        builder.append(this.secretKey);
        builder.append(", recommendTag=");
        builder.append(this.recReason);
        builder.append(", gameLabelId ");
        builder.append("=");
        builder.append(this.gameLabelId);
        builder.append(", hasAuthenticated ");
        builder.append("=");
        builder.append(this.hasAuthenticated);
        builder.append(", isHighlight");
        builder.append("=");
        builder.append(this.isHighlight);
        builder.append(", highlightCoverUrl");
        builder.append("=");
        builder.append(this.highlightCoverUrl);
        builder.append("'");
        builder.append(", nationLabelFlag");
        builder.append("=");
        builder.append(nationLabelFlag);
        builder.append(", nationLabelName");
        builder.append("=");
        builder.append(nationLabelName);
        builder.append("'");
        builder.append(", LabelTagId");
        builder.append("=");
        builder.append(LabelTagId);
        builder.append("'");
        builder.append(", LabelTagName");
        builder.append("=");
        builder.append(LabelTagName);
        builder.append("'");
        builder.append(", ludoActImageUrl");
        builder.append("=");
        builder.append(ludoActImageUrl);
        builder.append(", ludoActText");
        builder.append("=");
        builder.append(ludoActText);
        builder.append(", needHighLightLocation ");
        builder.append("=");
        builder.append(this.needHighLightLocation);
        builder.append(", RecReserve ");
        builder.append("=");
        builder.append(this.recReserve);
        builder.append(", isPwdInvited = ");
        builder.append(this.isInvited);
        builder.append(", roomTagName = ");
        builder.append(this.multiRoomTagName);
        builder.append(", multiRoomTagId = ");
        builder.append(this.multiRoomTagId);
        builder.append(", multiRoomType = ");
        builder.append(this.multiRoomType);
        builder.append(", hasHotGiftPackage = ");
        builder.append(this.hasHotGiftPackage);
        builder.append(", isLottery = ");
        builder.append(this.isLottery);
        builder.append(", punishReason = ");
        builder.append(this.punishReason);
        builder.append(", isFloatLayout = ");
        builder.append(this.isFloatLayout);
        builder.append(", newRecommendTag = ");
        builder.append(this.recommendTag);
        builder.append(", familyId = ");
        builder.append(this.familyId);
        builder.append(", familyElderUid = ");
        builder.append(this.familyElderUid);
        builder.append(", islive = ");
        builder.append(this.isLive);
        builder.append(", liveCountryFlag = ");
        builder.append(this.liveCountryFlag);
        builder.append(", liveCountryCode = ");
        builder.append(this.liveCountryCode);
        builder.append(", autoPlayScore = ");
        builder.append(this.autoPlayScore);
        builder.append(", startAutoPlay = ");
        builder.append(this.startAutoPlay);
        builder.append(", stopAutoPlayByClick = ");
        builder.append(this.stopAutoPlayByClick);
        builder.append(", asyncInviteStruct = ");
        builder.append(this.mAsyncInviteStruct);
        builder.append(", liveRoomPopup = ");
        builder.append(this.liveRoomPopup);
        builder.append(", hotEntranceOwnerCovers = ");
        builder.append(this.hotEntranceOwnerCovers);
        builder.append(", histWatchTs = ");
        builder.append(this.histWatchTs);
        builder.append(", subject = ");
        builder.append(this.subject);
        builder.append(", subjectId = ");
        builder.append(this.subjectId);
        builder.append(", scene = ");
        builder.append(this.scene);
        builder.append(", resourceType = ");
        builder.append(this.resourceType);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes every field the reader expects, including the tail fields, so a parcel from this
        // method reads back completely; keep its order identical to readFromParcel.
        parcel.writeLong(this.roomId);
        parcel.writeInt(this.sid);
        parcel.writeInt(this.ownerUid);
        parcel.writeString(this.roomName);
        parcel.writeInt(this.userCount);
        parcel.writeInt(this.timeStamp);
        parcel.writeByte(this.isLocked);
        parcel.writeInt(this.publicId);
        parcel.writeInt(this.roomFlag);
        parcel.writeString(this.roomTopic);
        // Throws NullPointerException if userStruct is null.
        this.userStruct.writeToParcel(parcel, flags);
        parcel.writeString(this.remark);
        parcel.writeInt(this.rectype);
        parcel.writeString(this.debugInfo);
        parcel.writeInt(this.locSwitch);
        parcel.writeString(this.recommendTitle);
        parcel.writeString(this.recommendDesc);
        parcel.writeInt(this.roomType);
        parcel.writeString(this.countryName);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.dist);
        parcel.writeString(this.birthday);
        parcel.writeString(this.coverMidUrl);
        parcel.writeString(this.pkCoverUrl);
        parcel.writeByte(this.hasPkCover);
        parcel.writeString(this.coverBigUrl);
        parcel.writeInt(this.labelTypeId);
        parcel.writeByte(this.isInRoom);
        parcel.writeString(this.webUrl);
        parcel.writeInt(this.mHappyHourUserIdentity);
        parcel.writeString(this.mHappyHourUrl);
        parcel.writeString(this.extraInfo);
        parcel.writeString(this.ownerLabel);
        parcel.writeString(this.recommendType);
        parcel.writeString(this.secretKey);
        parcel.writeString(this.tabType);
        parcel.writeString(this.liveGameUrl);
        parcel.writeString(this.liveGamePic);
        parcel.writeString(this.recReason);
        parcel.writeInt(this.gameLabelId);
        parcel.writeString(this.achieveLevel);
        parcel.writeString(this.age);
        parcel.writeByte(this.hasAuthenticated);
        parcel.writeByte(this.isHighlight);
        parcel.writeString(this.highlightCoverUrl);
        parcel.writeString(nationLabelFlag);
        parcel.writeString(nationLabelName);
        parcel.writeString(LabelTagId);
        parcel.writeString(LabelTagName);
        parcel.writeString(ludoActImageUrl);
        parcel.writeString(ludoActText);
        parcel.writeByte(needHighLightLocation);
        parcel.writeInt(extraLiveRoomType);
        parcel.writeInt(extraLiveRoomAttr);
        parcel.writeInt(extraLiveRoomAttrEx);
        parcel.writeString(recReserve);
        parcel.writeByte(isInvited);
        parcel.writeString(multiRoomTagName);
        parcel.writeString(multiRoomTagId);
        parcel.writeInt(multiRoomType);
        parcel.writeByte(hasHotGiftPackage);
        parcel.writeString(multiRoomLvUrl);
        // writeParcelable records the class name and the contents, or a null marker, matching
        // readParcelable on the other side.
        parcel.writeParcelable(cityCode, flags);
        parcel.writeParcelable(bindCityCode, flags);
        parcel.writeParcelable(defaultCityCode, flags);
        parcel.writeByte(isLottery);
        parcel.writeByte(isLiveScheduleSubscribed);
        parcel.writeString(punishReason);
        // A boolean is sent as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isFloatLayout ? 1 : 0));
        parcel.writeString(recommendTag);
        parcel.writeInt(familyId);
        parcel.writeByte(isLive);
        parcel.writeString(liveCountryFlag);
        parcel.writeString(liveCountryCode);
        // Written after liveCountryCode and before liveRoomPopup, the same position readFromParcel
        // reads it from.
        parcel.writeParcelable(mAsyncInviteStruct, flags);
        parcel.writeString(liveRoomPopup);
        parcel.writeString(coverNewBigUrl);
        parcel.writeString(histWatchTs);
        parcel.writeInt(familyElderUid);
        parcel.writeString(subject);
        parcel.writeInt(subjectId);
        parcel.writeString(scene);
        parcel.writeString(resourceType);
    }
}
