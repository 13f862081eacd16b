/*
 * Holds four growth values for a user and moves them across two encodings. The first is an Android
 * Parcel, where every field travels as a 32-bit int. The second is a ByteBuffer, which this class
 * only reads, taking 12 bytes as short, int, short, int.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

/**
 * This class represents user growth info.
 *
 */

public class UserGowthInfo implements Marshallable, Parcelable {
	public short type;
	public int value;
	public short curLevel;
	public int nextThreshold;
	
	/**
	 * Default constructor of class UserGowthInfo
	 */
	public UserGowthInfo() {
	}

	/**
	 * Reads the four ints in the same order writeToParcel writes them, and casts the two short
	 * fields back down from int.
	 */
	public UserGowthInfo(Parcel source) {
		type = (short) source.readInt();
		value = source.readInt();
		curLevel = (short) source.readInt();
		nextThreshold = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(type);
		parcel.writeInt(value);
		parcel.writeInt(curLevel);
		parcel.writeInt(nextThreshold);
	}

	public static final Parcelable.Creator<UserGowthInfo> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return new UserGowthInfo(source);
		}

		@Override
		public Object[] newArray(int i) {
			return new UserGowthInfo[i];
		}

	};

	@Override
	public int size() {
		return 0;
	}
	
	@Override
	public ByteBuffer marshall(ByteBuffer in) {
		return null;
	}
	@Override
	public void unmarshall(ByteBuffer out) {
		// If fewer than 12 bytes remain, the buffer throws BufferUnderflowException, and nothing
		// here catches it.
		type = out.getShort();
		value = out.getInt();
		curLevel = out.getShort();
		nextThreshold = out.getInt();
	}
	
}
