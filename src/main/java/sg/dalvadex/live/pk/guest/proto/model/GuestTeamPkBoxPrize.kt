/*
 * Holds one box prize for both wire encoding and Android Parcel use. On the wire it writes
 * prizeId, count, icon, desc and the ext map, in an order that marshall, size and unmarshall must
 * keep in step.
 */
package sg.dalvadex.live.pk.guest.proto.model

import android.os.Parcel
import android.os.Parcelable
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class GuestTeamPkBoxPrize : Marshallable, Parcelable {
	var prizeId = 0
	var count = 0
	var icon: String? = ""
	var desc: String? = ""
	var ext: Map<String?, String?> = LinkedHashMap()
	override fun marshall(out: ByteBuffer): ByteBuffer {
		out.putInt(prizeId)
		out.putInt(count)
		ProtoCodec.writeString(out, icon)
		ProtoCodec.writeString(out, desc)
		ProtoCodec.writeMap(out, ext, String::class.java)
		return out
	}

	/**
	 * The two ints give a fixed 8 bytes. icon, desc and ext add their ProtoCodec-encoded sizes to
	 * that.
	 */
	override fun size(): Int {
		return (4 +
			4 +
			ProtoCodec.stringSize(icon) +
			ProtoCodec.stringSize(desc) +
			ProtoCodec.mapSize(ext)
			)
	}

	override fun toString(): String {
		return (" GuestTeamPkBoxPrize{"
			+ "prizeId=" + prizeId
			+ ",count=" + count
			+ ",icon=" + icon
			+ ",desc=" + desc
			+ ",ext=" + ext
			+ "}")
	}

	/**
	 * A short buffer is rethrown as InvalidProtocolData. By then prizeId, count or the strings may
	 * already be overwritten.
	 */
	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			prizeId = inByteBuffer.int
			count = inByteBuffer.int
			icon = ProtoCodec.readString(inByteBuffer)
			desc = ProtoCodec.readString(inByteBuffer)
			ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
		} catch (e: BufferUnderflowException) {
			throw InvalidProtocolData(e)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	class ParcelCreator : Parcelable.Creator<GuestTeamPkBoxPrize> {
		override fun createFromParcel(source: Parcel): GuestTeamPkBoxPrize {
			source.readInt()
			return GuestTeamPkBoxPrize()
		}

		override fun newArray(size: Int): Array<GuestTeamPkBoxPrize?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GuestTeamPkBoxPrize> = ParcelCreator()
	}
}
