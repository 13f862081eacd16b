/*
 * Holds a user type string and a level number that are decoded from a ProtoCodec byte stream and
 * passed between Android components as a Parcelable or through Java serialization. Only decoding
 * works through Marshallable: marshall and size throw UnsupportedOperationException, so these
 * objects can be read from the wire but not written back. Parcel writing and reading use the same
 * field order, and equals and hashCode are both built from the same two fields.
 */
package sg.dalvadex.live.protocol.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Objects;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

/**
 * 用户等级信息
 */
public class UserLevelInfo implements Marshallable, Parcelable, Serializable {

    public String userType;
    public int userLevel;

    public UserLevelInfo(String userType, int userLevel) {
        this.userType = userType;
        this.userLevel = userLevel;
    }

    public UserLevelInfo() {

    }

    /**
     * Overwrites both fields from data. A null argument throws NullPointerException at the first
     * field access.
     */
    public void copyFrom(UserLevelInfo data) {
        this.userType = data.userType;
        this.userLevel = data.userLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserLevelInfo that = (UserLevelInfo) o;
        if (userLevel != that.userLevel) return false;
        return Objects.equals(userType, that.userType);
    }

    @Override
    public int hashCode() {
        // A null userType contributes 0, so a null type with level 5 hashes to 31*0+5 = 5. Because
        // equals compares the same two fields, equal objects give equal hashes.
        int result = userType != null ? userType.hashCode() : 0;
        result = 31 * result + userLevel;
        return result;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        // A short buffer raises BufferUnderflowException, which is rethrown as InvalidProtocolData
        // through @SneakyThrows. If the level read is the one that fails, userType has already
        // been replaced.
        try {
            userType = ProtoCodec.readString(byteBuffer);
            userLevel = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userType);
        dest.writeInt(this.userLevel);
    }

    public static final Creator<UserLevelInfo> CREATOR = new Creator<UserLevelInfo>() {
        @Override
        public UserLevelInfo createFromParcel(Parcel source) {
            // Reads the type and then the level, in the same order writeToParcel writes them.
            // Swapping either side would misread the parcel.
            UserLevelInfo userLevelInfo = new UserLevelInfo();
            userLevelInfo.userType = source.readString();
            userLevelInfo.userLevel = source.readInt();
            return userLevelInfo;
        }

        @Override
        public UserLevelInfo[] newArray(int size) {
            return new UserLevelInfo[size];
        }
    };
}
