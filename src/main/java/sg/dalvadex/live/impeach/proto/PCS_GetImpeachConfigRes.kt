/*
 * Response carrying a sequence id, a result code and six ImpeachScene blocks, one per named scene.
 * The message adds nothing between the scenes, so they lie back to back and must be read in the
 * order they are written. marshall, size and unmarshall each walk the scenes as live, tiebaPost,
 * tiebaComment, me, personalIm, eyeMatch, calling the scene's own method.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetImpeachConfigRes : IProtocol
{
    var seqId: Int = 0
    var resCode: Int = 0
    // Each scene is created empty up front, so unmarshall can fill it in place and marshall always
    // has an object to write.
    var liveSceneConf: ImpeachScene = ImpeachScene()
    var tiebaPostSceneConf: ImpeachScene = ImpeachScene()
    var tiebaCommentSceneConf: ImpeachScene = ImpeachScene()
    var meSceneConf: ImpeachScene = ImpeachScene()
    var personalImSceneConf: ImpeachScene = ImpeachScene()
    var eyeMatchSceneConf: ImpeachScene = ImpeachScene()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        out.putInt(seqId)
        out.putInt(resCode)
        liveSceneConf.marshall(out)
        tiebaPostSceneConf.marshall(out)
        tiebaCommentSceneConf.marshall(out)
        meSceneConf.marshall(out)
        personalImSceneConf.marshall(out)
        eyeMatchSceneConf.marshall(out)
        return out
    }

    override fun seq(): Int
    {
        return seqId
    }

    override fun size(): Int
    {
        var size: Int = 0
        // Eight bytes cover the two ints. The total is 8 plus the sum of the six ImpeachScene.size
        // results.
        size += 4
        size += 4
        size += liveSceneConf.size()
        size += tiebaPostSceneConf.size()
        size += tiebaCommentSceneConf.size()
        size += meSceneConf.size()
        size += personalImSceneConf.size()
        size += eyeMatchSceneConf.size()
        return size
    }

    override fun setSeq(seqId: Int)
    {
        this.seqId = seqId
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" PCS_GetImpeachConfigRes{")
        builder.append("seqId=").append(seqId)
        builder.append(",resCode=").append(resCode)
        builder.append(",liveSceneConf=").append(liveSceneConf)
        builder.append(",tiebaPostSceneConf=").append(tiebaPostSceneConf)
        builder.append(",tiebaCommentSceneConf=").append(tiebaCommentSceneConf)
        builder.append(",meSceneConf=").append(meSceneConf)
        builder.append(",personalImSceneConf=").append(personalImSceneConf)
        builder.append(",eyeMatchSceneConf=").append(eyeMatchSceneConf).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            // Scenes are read in the same sequence marshall wrote them. A different order would
            // make each scene parse the next scene's bytes.
            liveSceneConf.unmarshall(inByteBuffer)
            tiebaPostSceneConf.unmarshall(inByteBuffer)
            tiebaCommentSceneConf.unmarshall(inByteBuffer)
            meSceneConf.unmarshall(inByteBuffer)
            personalImSceneConf.unmarshall(inByteBuffer)
            eyeMatchSceneConf.unmarshall(inByteBuffer)
        } catch (e: BufferUnderflowException)
        {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int
    {
        return URI
    }

    companion object
    {
        private const val URI: Int = 4132637
    }
}
