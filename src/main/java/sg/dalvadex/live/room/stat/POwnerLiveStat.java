/*
 * Holds the owner live-session record and writes it as a header followed by a fixed field order;
 * unmarshall reads the same order. The last three fields are read only while bytes remain, so
 * shorter records still load, and a buffer underflow becomes InvalidProtocolData. For Parcel,
 * writeToParcel stores a length and the bytes from ProtoCodec.protoToBuffer with URI, and
 * createFromParcel skips the first 10 bytes before unmarshalling, keeping partial fields on
 * failure. Three setters pack boolean flags into bits of linkdState and networkAvailable.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoSizeHelper;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class POwnerLiveStat implements Marshallable, Parcelable, Serializable {

	/**
	 * Message id passed to ProtoCodec.protoToBuffer when the record is packed for a Parcel.
	 */
	public static final int URI = 26056;

	public static final byte STAT_VERSION = 0x01;
	public static final String FILE_NAME = "owner_live_stat.dat";
	public static final byte MULTI_VOICE_NINE = 0x1;
	public static final byte MULTI_VOICE_TWELVE = 0x2;

    private static final long serialVersionUID = 0x0000000000000001;

	public PLiveStatHeader header = new PLiveStatHeader();
	public String topic;
	public String location;
	public byte shareType = 0;
	public byte linkdState;
	public byte networkAvailable;
	public int startTimestamp;
	public short sessionLoginTs;
	public short mediaLoginTs;
	public short sdkBoundTs;
	public short msConnectedTs;
	public short vsConnectedTs;
	public short startUploadMediaTs;
	/**
	 * Set from the stop mode by the tracker; 29 is the background mark used by setForeground.
	 */
	public byte stopReason;
	/**
	 * Whole seconds of session uptime, written by the tracker's onRefresh.
	 */
	public short totalTime;
	public byte absentTimes;
	/**
	 * Whole seconds absent, including any absence still open at refresh.
	 */
	public short absentTotal;
	public byte cpuUsageAvg;
	public byte memUsageAvg;
	public byte checkCanLiveTs;
	public short beautifyOnTotal;
	public short beautifyOffTotal;
	public short videoQualityHDTotal;
	public short videoQualityStandardTotal;
	public byte captureError;
	public int micLinkNum;
	public int micLinkListNum;
	public byte mLiveType;

	public POwnerLiveStat() {
	}

	public static final Creator<POwnerLiveStat> CREATOR = new Creator<POwnerLiveStat>() {

		@Override
		public POwnerLiveStat[] newArray(int size) {
			return new POwnerLiveStat[size];
		}

		@Override
		public POwnerLiveStat createFromParcel(Parcel in) {
            // Reads the length and bytes written by writeToParcel; position 10 skips the bytes
            // that come before the record.
            int length = in.readInt();
            byte[] data = new byte[length];
            in.readByteArray(data);
			ByteBuffer buffer = ByteBuffer.wrap(data);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.position(10);
			POwnerLiveStat stat = new POwnerLiveStat();
			// A short buffer stops the read midway; fields read so far are kept and the rest stay
			// at defaults.
			try {
				stat.unmarshall(buffer);
			} catch (InvalidProtocolData e) {
				// keep whatever was read before the data ran out
			}
			return stat;

		}
	};

	/**
	 * Sets or clears one bit: 0x01 with flag true at offset 6 gives 0x41; with false at offset 0
	 * it gives 0x00.
	 */
	private byte setBitFlag(byte value, boolean flag, int offset) {
		if (flag) {
			value |= (1 << offset);
		} else {
			value &= ~(1 << offset);
		}

		return value;
	}

	/**
	 * The byte order comes from the caller's buffer; field order here must match unmarshall and
	 * the 46 fixed bytes counted in size().
	 */
	@Override public ByteBuffer marshall(ByteBuffer buffer) {

		header.marshall(buffer);

		ProtoCodec.putString(buffer, topic);
		ProtoCodec.putString(buffer, location);
		buffer.put(shareType);
		buffer.put(linkdState);
		buffer.put(networkAvailable);
		buffer.putInt(startTimestamp);
		buffer.putShort(sessionLoginTs);
		buffer.putShort(mediaLoginTs);
		buffer.putShort(sdkBoundTs);
		buffer.putShort(msConnectedTs);
		buffer.putShort(vsConnectedTs);
		buffer.putShort(startUploadMediaTs);
		buffer.put(stopReason);
		buffer.putShort(totalTime);
		buffer.put(absentTimes);
		buffer.putShort(absentTotal);
		buffer.put(cpuUsageAvg);
		buffer.put(memUsageAvg);
		buffer.put(checkCanLiveTs);
		buffer.putShort(beautifyOnTotal);
		buffer.putShort(beautifyOffTotal);
		buffer.putShort(videoQualityHDTotal);
		buffer.putShort(videoQualityStandardTotal);
		buffer.put(captureError);
		buffer.putInt(micLinkNum);
		buffer.putInt(micLinkListNum);
		buffer.put(mLiveType);

		return buffer;
	}

	public POwnerLiveStat setIsInForegroundAtStop(boolean value) {
		// Bit 6 of networkAvailable; bit 0 holds the 1/0 network state from init2 and bit 4 the
		// network state at stop.
		this.networkAvailable = setBitFlag(this.networkAvailable, value, 6);
		return this;
	}

	public POwnerLiveStat setLinkdStateAtStop(boolean value) {
		// Bit 5 of linkdState, leaving the lower bits read from the room's link status.
		this.linkdState = setBitFlag(this.linkdState, value, 5);
		return this;
	}

	public POwnerLiveStat setNetworkStateAtStop(boolean value) {
		this.networkAvailable = setBitFlag(this.networkAvailable, value, 4);
		return this;
	}

	/**
	 * Header size plus both strings plus 46 fixed bytes: 3 bytes, one int, six shorts, one byte,
	 * one short, one byte, one short, three bytes, four shorts, one byte, two ints and one byte.
	 */
	@Override public int size() {
		return ProtoSizeHelper.addStringSize(location,
				header.size() //
				+ ProtoCodec.stringSize(topic),//
				46);
	}

	@Override public void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {

		try {

			header.unmarshall(buffer);

			topic = ProtoCodec.getString(buffer);
			location = ProtoCodec.getString(buffer);
			shareType = buffer.get();
			linkdState = buffer.get();
			networkAvailable = buffer.get();
			startTimestamp = buffer.getInt();
			sessionLoginTs = buffer.getShort();
			mediaLoginTs = buffer.getShort();
			sdkBoundTs = buffer.getShort();
			msConnectedTs = buffer.getShort();
			vsConnectedTs = buffer.getShort();
			startUploadMediaTs = buffer.getShort();
			stopReason = buffer.get();
			totalTime = buffer.getShort();
			absentTimes = buffer.get();
			absentTotal = buffer.getShort();
			cpuUsageAvg = buffer.get();
			memUsageAvg = buffer.get();
			checkCanLiveTs = buffer.get();
			beautifyOnTotal = buffer.getShort();
			beautifyOffTotal = buffer.getShort();
			videoQualityHDTotal = buffer.getShort();
			videoQualityStandardTotal = buffer.getShort();
			captureError = buffer.get();

			// Each trailing field is read only while bytes remain, so a record that ends after
			// captureError leaves them at 0.
			if (buffer.hasRemaining()) {
				micLinkNum = buffer.getInt();
			}
			if (buffer.hasRemaining()) {
				micLinkListNum = buffer.getInt();
			}
			if (buffer.hasRemaining()) {
				mLiveType = buffer.get();
			}

		} catch (BufferUnderflowException buex) {

			// Turns an underflow into the protocol error, which createFromParcel catches.
			throw new InvalidProtocolData(buex);
		}
	}

	@Override public String toString() {
		return "POwnerLiveStat{" +
				"hash=" + hashCode() +
				", header=" + header +
				", topic='" + topic + '\'' +
				", location='" + location + '\'' +
				", shareType=" + shareType +
				", linkdState=" + linkdState +
				", networkAvailable=" + networkAvailable +
				", startTimestamp=" + startTimestamp +
				", sessionLoginTs=" + sessionLoginTs +
				", mediaLoginTs=" + mediaLoginTs +
				", sdkBoundTs=" + sdkBoundTs +
				", msConnectedTs=" + msConnectedTs +
				", vsConnectedTs=" + vsConnectedTs +
				", startUploadMediaTs=" + startUploadMediaTs +
				", stopReason=" + stopReason +
				", totalTime=" + totalTime +
				", absentTimes=" + absentTimes +
				", absentTotal=" + absentTotal +
				", cpuUsageAvg=" + cpuUsageAvg +
				", memUsageAvg=" + memUsageAvg +
				", checkCanLiveTs=" + checkCanLiveTs +
				", beautifyOnTotal=" + beautifyOnTotal +
				", beautifyOffTotal=" + beautifyOffTotal +
				", videoQualityHDTotal=" + videoQualityHDTotal +
				", videoQualityStandardTotal=" + videoQualityStandardTotal +
				", captureError=" + captureError +
				", micLinkNum=" + micLinkNum +
				", micLinkListNum=" + micLinkListNum +
                ", mLiveType=" + mLiveType +
				'}';
	}

	 @Override public int describeContents() {
			return 0;
	 }

	 @Override public void writeToParcel(Parcel dest, int flags) {
			ByteBuffer buffer = ProtoCodec.protoToBuffer(URI, this);
			// The length written first is the buffer's limit, which createFromParcel reads back to
			// size its array.
			dest.writeInt(buffer.limit());
			dest.writeByteArray(buffer.array());
	 }

}
