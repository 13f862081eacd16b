/*
 * Holds two 8-byte values and a string map, and is nested inside the cold-start pop-up response
 * after SvipInfo. The layout is keepValue, then upgradeValue, then the map.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class SvipUpgradeInfo : Marshallable {

    var keepValue: Long = 0
        private set

    var upgradeValue: Long = 0
        private set

    /**
     * Has no public getter or setter. Only unmarshall fills it, so outside code cannot read these
     * entries.
     */
    private var ext: MutableMap<String, String> = mutableMapOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putLong(keepValue)
        out.putLong(upgradeValue)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun size(): Int {
        // The two longs take 16 bytes, and the map adds its encoded size. For example, when ext is
        // empty the result is 16 plus the empty-map size.
        return 8 + 8 + ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " SvipUpgradeInfo{" +
            "keepValue=" + keepValue +
            ",upgradeValue=" + upgradeValue +
            ",ext=" + ext +
            '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            keepValue = inByteBuffer.long
            upgradeValue = inByteBuffer.long
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
