/*
 * Holds five int values and copies them in one fixed order, strategy, ip, loginStat, reserve1,
 * reserve2, both to a ByteBuffer and to an Android Parcel. Neither form has a length or version
 * prefix, so readers and writers must keep that exact order.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LoginInfo implements Marshallable, Parcelable, Serializable {
    public int strategy;
    public int ip;
    public int loginStat;
    public int reserve1;
    public int reserve2;

    public LoginInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(strategy);
        buffer.putInt(ip);
        buffer.putInt(loginStat);
        buffer.putInt(reserve1);
        buffer.putInt(reserve2);
        return buffer;
    }

    @Override
    public int size() {
        // Five four-byte ints make a fixed 20 bytes whatever the values are.
        int size = 4 + 4 + 4 + 4 + 4;
        return size;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoginInfo{");
        sb.append("strategy=").append(strategy);
        sb.append(",ip=").append(ip);
        sb.append(",loginStat=").append(loginStat);
        sb.append(",reserve1=").append(reserve1);
        sb.append(",reserve2=").append(reserve2);
        sb.append('}');
        return sb.toString();
    }

    /**
     *
     * @param buffer buffer source
     * @throws InvalidProtocolData on error
     */
    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer buffer) {
        try {
            // All five fields are required: with fewer than 20 bytes remaining, a getInt
            // underflows and surfaces as InvalidProtocolData through @SneakyThrows, while fields
            // read before it keep their new values.
            strategy = buffer.getInt();
            ip = buffer.getInt();
            loginStat = buffer.getInt();
            reserve1 = buffer.getInt();
            reserve2 = buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    public LoginInfo(Parcel in) {
        strategy = in.readInt();
        ip = in.readInt();
        loginStat = in.readInt();
        reserve1 = in.readInt();
        reserve2 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel form writes the raw ints directly, unlike the ProtoCodec encoding used by the
        // stat classes.
        dest.writeInt(strategy);
        dest.writeInt(ip);
        dest.writeInt(loginStat);
        dest.writeInt(reserve1);
        dest.writeInt(reserve2);
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
