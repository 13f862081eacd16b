/*
 * Push message carrying a code, a scene and a picInfo string for one uid, framed as four Ints, one
 * string and one string map. Only scene, code and picInfo are public. uid, ext and seqId are
 * reached only through unmarshall, toString and the seq methods.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_CvGenEyePicNotify : IProtocol {
    private var uid: Int = 0
    var scene: Int = 0
    var code: Int = 0
    var picInfo: String = ""
    private var ext: MutableMap<String, String> = mutableMapOf()
    private var seqId: Int = 0


    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        size += 4 //seqId
        // The declaration order (uid, scene, code) differs from the wire order, which is seqId,
        // uid, code, scene. marshall and unmarshall must keep the wire order, while size only
        // needs the 16-byte total of the four Ints.
        size += 12 //uid|code|scene
        size += ProtoCodec.z(picInfo) //picInfo String
        size += ProtoCodec.x(ext)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.uid)
        out.putInt(this.code)
        out.putInt(this.scene)
        ProtoCodec.b(out, this.picInfo)
        ProtoCodec.a(out, this.ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.uid = inByteBuffer.getInt()
            this.code = inByteBuffer.getInt()
            this.scene = inByteBuffer.getInt()
            this.picInfo = ProtoCodec.l(inByteBuffer)
            ProtoCodec.i(
                inByteBuffer, ext, String::class.java, String::class.java
            )
        } catch (iue: BufferUnderflowException) {
            // A short buffer becomes InvalidProtocolData, and any fields read before the underflow
            // stay updated.
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PSC_CvGenEyePicNotify{" + "seqId=" + this.seqId + ",uid=" + this.uid + ",code="
                + this.code + ",scene=" + this.scene + ",picInfo=" + this.picInfo + ",ext=" + this.ext + '}')
    }

    companion object {
        private const val URI = 4740637
    }
}
