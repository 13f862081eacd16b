/*
 * Holds one activity-center entry (id, name, icon, link, showType and a map of string extras) and
 * converts it to and from a ByteBuffer as a Marshallable. marshall and unmarshall walk the same
 * six fields in the same order. size adds the byte counts for those fields in that order.
 */
package sg.dalvadex.live.protocol.room.activities

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ActCenterEnterance : Marshallable {
    var id: Int = 0
        private set
    var name: String = ""
        private set
    var icon: String = ""
        private set
    var link: String = ""

    var showType: Int = 0
        private set
    /**
     * Private and never reassigned, so it is reachable only through marshalling and toString.
     */
    private var ext: MutableMap<String, String> = mutableMapOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(id)
        ProtoCodec.b(out, name)
        ProtoCodec.b(out, icon)
        ProtoCodec.b(out, link)
        out.putInt(showType)
        ProtoCodec.a(out, ext, String::class.java)
        return out
    }

    override fun size(): Int {
        // The two 4s are the Int fields id and showType. The ProtoCodec terms follow marshall's
        // order: name, icon, link, then ext.
        return 4 + ProtoCodec.z(name) + ProtoCodec.z(icon) + ProtoCodec.z(link) + 4 + ProtoCodec.x(ext)
    }

    override fun toString(): String {
        return " ActCenterEnterance{" +
                "id=" + id +
                ",name=" + name +
                ",icon=" + icon +
                ",link=" + link +
                ",showType=" + showType +
                ",ext=" + ext +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            id = inByteBuffer.getInt()
            name = ProtoCodec.l(inByteBuffer)
            icon = ProtoCodec.l(inByteBuffer)
            link = ProtoCodec.l(inByteBuffer)
            showType = inByteBuffer.getInt()
            // ext is handed to ProtoCodec.i as a target instead of being reassigned, so this
            // instance keeps the same map object.
            ProtoCodec.i(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // A buffer that ends early raises BufferUnderflowException, which is rethrown as
            // InvalidProtocolData. Fields assigned before the failure keep their new values.
            throw InvalidProtocolData(e)
        }
    }
}
