/*
 * Collects incoming chat messages into a pending buffer and runs a loop on MainHandler2 that
 * reposts itself every 500 ms. Each pass hands the pending messages to the send buffer listener in
 * batches and moves them into a history queue. addChat feeds the pending buffer and run drains it;
 * onStart starts the loop, and onStop cancels it and clears both lists. Both lists are guarded by
 * rwLock: the pending buffer is read under the read lock, and every removal or clear happens under
 * the write lock through runUnderWriteLock. The listener's isRecording and isMuted flags decide
 * whether a pass stops, waits or delivers.
 */
package sg.cymeza.voicechat

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import sg.cymeza.voicechat.sdk.network.detect.WallDetect
import sg.cymeza.voicechat.svcapi.flowcontrol.FlowControllList
import sg.dalvadex.live.component.chat.SendChatBufferManager
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.protocol.live.PCS_TextChatReq

/**
 * Being its own Runnable lets scheduleRefresh remove and repost this same instance, so each
 * scheduleRefresh replaces any earlier queued pass.
 */
internal class LiveChatBuffer : SessionModel(), Runnable {
    /**
     * Sends run into the whole-buffer branch when true; run only ever resets it to false.
     */
    private var refreshPending:Boolean = false
    val tag:String = LiveTag.buildKeyedPath("buffer_v2", LiveTag.Category.MODULE, "chat")
    val rwLock:ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * Delay passed to scheduleRefresh between passes of run.
     */
    private val batchSize:Int = 500
    val chatMsgBuffer:FlowControllList<LiveVideoMsg> = FlowControllList(ChatFlowControlUpdater(), 5001, PCS_TextChatReq.URI, 200)
    val historyList:WallDetect.LimitedSizeQueue<LiveVideoMsg> = WallDetect.LimitedSizeQueue(200)
    /**
     * Accessed only through getSendChatBuffer and setSendChatBuffer. When it is null, addChat and
     * run skip the isRecording and isMuted checks.
     */
    private var sendChatBuf: ProcessInfoListener? by Guarded<ProcessInfoListener?>(ReentrantReadWriteLock())
    var restoredHistory: Boolean = false
    /**
     * Callbacks from the chat controller; onStop removes this object from
     * ControllerRegistry.chatController.listeners.
     */
    val listener: MessageCallback = object : MessageCallback {
        override fun onMessageUidRemover(processor: MessageUidRemover) {
            processChatBuffer(processor)
        }
        override fun onMessagesLoaded(messages: ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = messages as ArrayList<LiveVideoMsg?>
            // 1. filter black uids
            val filteredList = list.filterNotNull().filter { msg ->
                BlackListManager.mainHandler.let {
                    !BlackListManager.isBlack(msg.uid)
                }
            }
            // Returns before taking the write lock when every message was null or from a
            // blacklisted uid.
            if (filteredList.isEmpty()) return

            // 2. Batch write to history queue
            rwLock.runUnderWriteLock {
                for (item in filteredList) {
                    historyList.add(item)
                }
            }
        }

        override fun onLiveVideoMessage(rp: LiveVideoMsg) {}
    }

    override fun onStop(state: LiveRoomState, SessionStartLeaveReason: Int) {
        super.onStop(state, SessionStartLeaveReason)
        setSendChatBuffer(null)
        val s: String = "removeRefreshChatRunning from:" + "onSessionEnded"
        LogFacade.info(tag, s)
        // Removes any queued pass so the refresh loop ends with the session.
        MainHandler2.removeCallbacks(this)
        rwLock.runUnderWriteLock {
            chatMsgBuffer.clear()
            historyList.clear()
        }
        LogFacade.debug(tag, "clear ")
        LogFacade.debug(tag, "destroy onSessionEnded = " + listener)
        ControllerRegistry.chatController.listeners.remove(listener)
    }

    override fun onStart(state: LiveRoomState) {
        super<SessionModel>.onStart(state)
        // A zero delay runs the first pass as soon as the handler reaches it, and the start source
        // is logged.
        scheduleRefresh(0L, "onSessionStart")
    }

    /**
     * Null messages are ignored. While the listener reports isRecording or the session is invalid
     * the message is dropped; otherwise it is appended under the write lock.
     */
    fun addChat(rp: LiveVideoMsg?) {
        if (rp == null) {
            return
        }
        val qb = getSendChatBuffer()
        val s:String
        if (qb != null && qb.isRecording) {
            s = "addChat canceled cause isChatBufferDestroy"
            LiveLog.info(tag, s)
            return
        } else if (!sessionState.isValid) {
            s = "addChat canceled cause !sessionState.isValid"
            LiveLog.info(tag, s)
        } else {
            rwLock.runUnderWriteLock {
                val g = chatMsgBuffer
                // Local messages are always accepted, so they can grow the buffer past 200; other
                // messages go in only below 200. Example: with 200 queued and limit 5, a remote
                // message evicts index 0 and the size stays 200; with limit 0 it is discarded.
                if (g.size < 200 || rp.isLocalMsg) {
                    g.add(rp)
                    LogFacade.info(tag, "addChat LiveVideoMsg = " + rp)
                } else {
                    // Queue is full -- replace oldest item
                    if (ChatConfig2.limit.value <= 0) {
                        // no-op
                    } else {
                        g.removeAt(0)
                        g.add(rp)
                    }
                }
            }
        }
    }

    fun scheduleRefresh(l: Long, s: String) {
        if (l == 0L) {
            val s1 = "addRefreshChatRunning from:" + s
            LogFacade.info(tag, s1)
        }
        MainHandler2.removeCallbacks(this)
        MainHandler2.postDelayed(this, l)
    }

