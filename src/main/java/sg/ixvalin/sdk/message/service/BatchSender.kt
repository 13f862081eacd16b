/*
 * Keeps an ordered queue of outgoing batch messages and sends the batch at its head to the
 * connection. A main-thread timer retries that batch until a reply removes it or the queue
 * expires. sendMessage appends a PendingSend and starts the resendTimer. Each tick runs
 * performSendMsg, which decides under lock whether the head is due for a resend or the whole queue
 * has expired, then builds a PCS_BatchMessageFromUser with one MsgSession per session. removeSend
 * takes an entry out by sequence number, turns per-session server codes into statuses and results,
 * reports a trace event and calls the listener; the lock guards only pendingSends.
 */
package sg.ixvalin.sdk.message.service

import android.content.Context
import android.os.RemoteException
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import sg.ixvalin.sdk.message.datatype.ImBatchMessage
import sg.ixvalin.sdk.message.datatype.SendBatchMessageResult
import sg.ixvalin.sdk.message.service.protocol.BatchMessageResult
import sg.ixvalin.sdk.message.service.protocol.ImTextChatX
import sg.ixvalin.sdk.message.service.protocol.MsgSession
import sg.ixvalin.sdk.message.service.protocol.PCS_BatchMessageFromUser
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.BehaviorEvent
import sg.cymeza.voicechat.BehaviorTracker
import sg.cymeza.voicechat.Logger2
import sg.cymeza.voicechat.Logger3
import sg.cymeza.voicechat.MainThreadBus
import sg.cymeza.voicechat.MessageEvent
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.SendMessagesListener
import sg.cymeza.voicechat.Tracer
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager

/**
 * Takes the connection used for every protocol send and for push registration; useSessionId
 * changes how chat type 0 sessions are addressed in performSendMsg.
 */
