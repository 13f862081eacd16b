/*
 * Holds reusable byte buffers in two bounded blocking queues, one for free buffers and one for
 * buffers in use; each buffer pairs a fixed array with a mutable length.
 */
package sg.cymeza.voicechat

import java.util.concurrent.LinkedBlockingQueue

/**
 * 字节缓冲池，维护两个阻塞队列，创建时预先放入 10 个 32KB 的缓冲区。
 */
class ByteBufferPool {

    class PooledByteBuffer2(val capacity: Int) {
        var length = 0
        /**
         * A zero capacity allocates no array, so EMPTY carries null data.
         */
        val data: ByteArray? = if (capacity > 0) ByteArray(capacity) else null

        companion object {
            val EMPTY = PooledByteBuffer2(0)
        }
    }

    /** 空闲 buffer 阻塞队列，容量 10 */
    val freeQueue = LinkedBlockingQueue<PooledByteBuffer2>(10)
    /** 使用中 buffer 阻塞队列，容量 11 */
    val usedQueue = LinkedBlockingQueue<PooledByteBuffer2>(11)

    init {
        for (i in 0 until 10) {
            try {
                // Ten puts exactly fill the free queue's bound of 10, so none of them waits.
                freeQueue.put(PooledByteBuffer2(0x8000))
            } catch (e: InterruptedException) {
                // An interrupted put is logged and that buffer is skipped, which leaves fewer free
                // buffers.
                LogFacade.error("Buffer", "添加ByteBuffer失败")
            }
        }
    }
}