    fun getSendChatBuffer(): ProcessInfoListener? {
        return sendChatBuf
    }

    /**
     * History removal is left to the processor and always runs under the write lock.
     */
    fun processChatBuffer(processor: MessageUidRemover) {
        rwLock.runUnderWriteLock {
            processor.removeMessagesFromQueue(historyList)
        }
    }

    fun setSendChatBuffer(y: SendChatBufferManager?) {
        sendChatBuf = y
    }

    /**
     * Each pass checks, in order: listener recording, session invalid, then batch mode or
     * whole-buffer mode. Only the last two repost the loop; the first two end it until
     * scheduleRefresh is called again.
     */
    override fun run() {
        val qb = getSendChatBuffer()
        val history = historyList
        val lock = rwLock
        val buffer = chatMsgBuffer
        val logTag = tag
        when {
            // Final flush: pending messages move to history while the session is still valid, and
            // no further pass is scheduled.
            qb != null && qb.isRecording -> {
                LiveLog.info(logTag, "run canceled cause isChatBufferDestroy")
                lock.runUnderWriteLock {
                    if (!buffer.isEmpty() && RoomHelper.getSessionState().isValid) {
                        LogFacade.info(
                            logTag,
                            "add left msg to historyList, size = " + buffer.size
                        )
                        history.addAll(buffer)
                        buffer.clear()
                    }
                }
            }

            !sessionState.isValid -> {
                LiveLog.info(logTag, "run canceled cause !sessionState.isValid")
            }

            // Batch mode hands out at most ChatConfig2.limit.value messages per pass and leaves
            // the rest for the next pass 500 ms later.
            !refreshPending && ChatConfig2.limit.value > 0 -> {
                var size = 0
                var taken: List<LiveVideoMsg> = emptyList()
                lock.read {
                    if (buffer.isNotEmpty()) {
                        val qb1 = getSendChatBuffer()
                        if (qb1 != null && qb1.isMuted) {
                            scheduleRefresh(batchSize.toLong(), "run")
                            // This return leaves run entirely, and lock.read still releases the
                            // read lock because it unlocks in a finally block.
                            return
                        }
                        val msg = ListUtils.take(buffer, ChatConfig2.limit.value)
                        getSendChatBuffer()?.onItemsChanged(msg)
                        history.addAll(msg)
                        size = msg.size
                        taken = msg
                    } else {
                        // An empty buffer still notifies the listener with an empty list, then
                        // waits for the next pass.
                        if (buffer.isEmpty()) {
                            getSendChatBuffer()?.onItemsChanged(emptyList())
                        }
                        scheduleRefresh(batchSize.toLong(), "run")
                        return
                    }
                }
                // The read lock is released before this point, so the entries just taken are
                // located again by identity and removed wherever they now are.
                lock.runUnderWriteLock {
                    val intValue: Int = ChatConfig2.limit.value
                    var limit: Int
                    // Sets limit to the smaller of the configured limit and the taken count: with
                    // limit 5 and 3 taken it is 3, with limit 5 and 8 taken it is 5.
                    if (intValue <= (size.also { limit = it })) {
                        limit = intValue
                    }
                    for (m in taken.take(limit)) {
                        // Compares by reference, so an equal but distinct message added in the
                        // meantime is not removed in its place.
                        val idx = buffer.indexOfFirst { it === m }
                        if (idx >= 0) {
                            buffer.removeAt(idx)
                        }
                    }
                    LogFacade.info(logTag, "remove chatMsgBuffer, size = " + buffer.size)
                }
                scheduleRefresh(batchSize.toLong(), "run")
            }

            else -> {
                // Whole-buffer mode is used while refreshPending is set or the limit is not
                // positive, and it delivers every pending message at once.
                lock.read {
                    if (buffer.isNotEmpty()) {
                        val qb1 = getSendChatBuffer()
                        if (qb1 != null && qb1.isMuted) {
                            scheduleRefresh(batchSize.toLong(), "run")
                            return
                        }
                        if (refreshPending) {
                            refreshPending = false
                        }
                        getSendChatBuffer()?.onItemsChanged(buffer)
                    } else {
                        scheduleRefresh(batchSize.toLong(), "run")
                        return
                    }
                }
                // History receives the buffer as it stands at this point, which can include
                // messages added after the listener was notified.
                lock.runUnderWriteLock {
                    history.addAll(buffer)
                    buffer.clear()
                }
                scheduleRefresh(batchSize.toLong(), "run")
            }
        }
    }

    // Takes the write lock, first giving up the read holds of this thread and taking them back afterwards
    private inline fun <T> ReentrantReadWriteLock.runUnderWriteLock(block: () -> T): T {
        val readLock = readLock()
        var heldReads = 0
        // Read holds are given up only when this thread holds no write lock, since a writer can
        // re-enter the write lock directly. ReentrantReadWriteLock cannot upgrade a read hold, so
        // a thread that kept one would block forever on lock().
        if (writeHoldCount == 0) {
            heldReads = readHoldCount
            // Example: a caller inside lock.read has readHoldCount 1, so it unlocks once here and
            // locks once in the finally block, which restores the hold.
            repeat(heldReads) { readLock.unlock() }
        }
        val writeLock = writeLock()
        writeLock.lock()
        return try {
            block()
        } finally {
            // Restore read locks before releasing write lock
            repeat(heldReads) { readLock.lock() }
            // Taking the read holds back before unlocking the write lock is a downgrade, which
            // ReentrantReadWriteLock allows, so no other writer can get in between.
            writeLock.unlock()
        }
    }
}
