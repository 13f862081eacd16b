/*
 * Decodes one memory-mapped cache node into an IInfo for onResult. A CRC failure gives error 6,
 * and an already processed node only triggers showLoading on the writer's listener. Any other node
 * is cached, marked processing, checked by uri against a fresh instance from the writer's creator
 * and then unmarshalled. Each error reaches both onError and the writer's listener.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheNode

/**
 * 缓存读取函数
 * 处理缓存节点数据并调度监听回调
 */
class CacheReadFunction(
    private val writer: MmapCacheWriter<*>,
    /**
     * 错误回调，表示读取过程中出现错误时调用
     */
    private val onError: (Int, Exception) -> Unit,
    /**
     * 结果回调，表示缓存中有数据时调用
     */
    private val onResult: (String, IInfo) -> Boolean
) : Function1<MmapCacheNode, Boolean> {
    /**
     * @param cacheNode 缓存节点
     */
    override fun invoke(cacheNode: MmapCacheNode): Boolean {
        // A CRC failure is reported but still returns true, unlike errors 4 and 5.
        if (!cacheNode.isCrcValid()) {
            val ioe: IOException = IOException("read cache data crc check failed")
            onError(6, ioe)
            writer.listener?.onError(
                6,
                ioe
            )
        } else if (cacheNode.isProcessSuccess()) {
            writer.listener?.showLoading()
        } else {
            try {
                val cache = writer.cache
                // The node is cached and marked before decoding, so both stay in place even if
                // decoding fails.
                cache.put(cacheNode.id, cacheNode)
                cacheNode.markProcessing()
                val data = writer.creator.invoke() as IInfo
                val buffer: ByteBuffer =
                    ByteBuffer.wrap(cacheNode.getData())
                        .order(ByteOrder.LITTLE_ENDIAN)
                // The uri is read little-endian from position 0 and must equal the uri of the type
                // the creator produces.
                val uri: Int = ProtoCodec.readUri(buffer)
                if (uri != data.uri()) {
                    val ioe: IOException =
                        IOException("Unexpected data uri from file")
                    onError(4, ioe)
                    writer.listener?.onError(
                        4,
                        ioe
                    )
                    return false
                } else {
                    // The body is unmarshalled from the fixed offset 10, whatever position readUri
                    // left the buffer at.
                    buffer.position(10)
                    data.unmarshall(buffer)
                    if (!onResult(cacheNode.id, data)) {
                        return false
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a creator result that is not an IInfo, becomes error 5.
                onError(5, e)
                writer.listener?.onError(
                    5,
                    e
                )
                return false
            }
        }
        return true
    }
}