class BatchSender(
    context: Context,
    val config: AppConfigAccessor,
    val sender: LinkdConnection,
    val useSessionId: Boolean
) {
    /**
     * Set once to 1 in init and copied into every outgoing command.
     */
    val serviceType: Byte
    /**
     * Ordered queue of unfinished batches. Only index 0 is ever sent, so later entries wait until
     * removeSend or the timeout sweep takes the head out. Every access goes through lock.
     */
    val pendingSends = ArrayList<PendingSend>()
    /**
     * Runs on the main message handler. It attempts a send, then reschedules itself 5000 ms later
     * while the queue is not empty. performSendMsg also cancels it when it finds the queue empty,
     * so the timer stops by itself.
     */
    val resendTimer = object : Runnable {
        override fun run() {
            performSendMsg()
            if (!pendingSends.isEmpty()) {
                // Removing before posting keeps at most one pending copy of the timer on the
                // handler.
                MainThreadBus.getMessageHandler().removeCallbacks(this)
                MainThreadBus.getMessageHandler().postDelayed(this, 5000L)
            }
        }
    }
    val lock = Any()

    /**
     * Per-batch retry bookkeeping; its times are SystemClock.elapsedRealtime values, so wall-clock
     * changes do not affect them.
     */
    class PendingSend {
        lateinit var batchMessage: ImBatchMessage
        var callback: SendMessagesListener? = null
        // Zero means never sent. performSendMsg raises it before each real send, so the first send
        // goes out with 1.
        var retryCount: Byte = 0
        var senderUid: Int = 0
        var sendSeq: Long = 0
        // Holds the event builder of the latest send, so removeSend can finish and report that
        // same event.
        var sendStatus: MessageEvent.Builder? = null
        // Together with startTime, which is set on the first attempt, this gives the elapsed time
        // checked against the 300000 ms limit.
        var lastSendTime: Long = 0
        var startTime: Long = 0

    }

    init {
        this.serviceType = 1.toByte()
        // Registers a listener built around this instance with the connection for pushed packets.
        sender.addPushCallback(BatchSenderListener(this))
        config.lastError
    }

    /**
     * Queues a batch (keyed by its reqSeq, sent by its uid) and starts the resend timer, which sends
     * the head of the queue and retries it until a result or the five-minute timeout.
     */
    fun sendMessage(msgs: ImBatchMessage?, callback: SendMessagesListener?): Boolean {
        if (msgs == null) {
            Logger2.error("imsdk-message", "BatchSender, sendMessage with null batch")
            return false
        }
        val send = PendingSend()
        send.batchMessage = msgs
        send.callback = callback
        send.senderUid = msgs.uid
        send.sendSeq = msgs.reqSeq
        synchronized(lock) {
            pendingSends.add(send)
        }
        // Cancelling and reposting gives a newly queued batch an immediate attempt and restarts
        // the 5 s cadence from now.
        MainThreadBus.getMessageHandler().removeCallbacks(resendTimer)
        MainThreadBus.getMessageHandler().post(resendTimer)
        return true
    }

    /**
     * Drops every queued batch without calling its listener or reporting an event; the timer stops
     * on its next tick when it finds the queue empty.
     */
    fun reset() {

        Logger2.info("imsdk-message", "BatchSender reset and the uid is ${config.appId}")
        synchronized(lock) {
            pendingSends.clear()
        }
    }

    /**
     * Finishes one batch. Under the lock it removes the first entry whose sendSeq matches. Outside
     * the lock it sets each session's status and time, builds per-session results, reports the
     * trace event and calls the listener. An unknown sendSeq only logs.
     */
    fun removeSend(
        sendSeq: Long,
        time: Long,
        code: Int,
        extraData: Map<Long, Short>,
        resultExts: Map<Long, BatchMessageResult>
    ) {
        var send: PendingSend? = null
        synchronized(lock) {
            var index = 0
            while (index < pendingSends.size) {
                if (pendingSends[index].sendSeq == sendSeq) {
                    send = pendingSends.removeAt(index)
                    break
                }
                index += 1
            }
        }

        Logger2.debug(
            "imsdk-message",
            "BatchSender, MsgSender.removeSendInCurThread sendSeq=${sendSeq}, errorCode=$code, serverTime=$time result is $extraData resultExts is $resultExts"
        )
        if (send == null) {
            Logger2.error("imsdk-message", "BatchSender, MsgSender.removeSendInCurThread fail.")
            return
        }

        // success starts from the overall code and is cleared by any session whose mapped status
        // is not 3.
        var success = code == 0
        val batchResults = HashMap<Long, SendBatchMessageResult>()
        val eventBuilder = send!!.sendStatus

        for (sendSession in send!!.batchMessage.sessions) {
            // Status 4 is kept when extraData is empty, when the session's code is unrecognised,
            // or when the code maps to 4.
            var statusValue: Int = 4
            if (extraData.size > 0) {
                // A session missing from a non-empty extraData keeps 0 here, so it still gets a
                // result with resCode 0 and status 4, which clears success. Example: extraData {7:
                // 200, 8: 306} for sessions 7 and 8 gives statuses 3 and 20, and success false.
                var serverResultCode: Short? = 0
                if (extraData.containsKey(sendSession.sendSeq)) {
                    serverResultCode = extraData[sendSession.sendSeq]
                }

                if (serverResultCode != null) {
                    val codeShortValue: Int = serverResultCode.toInt()
                    // Unrecognised codes only log and leave status 4; several codes share a
                    // status, e.g. 306, 320 and 321 all become 20.
                    when (codeShortValue) {
                        200, 202 -> statusValue = 3
                        201 -> statusValue = 0
                        301 -> statusValue = 9
                        302 -> statusValue = 10
                        303 -> statusValue = 13
                        304 -> statusValue = 14
                        305 -> statusValue = 15
                        306, 320, 321 -> statusValue = 20
                        313 -> statusValue = 21
                        314 -> statusValue = 22
                        315 -> statusValue = 40
                        323, 1313 -> statusValue = 36
                        324, 1314 -> statusValue = 35
                        325, 1311 -> statusValue = 34
                        332 -> statusValue = 42
                        400 -> statusValue = 16
                        401 -> statusValue = 17
                        402 -> statusValue = 23
                        405 -> statusValue = 41
                        1302 -> statusValue = 24
                        1303 -> statusValue = 25
                        1304 -> statusValue = 26
                        1307 -> statusValue = 27
                        1308 -> statusValue = 28
                        1301 -> statusValue = 43
                        1309 -> statusValue = 29
                        310 -> statusValue = 19
                        311 -> statusValue = 18
                        322, 1310, 1312 -> statusValue = 4
                        else -> Logger2.warn(
                            "imsdk-message",
                            "messageStatusFromErrorCode, MsgSender unrecognized send ack $codeShortValue"
                        )
                    }

                    val messageResult = SendBatchMessageResult()
                    messageResult.sendSeqId = sendSession.sendSeq
                    val resultKey = messageResult.sendSeqId
                    messageResult.imMessageStatus = statusValue.toByte()
                    messageResult.resCode = serverResultCode?.toInt() ?: 0
                    batchResults[resultKey] = messageResult
                    if (statusValue != 3) {
                        success = false
                    }
                }
            }

            // Status is written for every session even when extraData is empty; then all sessions
            // become 4 while success still follows code. The session's time is left alone when
            // time is 0 or less, as on the timeout and local-failure paths.
            if (sendSession.status.toInt() != statusValue) {
                sendSession.status = statusValue.toByte()
            }
            if (time > 0) {
                sendSession.time = time
            }
        }

        eventBuilder?.code = code
        // A second pass copies bizCode, bizDetails and others from resultExts into the results of
        // the first pass; a session found in only one of the two maps is left as it is and logged.
        for (sendSession in send!!.batchMessage.sessions) {
            if (resultExts.size > 0) {
                var extraBatchResult: BatchMessageResult? = null
                var batchResult: SendBatchMessageResult? = null
                if (resultExts.containsKey(sendSession.sendSeq)) {
                    extraBatchResult = resultExts[sendSession.sendSeq]
                }
                if (batchResults.containsKey(sendSession.sendSeq)) {
                    batchResult = batchResults[sendSession.sendSeq]
                }
                if (extraBatchResult != null && batchResult != null) {
                    batchResult.bizCode = extraBatchResult.bizCode
                    batchResult.bizDetails = extraBatchResult.bizDetails
                    batchResult.others.putAll(extraBatchResult.others)
                    batchResults[sendSession.sendSeq] = batchResult
                } else {
                    Logger2.warn(
                        "BatchSender",
                        "BatchSender, MsgSender.removeSendInCurThread removeSend batchMessageResult is $extraBatchResult or sendBatchMessageResult is $batchResult"
                    )
                }
            }
        }

        // Example: code 0 with every session at status 3 gives eventCode 1, and code 0 with any
        // other status gives 2. A nonzero code, such as -1 from the timeout sweep, passes through
        // unchanged.
        val eventCode: Int = if (code != 0) code else if (success) 1 else 2
        if (!success) {
            Logger2.warn(
                "BatchSender",
                "BatchSender, MsgSender.removeSendInCurThread removeSend failed with results is $extraData and resultExts is $resultExts"
            )
            // The event builder exists only when performSendMsg reached the actual send, so
            // batches that failed earlier report nothing here. A successful batch is reported with
            // code 200 instead of eventCode.
            if (eventBuilder != null) {
                eventBuilder.code = eventCode
                Tracer.reportSendAndReceived(eventBuilder)
            }
        } else if (eventBuilder != null) {
            eventBuilder.code = 200
            Tracer.reportSendAndReceived(eventBuilder)
        }

        if (send!!.callback != null) {
            // Only a RemoteException from the listener is caught; any other exception propagates
            // to the caller.
            try {
                send!!.callback!!.onMessagesSent(success, eventCode, batchResults, send!!.batchMessage)
            } catch (e: RemoteException) {
                Logger2.error(
                    "BatchSender",
                    "BatchSender, MsgSender.removeSendInCurThread removeSend failed, RemoteException is $e"
                )
            }
        }
    }

    /**
     * Defers removeSend to the main message handler, so the listener runs after the current
     * performSendMsg has returned and released the lock.
     */
    fun removeSendAsync(
        sendSeq: Long,
        time: Long,
        code: Int,
        extraData: Map<Long, Short>,
        resultExts: Map<Long, BatchMessageResult>
    ) {
        MainThreadBus.getMessageHandler().post {
            removeSend(sendSeq, time, code, extraData, resultExts)
        }
    }

    /**
     * Runs one timer tick. Under the lock it picks the head and decides whether to expire
     * everything, resend or wait. Outside the lock it fails expired batches, then builds and sends
     * the command. Returns true only when a command was handed to the connection.
     */
    fun performSendMsg(): Boolean {
        var resendSend: PendingSend? = null
        var timeoutSends: ArrayList<PendingSend>? = null

        synchronized(lock) {
            if (pendingSends.isEmpty()) {
                MainThreadBus.getMessageHandler().removeCallbacks(resendTimer)
                Logger2.debug("imsdk-message", "BatchSender, MsgSender.stopResendTimer")
                resendSend = null
            } else {
                resendSend = pendingSends[0]
                if (resendSend != null) {
                    val now = SystemClock.elapsedRealtime()
                    var allSpendTime = 0L
                    var lastSpendTime = 0L
                    var netTimeout = 0L
                    // On later attempts, allSpendTime covers the first to the last send and
                    // lastSpendTime the gap since the last send. On the first attempt all three
                    // values stay 0, so the resend branch below is taken at once.
                    if (resendSend!!.retryCount > 0) {
                        allSpendTime = resendSend!!.lastSendTime - resendSend!!.startTime
                        lastSpendTime = now - resendSend!!.lastSendTime
                        // Example: if getTimeout(false) returns 9000, a resend happens only once
                        // 3000 ms have passed since the last one, checked on each 5 s tick.
                        netTimeout = (NetworkTimeouts.getTimeout(false) / 3).toLong()
                    } else {
                        resendSend!!.startTime = SystemClock.elapsedRealtime()
                    }

                    Logger2.debug(
                        "imsdk-message",
                        "BatchSender, allSpendTime=" + allSpendTime + ", lastSpendTime=" + lastSpendTime + ", timeout=" + netTimeout
                    )
                    // Once 300000 ms lie between the first and the last send and the head is due
                    // again, every queued batch, not only the head, is copied out and failed.
                    if (allSpendTime >= 300000L && lastSpendTime >= netTimeout) {
                        Logger2.debug(
                            "imsdk-message",
                            "BatchSender, msg send timeout, msg sendSeq=" + resendSend!!.sendSeq
                        )
                        timeoutSends = ArrayList(pendingSends)
                        resendSend = null
                    } else if (allSpendTime < 300000L && lastSpendTime >= netTimeout) {
                        resendSend!!.retryCount = (resendSend!!.retryCount + 1).toByte()
                        resendSend!!.lastSendTime = now
                    } else {
                        // The head is not due yet, so this tick sends nothing.
                        resendSend = null
                    }
                } else {
                    pendingSends.removeAt(0)
                    resendSend = null
                }
            }
        }

        if (timeoutSends != null) {
            for (send in timeoutSends!!) {
                Logger2.warn(
                    "imsdk-message",
                    "BatchSender, send fail for timeout, sendSeq:" + send.sendSeq
                )
                // Failing with code -1 and empty maps makes removeSend set every session to status
                // 4 and call the listener with success false and eventCode -1.
                removeSend(send.sendSeq, 0L, -1, HashMap(), HashMap())
                // Passes the low 32 bits of the sequence number as an int.
                ProtoStatManager.getInstance().onRecvUri((send.sendSeq and 0xFFFFFFFFL).toInt())
            }
        }

        if (resendSend == null) {
            return false
        }

        // Empty content fails the batch with -2 through the deferred path and reports no event.
        if (resendSend!!.batchMessage.content.isEmpty()) {
            Logger2.debug(
                "imsdk-message",
                "BatchSender, MsgSender.send chat message content is empty"
            )
            removeSendAsync(resendSend!!.sendSeq, 0L, -2, HashMap(), HashMap())
            return false
        } else {
            // Posts the behaviour event only when the tracked action changes, so repeated sends in
            // a row report once.
            if (BehaviorTracker.currentAction != "Behavior_action") {
                BehaviorTracker.currentAction = "Behavior_action"
                MainThreadBus.otherHandler.post(BehaviorEvent("service_batch_send"))
            }

            val sendCommand = PCS_BatchMessageFromUser()
            config.resetState()
            sendCommand.appId = 126
            val eventBuilder = MessageEvent.Builder(3)
            // A zero senderUid is replaced by config.appId for the event only; the check below
            // still rejects the batch.
            var senderUid = resendSend!!.senderUid
            if (senderUid == 0) {
                senderUid = config.appId
            }
            eventBuilder.uid = senderUid

            var errorCode = 0
            eventBuilder.startTime = resendSend!!.startTime
            eventBuilder.msgCount = resendSend!!.retryCount.toInt()

            // Each rejection here queues an asynchronous removal with -2 and records a distinct
            // sdkCode (1, 2 or 3) in the event reported at the end; the entry stays at the head
            // until that removal runs.
            if (config.appId == 0) {
                removeSendAsync(resendSend!!.sendSeq, 0L, -2, HashMap(), HashMap())
                Logger2.error(
                    "imsdk-message",
                    "BatchSender#doPerformSendMsg, send fail for mConfig.uid is zero"
                )
                errorCode = 1
            } else if (resendSend!!.senderUid == 0) {
                removeSendAsync(resendSend!!.sendSeq, 0L, -2, HashMap(), HashMap())
                Logger2.error(
                    "imsdk-message",
                    "BatchSender#doPerformSendMsg, send fail for info.senderUid is zero"
                )
                errorCode = 2
            } else if (resendSend!!.senderUid != config.appId) {
                removeSendAsync(resendSend!!.sendSeq, 0L, -2, HashMap(), HashMap())
                Logger2.error(
                    "imsdk-message",
                    "BatchSender#doPerformSendMsg, senderUid${(resendSend!!.senderUid.toLong() and 0xFFFFFFFFL)} is differ from config ${(config.appId.toLong() and 0xFFFFFFFFL)}"
                )
                errorCode = 3
            } else {
                sendCommand.senderUid = config.appId
                sendCommand.reqSeqid = resendSend!!.sendSeq
                sendCommand.serviceType = serviceType
                sendCommand.msgType = resendSend!!.batchMessage.msgType
                eventBuilder.msgType = sendCommand.msgType.toInt()
                eventBuilder.msgCount = resendSend!!.batchMessage.getBatchCount()

                val textChat = ImTextChatX()
                textChat.m_strMsg = resendSend!!.batchMessage.content
                // The buffer is sized from size() and written little-endian. A zero size leaves an
                // empty array, which fails the batch with sdkCode 6.
                val byteSize = textChat.size()
                val payload = ByteArray(byteSize)
                val buffer = ByteBuffer.wrap(payload)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                textChat.marshall(buffer)

                if (payload.isEmpty()) {
                    removeSendAsync(resendSend!!.sendSeq, 0L, -2, HashMap(), HashMap())
                    Logger2.error(
                        "imsdk-message",
                        "BatchSender#doPerformSendMsg, bytes[].length is 0."
                    )
                    errorCode = 6
                } else {
                    sendCommand.content = payload
                    Logger2.debug(
                        "imsdk-message",
                        "BatchSender, MsgSender.doPerformSendMsg Msg:[" + sendCommand + "]"
                    )
                    val sessions = ArrayList<MsgSession>()

                    for (sendSession in resendSend!!.batchMessage.sessions) {
                        val session = MsgSession()
                        session.sendSeqid = sendSession.sendSeq
                        session.addition = sendSession.addition
                        val chatType = sendSession.chatType
                        var destId: Long
                        val sessionType: Byte

                        if (chatType == 0.toByte()) {
                            // Example: chatId 5 becomes 5 shl 32 or 4 = 21474836484, with session
                            // type 3. Without useSessionId the chat id goes as it is with type 1,
                            // and other chat types keep both their id and their type.
                            if (useSessionId) {
                                // Chat id goes into the upper 32 bits of the session id
                                destId = (sendSession.chatId.toLong() and 0xFFFFFFFFL shl 32) or 4L
                                sessionType = 3
                            } else {
                                destId = sendSession.chatId
                                sessionType = 1
                            }
                        } else {
                            destId = sendSession.chatId
                            sessionType = chatType
                        }

                        session.sessionid = destId
                        session.chatType = sessionType
                        sessions.add(session)
                    }

                    sendCommand.msgSessions = sessions
                    // The send type cycles with retryCount modulo 5: 1 and 4 give 0, 2 gives 3,
                    // and 0 and 3 give 4. Example: the first send (retryCount 1) uses 0, and the
                    // fifth uses 4.
                    var flag = resendSend!!.retryCount.toInt()
                    flag = flag % 5
                    var sendType = 0

                    when (flag) {
                        0 -> sendType = 4
                        2 -> sendType = 3
                        3 -> sendType = 4
                        else -> {
                            sendType = 0
                        }
                    }

                    eventBuilder.retryCount = resendSend!!.retryCount.toInt()
                    // Stored before sending so removeSend can report this attempt's event.
                    resendSend!!.sendStatus = eventBuilder
                    sender.sendProtocol(sendCommand, sendType)
                    return true
                }
            }

            // Reached only when the batch was rejected before sending; the event carries which
            // check failed.
            eventBuilder.sdkCode = errorCode
            Tracer.reportSendAndReceived(eventBuilder)
        }

        return false
    }
}
