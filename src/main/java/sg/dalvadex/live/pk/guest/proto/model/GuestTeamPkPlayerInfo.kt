/*
 * Describes one player in a guest team PK and serves as the value type of the per-side player
 * maps. On the wire it carries uid, charm, bean and the extPar string map, in that order. name,
 * avatar and isMvp are fields outside that encoding, and toString reports them alongside the
 * encoded ones.
 */
package sg.dalvadex.live.pk.guest.proto.model

import android.os.Parcel
import android.os.Parcelable
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class GuestTeamPkPlayerInfo : Marshallable, Parcelable {
	var uid = 0
	var charm = 0
	var bean = 0
	var name: String = ""
	var avatar: String = ""
	val extPar: MutableMap<String?, String?> = LinkedHashMap()
	var isMvp = false

	override fun marshall(out: ByteBuffer): ByteBuffer {
		out.putInt(uid)
		out.putInt(charm)
		out.putInt(bean)
		ProtoCodec.writeMap(out, extPar, String::class.java)
		return out
	}

	/**
	 * Three 4-byte ints give 12 bytes, plus the extPar map size. This matches marshall only while
	 * those four fields make up the whole encoding.
	 */
	override fun size(): Int {
		return 4 + 4 + 4 + ProtoCodec.mapSize(extPar)
	}

	override fun toString(): String {
		return " GuestTeamPkPlayerInfo{" + "uid=" + uid + ",charm=" + charm + ",bean=" + bean + ",isMvp=" + isMvp + ",name=" + name + ",avatar=" + avatar + ",extPar=" + extPar + "}"
	}

	/**
	 * Underflow is rethrown as InvalidProtocolData after any int fields already read have changed.
	 */
	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			uid = inByteBuffer.int
			charm = inByteBuffer.int
			bean = inByteBuffer.int
			ProtoCodec.readMap(inByteBuffer, extPar, String::class.java, String::class.java)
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

	class ParcelCreator : Parcelable.Creator<GuestTeamPkPlayerInfo> {
		override fun createFromParcel(source: Parcel): GuestTeamPkPlayerInfo {
			source.readInt()
			return GuestTeamPkPlayerInfo()
		}

		override fun newArray(size: Int): Array<GuestTeamPkPlayerInfo?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GuestTeamPkPlayerInfo> = ParcelCreator()
	}
}
