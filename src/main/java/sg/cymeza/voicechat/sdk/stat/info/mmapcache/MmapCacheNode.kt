/*
 * Holds one record of a memory-mapped cache: an id, a length-prefixed payload, a one-byte
 * processing flag and a CRC. unmarshall notes where the flag byte sits. Once setBaseOffsetInMmap
 * and setMmap have been called, markProcessing and markProcessSuccess also rewrite that byte in
 * the mapped buffer at baseOffsetInMmap + flagOffset. Before that, they change only the in-memory
 * flag. isCrcValid checks the payload against the stored CRC.
 */
package sg.cymeza.voicechat.sdk.stat.info.mmapcache

import java.nio.ByteBuffer

import sg.cymeza.voicechat.CrcHolder
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.ProtocolUnmarshal
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo

class MmapCacheNode : IInfo {

    private var mmap: ByteBuffer? = null

    companion object {
        fun setData(node: MmapCacheNode, data: ByteArray) {
            node.data = data
        }

        fun setCrc(node: MmapCacheNode, crc: Long) {
            node.crc = crc
        }
    }

    /**
     * -1 means not yet known, and the mark methods skip the buffer write while either offset is
     * negative.
     */
    private var baseOffsetInMmap = -1
    private var flagOffset = -1

    var id: String = ""

    private var data: ByteArray = byteArrayOf()
    private var flag: ProcessFlag = ProcessFlag.INIT
    private var crc: Long = 0

    fun markProcessing() {
        this.flag = ProcessFlag.PROCESSING
        mmap?.let {
            // This return leaves markProcessing itself, after the in-memory flag has already
            // changed.
            if (baseOffsetInMmap < 0 || flagOffset < 0) return
            it.put(baseOffsetInMmap + flagOffset, ProcessFlag.PROCESSING.value)
        }
    }

    fun markProcessSuccess() {
        this.flag = ProcessFlag.PROCESS_SUC
        mmap?.let {
            if (baseOffsetInMmap < 0 || flagOffset < 0) return
            it.put(baseOffsetInMmap + flagOffset, ProcessFlag.PROCESS_SUC.value)
        }
    }

    fun isProcessSuccess() = flag == ProcessFlag.PROCESS_SUC

    fun setMmap(mmapByteBuffer: ByteBuffer) {
        mmap = mmapByteBuffer
    }

    fun isCrcValid(): Boolean {
        // The checksum object is reset first so that only this payload is hashed.
        val dataCrc = CrcHolder.crc.apply {
            reset()
            update(data)
        }.value
        return dataCrc == crc
    }

    fun getData(): ByteArray {
        return data
    }

    override fun uri(): Int {
        return 3
    }

    override fun unmarshall(buffer: ByteBuffer?) {
        buffer?.let {
            id = ProtocolUnmarshal.readString(it)
            data = ProtoCodec.unmarshallBytes(it) ?: byteArrayOf()
            // Remember where the flag byte sits so it can later be rewritten in place
            flagOffset = it.position()
            // An unknown flag byte falls back to INIT.
            flag = ProcessFlag.Companion.from(it.get()) ?: ProcessFlag.INIT
            crc = it.getLong()
        }
    }

    /**
     * A null buffer returns an empty zero-capacity buffer and nothing is written.
     */
    override fun marshall(buffer: ByteBuffer?): ByteBuffer {
        buffer?.let {
            ProtoCodec.marshallString(it, id)
            ProtoCodec.marshallBytes(it, data)
            it.put(flag.value)
            it.putLong(crc)
            return it
        }
        return ByteBuffer.allocate(0)
    }

    override fun size(): Int {
        var count = 0
        count += ProtoCodec.stringSize(id)
        // Counts the payload plus its 4-byte length prefix, so 10 bytes count 14. With the flag
        // and CRC, the record is stringSize(id) + 23.
        count += 4 + data.size
        count += 1
        count += 8
        return count
    }

    fun setBaseOffsetInMmap(baseOffsetInMmap: Int) {
        this.baseOffsetInMmap = baseOffsetInMmap
    }
}
