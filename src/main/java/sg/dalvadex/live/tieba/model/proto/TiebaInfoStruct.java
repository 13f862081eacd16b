/*
 * Value object for a tieba entry that travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fourteen fields in the same order and
 * with the same widths, since parcel data carries no field names. CREATOR is how the platform
 * rebuilds an instance from a parcel. isValid requires a non-empty name and a non-zero id.
 */
package sg.dalvadex.live.tieba.model.proto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TiebaInfoStruct implements Parcelable {
    public long tiebaId;
    public String avatarForJpg;
    public String avatarForWebp;
    public String name;
    public String desc;
    public boolean isJoined;
    public int unreadCount;
    public int memberCount;
    public int postCount;
    public boolean isOffline;
    public int tiebaType;
    public int ownerUid;
    public long duetSrcPostId;
    public String tiebaCityStruct;

    public TiebaInfoStruct() {
    }

    /**
     * Sets desc and both avatar strings to empty rather than null; every other field keeps its
     * zero or false default.
     */
    public TiebaInfoStruct(long id, String name) {
        tiebaId = id;
        this.name = name;
        desc = "";
        avatarForJpg = "";
        avatarForWebp = "";
    }

    public TiebaInfoStruct(Parcel in) {
        tiebaId = in.readLong();
        avatarForJpg = in.readString();
        avatarForWebp = in.readString();
        name = in.readString();
        desc = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, as writeToParcel writes them;
        // any non-zero byte reads back as true.
        isJoined = in.readByte() != 0;
        unreadCount = in.readInt();
        memberCount = in.readInt();
        postCount = in.readInt();
        isOffline = in.readByte() != 0;
        tiebaType = in.readInt();
        ownerUid = in.readInt();
        duetSrcPostId = in.readLong();
        tiebaCityStruct = in.readString();
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and empty alike, so a null name also fails. For example,
        // id 42 with name "a" is valid, while id 0 is invalid whatever the name.
        boolean tmp = !TextUtils.isEmpty(name);
        return tmp && tiebaId != 0;
    }

    public static final Creator<TiebaInfoStruct> CREATOR = new Creator<TiebaInfoStruct>() {
        @Override
        public TiebaInfoStruct createFromParcel(Parcel in) {
            return new TiebaInfoStruct(in);
        }

        @Override
        public TiebaInfoStruct[] newArray(int size) {
            return new TiebaInfoStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a new field has to be appended at
        // the same position in both places.
        dest.writeLong(tiebaId);
        dest.writeString(avatarForJpg);
        dest.writeString(avatarForWebp);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeByte((byte) (isJoined ? 1 : 0));
        dest.writeInt(unreadCount);
        dest.writeInt(memberCount);
        dest.writeInt(postCount);
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeInt(tiebaType);
        dest.writeInt(ownerUid);
        dest.writeLong(duetSrcPostId);
        dest.writeString(tiebaCityStruct);
    }

    @Override
    public String toString() {
        return "TiebaInfoStruct{" +
                "tiebaId=" + tiebaId +
                ", avatarForJpg='" + avatarForJpg + '\'' +
                ", avatarForWebp='" + avatarForWebp + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", isJoined=" + isJoined +
                ", unreadCount=" + unreadCount +
                ", memberCount=" + memberCount +
                ", postCount=" + postCount +
                ", isOffline=" + isOffline +
                ", tiebaType=" + tiebaType +
                ", ownerUid=" + ownerUid +
                ", duetSrcPostId=" + duetSrcPostId +
                ", tiebaCityStruct=" + tiebaCityStruct +
                '}';
    }
}
