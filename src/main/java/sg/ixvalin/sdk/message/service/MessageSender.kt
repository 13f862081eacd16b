/*
 * Queues outgoing chat messages and read receipts, sends them one at a time over the
 * LinkdConnection, and applies each result to the stored message. sendMessage checks a message,
 * wraps it in a SendTask and appends it to pendingQueue under queueLock. sendNextMessage runs from
 * resendRunnable on the main message handler: it sorts the queue, takes the head, checks and
 * encodes it, and sends it, resending on a timer until 300000 ms (five minutes) have passed. Every
 * result goes through onSendResult. That method removes the task by sendSeq, writes status and
 * time to the message provider, may resend a failed one-to-one message as a stranger chat,
 * notifies the listener and reports statistics. Server times are stored under timeLock, only ever
 * move forward, and are used to re-stamp every message still pending.
 */
package sg.ixvalin.sdk.message.service

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import sg.ixvalin.sdk.message.database.content.MessageProvider
import sg.ixvalin.sdk.message.datatype.CostSteps
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.ImReadMessage
import sg.ixvalin.sdk.message.datatype.SimpleMessage
import sg.ixvalin.sdk.message.service.protocol.ImTextChatX
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUser
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.BehaviorEvent
import sg.cymeza.voicechat.DatabaseOperator
import sg.cymeza.voicechat.DatabaseUtils
import sg.cymeza.voicechat.DbErrorHandler
import sg.cymeza.voicechat.DebugLogger
import sg.cymeza.voicechat.FunnelKeyGenerator
import sg.cymeza.voicechat.FunnelStartTask
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreadBus
import sg.cymeza.voicechat.MessageEvent
import sg.cymeza.voicechat.MessageListener2
import sg.cymeza.voicechat.MessageSeqGenerator
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.ReadMsgTask
import sg.cymeza.voicechat.SendMsgFunnelHelper
import sg.cymeza.voicechat.SendTaskComparator
import sg.cymeza.voicechat.ServiceStatSessionStartTask
import sg.cymeza.voicechat.EnabledFlag
import sg.cymeza.voicechat.Tracer
import sg.cymeza.voicechat.WorkerExecutor
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class MessageSender(
    @JvmField val context: Context,
    @JvmField val userConfig: AppConfigAccessor,
    val protocolClient: LinkdConnection,
    val seqGenerator: MessageSeqGenerator,
    val strangerFallback: Boolean
) {
    /**
     * Pairs the last accepted server time with the local elapsedRealtime at which it was stored,
     * so later code can relate the two clocks; valid becomes true only when saveServerTime stores
     * it.
     */
    class ServerTime {
        @JvmField var serverTimeMs: Long = 0
        @JvmField var valid = false
        @JvmField var localElapsedRealtime: Long = 0

        override fun toString(): String {
            return "time=" + serverTimeMs + ", server=" + valid + ", elapsedRealtime=" +
                    localElapsedRealtime
        }
    }

    /**
     * One queued send, guarded by queueLock while it sits in pendingQueue. retryCount counts
     * transmissions, lastSendTime and enqueueTime are elapsedRealtime values, and sendType picks
     * the encoding: sendMessage only queues type 0, and sendNextMessage also encodes type 1 as a
     * read receipt.
     */
    class SendTask {
        var listener: MessageListener2? = null
        var costSteps: CostSteps? = null
        /**
         * Assigned only just before a transmission, so onSendResult finds it null for a task that
         * failed checks before ever being sent.
         */
        var statRecord: MessageEvent.Builder? = null
        var persistLocally = false
        var message: ImMessage? = null
        var addition: Byte = 0
        var senderUid = 0
        var chatId: Long = 0
        var enqueueTime: Long = 0
        var lastSendTime: Long = 0
        var retryCount: Byte = 0
        var sendSeq: Long = 0
        var sendType = 0
    }

    @JvmField var serverTime: ServerTime? = null
    /**
     * Zero-length array used only as the monitor for serverTime.
     */
    @JvmField val timeLock = ByteArray(0)
    /**
     * Copied into every outgoing packet's serviceType.
     */
    val serviceType: Byte = 1
    val queueLock = Any()
    /**
     * Guarded by queueLock; sendNextMessage always works on index 0 after sorting, and sendSeq
     * values are kept unique by addToQueue.
     */
    val pendingQueue: MutableList<SendTask> = ArrayList()

    /**
     * Runs before funnelKeyGenerator and resendRunnable below are initialised, because Kotlin
     * initialises properties and init blocks in declaration order.
     */
    init {
        protocolClient.addPushCallback(
            SenderListener(
                this
            )
        )
    }

    val funnelKeyGenerator: FunnelKeyGenerator = FunnelKeyGenerator(context, userConfig, userConfig.getLastError())

    /**
     * Returns true only when a packet was handed to protocolClient. Returns false when nothing was
     * due, the queue was empty, or the chosen task failed a check. Failures are reported through
     * postSendResult and through Tracer with a distinct sdkCode: 1, 2, 3, 4, 5 and 6, in the order
     * of the checks.
     */
    fun sendNextMessage(): Boolean {
        var taskToSend: SendTask? = null
        val timeoutTasks: MutableList<SendTask> = ArrayList()
        synchronized(queueLock) {
            // An empty queue also cancels the pending resendRunnable, which stops the resend timer
            // until something posts it again.
            if (pendingQueue.isEmpty()) {
                MainThreadBus.getMessageHandler().removeCallbacks(resendRunnable)
                DebugLogger.log("imsdk-message", "Sender, MsgSender.stopResendTimer")
                return false
            }
            // Sorting keeps the head of the queue in the order SendTaskComparator defines, since
            // new tasks are simply appended. An exception here is logged and the queue is used in
            // its current order.
            if (pendingQueue.size >= 2) {
                try {
                    Collections.sort(pendingQueue, SendTaskComparator())
                } catch (e: Exception) {
                    LogFacade.error("imsdk-message", "Sender, reSortQueue error:", e)
                }
            }
            val task = pendingQueue[0]
            if (task != null) {
                val currentTime = SystemClock.elapsedRealtime()
                var allSpendTime: Long = 0
                var lastSpendTime: Long = 0
                var sendTimeout: Long = 0
                // On a first attempt both spans and the timeout are 0, so the else-if below sends
                // at once. On a retry the head is resent only after a third of the network timeout
                // has passed since the last send; for example, a 15000 ms timeout gives a 5000 ms
                // gap.
                if (task.retryCount > 0) {
                    allSpendTime = task.lastSendTime - task.enqueueTime
                    lastSpendTime = currentTime - task.lastSendTime
                    sendTimeout = NetworkTimeouts.getTimeout(false) / 3L
                } else {
                    lastSpendTime = 0
                    allSpendTime = 0
                    // The clock for the five-minute limit starts at the first transmission, not
                    // when sendMessage queued the task.
                    task.enqueueTime = SystemClock.elapsedRealtime()
                }
                LogFacade.debug(
                    "imsdk-message",
                    "Sender, allSpendTime=" + allSpendTime + ", lastSpendTime=" + lastSpendTime +
                            ", timeout=" + sendTimeout
                )
                // Once the head's first-to-last send span reaches 300000 ms and another resend is
                // due, every pending task fails together. The tasks stay in the queue here;
                // onSendResult removes each one by sendSeq. A task that is neither due nor expired
                // leaves taskToSend null.
                if (allSpendTime >= 300000 && lastSpendTime >= sendTimeout) {
                    LogFacade.debug(
                        "imsdk-message",
                        "Sender, msg send timeout, msg sendSeq=" + task.sendSeq
                    )
                    timeoutTasks.addAll(pendingQueue)
                } else if (allSpendTime < 300000 && lastSpendTime >= sendTimeout) {
                    // retryCount is bumped before encoding, so it is at least 1 for the rest of
                    // this method.
                    task.retryCount++
                    task.lastSendTime = currentTime
                    taskToSend = task
                }
            } else {
                pendingQueue.removeAt(0)
            }
            Unit
        }
        for (task in timeoutTasks) {
            LogFacade.warn(
                "imsdk-message", "Sender, send fail for timeout, sendSeq:" +
                        task.sendSeq
            )
            // Status 4 with server time 0 is applied directly here, outside queueLock. Because the
            // server time is 0, onSendResult skips its server-time step.
            onSendResult(task.sendSeq, 4, 0, 0, 0)
            SendMsgFunnelHelper.InstanceHolder.INSTANCE.markSendMsgEnd(
                false,
                task.message!!.uid,
                task.message!!.sendSeq,
                task.message,
                "sender msg timeout",
                3
            )
            // Only the low 32 bits of sendSeq are passed, as an Int.
            ProtoStatManager.getInstance().onRecvUri((task.sendSeq and 0xffffffffL).toInt())
        }
        val sendTask: SendTask = taskToSend ?: return false
        // The BehaviorEvent is posted only when errorText does not already hold this value, so a
        // run of sends posts it once until something else changes errorText.
        if (DatabaseOperator.errorText != "Behavior_action") {
            DatabaseOperator.errorText = "Behavior_action"
            val behaviorEvent =
                BehaviorEvent("service_send")
            MainThreadBus.getOtherHandler().post(behaviorEvent)
        }
        val funnelHelper = SendMsgFunnelHelper.InstanceHolder.INSTANCE
        funnelHelper.markSendMsgStart(
            sendTask.message!!.uid,
            6,
            sendTask.message!!.status.toInt(),
            sendTask.message!!.readStatus.toInt(),
            sendTask.message!!.sendSeq,
            true
        )
        val msg = PCS_MessageFromUser()
        userConfig.resetState()
        msg.appId = 126
        val statBuilder = MessageEvent.Builder(2)
        // Falls back to the configured appId for statistics when the task has no sender, which the
        // check just below then rejects.
        statBuilder.uid = if (sendTask.senderUid == 0) userConfig.appId else sendTask.senderUid
        statBuilder.costSteps = sendTask.costSteps
        statBuilder.startTime = sendTask.enqueueTime
        statBuilder.msgCount = 1
        // None of the early exits below assign statRecord, so for a task that was never
        // transmitted this Tracer report is the only one. The failure result is posted, so the
        // task stays queued until that posted onSendResult runs.
        if (userConfig.appId == 0) {
            funnelHelper.markSendMsgEnd(
                false,
                sendTask.message!!.uid,
                sendTask.message!!.sendSeq,
                sendTask.message,
                "sender msg config uid is zero",
                3
            )
            postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
            LogFacade.error(
                "imsdk-message",
                "Sender#doPerformSendMsg, send fail for mConfig.uid is zero"
            )
            statBuilder.sdkCode = 1
            Tracer.reportSendAndReceived(statBuilder)
            return false
        }
        if (sendTask.senderUid == 0) {
            funnelHelper.markSendMsgEnd(
                false,
                sendTask.message!!.uid,
                sendTask.message!!.sendSeq,
                sendTask.message,
                "sender msg sender uid is zero",
                3
            )
            postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
            LogFacade.error(
                "imsdk-message",
                "Sender#doPerformSendMsg, send fail for info.senderUid is zero"
            )
            statBuilder.sdkCode = 2
            Tracer.reportSendAndReceived(statBuilder)
            return false
        }
        // 发送者与当前用户不一致，直接返回发送失败
        if (sendTask.senderUid != userConfig.appId) {
            funnelHelper.markSendMsgEnd(
                false,
                sendTask.message!!.uid,
                sendTask.message!!.sendSeq,
                sendTask.message,
                "sender msg uid not equal",
                3
            )
            // Builds the message description with type 3 and sends it as a deferred statistics
            // report under the same event id that the other checks in this method use.
            val uidParams = Tracer.buildMessageInfo(
                userConfig.appId,
                sendTask.message!!
            ).apply {
                type = 3
            }.toParams() as Map<String, String>
            GNStatReportWrapper().putMap(uidParams).reportDefer("050101055")
            postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
            LogFacade.error(
                "imsdk-message", "Sender#doPerformSendMsg, senderUid" +
                        (sendTask.senderUid.toLong() and 0xffffffffL) + " is differ from config " +
                        (userConfig.appId.toLong() and 0xffffffffL)
            )
            statBuilder.sdkCode = 3
            Tracer.reportSendAndReceived(statBuilder)
            return false
        }
        if (TextUtils.isEmpty(sendTask.message!!.content)) {
            funnelHelper.markSendMsgEnd(
                false,
                sendTask.message!!.uid,
                sendTask.message!!.sendSeq,
                sendTask.message,
                "sender msg msg content null",
                3
            )
            val params = Tracer.buildMessageInfo(userConfig.appId, sendTask.message!!).apply {
                type = 4
                errorMsg = "Msg content is null."
            }.toParams() as Map<String, String>
            GNStatReportWrapper().putMap(params).reportDefer("050101055")
            postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
            LogFacade.error(
                "imsdk-message",
                "Sender#doPerformSendMsg, info.msg.content is empty."
            )
            statBuilder.sdkCode = 4
            Tracer.reportSendAndReceived(statBuilder)
            return false
        }
        msg.senderUid = userConfig.appId
        msg.sendSeqId = sendTask.sendSeq
        // Converts the transmission count into a zero-based retry number: the first transmission
        // sends 0 and the third sends 2.
        msg.retryTimes = (sendTask.retryCount - 1).toByte().toShort()
        msg.serviceType = serviceType
        msg.addition = sendTask.addition
        val textChat =
            ImTextChatX()
        val info: ImMessage
        // Type 0 sends the queued message itself; type 1 sends a read receipt that refers to the
        // message's sendSeq. Any other type fails with sdkCode 5.
        when (sendTask.sendType) {
            0 -> {
                textChat.ext = sendTask.message!!.extFlag
                textChat.businessId = sendTask.message!!.businessId
                info = sendTask.message!!
                // A message with chatType 0 is sent as chat type 3 when strangerFallback is set,
                // and as chat type 1 otherwise. Any other chatType is passed through with the
                // plain chatId as the session.
                if (info.chatType.toInt() == 0) {
                    val sessionChatType: Int
                    if (strangerFallback) {
                        // Packs the low 32 bits of chatId into the upper half and 4 into the lower
                        // half; for example, chatId 0x12345 gives sessionId 0x0001234500000004.
                        msg.sessionId = (info.chatId.toInt().toLong() and 0xffffffffL) shl 32 or 4L
                        sessionChatType = 3
                    } else {
                        msg.sessionId = info.chatId
                        sessionChatType = 1
                    }
                    msg.chatType = sessionChatType.toByte()
                } else {
                    msg.sessionId = info.chatId
                    msg.chatType = info.chatType
                }
                msg.msgType = info.msgType
            }

            1 -> {
                // The session packs the message uid into the upper 32 bits and 1 into the lower;
                // for example, uid 1000 (0x3E8) gives 0x000003E800000001.
                msg.sessionId = (sendTask.message!!.uid.toLong() and 0xffffffffL) shl 32 or 1L
                msg.chatType = 3
                msg.msgType = 10
                val readMessage = ImReadMessage()
                info = readMessage
                readMessage.setReadMessageSendSeq(sendTask.message!!.sendSeq)
            }

            else -> {
                postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
                LogFacade.error(
                    "imsdk-message",
                    "Sender#doPerformSendMsg, unknown send info type " + sendTask.sendType
                )
                statBuilder.sdkCode = 5
                statBuilder.msgType = sendTask.sendType
                Tracer.reportSendAndReceived(statBuilder)
                return false
            }
        }
        // For type 1 this takes the content of the ImReadMessage built above, not the queued
        // message's text.
        textChat.m_strMsg = info.content
        val size = textChat.size()
        val bytes = ByteArray(
            size
        )
        // The buffer is sized exactly by size() and filled in little-endian order before it
        // becomes the packet content.
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        textChat.marshall(buffer)
        statBuilder.msgType = msg.msgType.toInt()
        statBuilder.chatType = msg.chatType.toInt()
        // A zero-size encoding skips the send and falls through to the sdkCode 6 failure after
        // this block.
        if (size != 0) {
            msg.content = bytes
            LogFacade.debug(
                "imsdk-message",
                "Sender, MsgSender.doPerformSendMsg Msg:[" + msg.toString() + "]"
            )
            val tryCount = sendTask.retryCount
            val mod = tryCount % 5
            // Send mode rotates with the retry count.
            var mode = 0
            // retryCount is at least 1 here, so transmissions 1 to 5 use modes 0, 3, 4, 0 and 4,
            // and the cycle repeats every five transmissions. Remainder 4 keeps the default 0.
            if (mod == 0) {
                mode = 4
            } else if (mod == 1) {
                mode = 0
            } else if (mod == 2) {
                mode = 3
            } else if (mod == 3) {
                mode = 4
            }
            statBuilder.retryCount = tryCount.toInt()
            // Stored so that onSendResult can add the final code and report this attempt once the
            // result arrives.
            sendTask.statRecord = statBuilder
            funnelHelper.markSendMsgStart(
                sendTask.message!!.uid,
                7,
                sendTask.message!!.status.toInt(),
                sendTask.message!!.readStatus.toInt(),
                sendTask.message!!.sendSeq,
                true
            )
            protocolClient.sendProtocol(msg, mode)
            // Protocol statistics record only the first transmission of each task.
            if (sendTask.retryCount.toInt() == 1) {
                ProtoStatManager.getInstance().markSend(416, false, msg.seq())
            }
            LogFacade.debug(
                "imsdk-message",
                "Sender, MsgSender.send chat message sendSeq=" + sendTask.sendSeq
            )
            // A chat message is marked as status 2 after its first transmission. The provider
            // write is skipped when persistLocally is set, and it passes no text effect.
            if (sendTask.sendType == 0 && sendTask.message!!.status.toInt() != 2) {
                sendTask.message!!.status = 2
                if (!sendTask.persistLocally) {
                    DatabaseOperator.updateSendingMessageStatus(
                        context,
                        userConfig.appId,
                        sendTask.message!!.chatId,
                        sendTask.message!!.id,
                        sendTask.message!!.status,
                        sendTask.message!!.time,
                        null
                    )
                }
            }
            // The task stays at the head of the queue; only a result through onSendResult, or a
            // removal method, takes it out.
            return true
        }
        funnelHelper.markSendMsgEnd(
            false,
            sendTask.message!!.uid,
            sendTask.message!!.sendSeq,
            sendTask.message,
            "sender msg bytes null",
            3
        )
        val params = Tracer.buildMessageInfo(userConfig.appId, sendTask.message!!).apply {
            type = 4
            errorMsg = "Protocol content size is 0."
        }.toParams() as Map<String, String>
        GNStatReportWrapper().putMap(params).reportDefer("050101055")
        postSendResult(sendTask.sendSeq, 4, 0, 0, 0)
        LogFacade.error(
            "imsdk-message",
            "Sender#doPerformSendMsg, bytes[].length is 0."
        )
        statBuilder.sdkCode = 6
        Tracer.reportSendAndReceived(statBuilder)
        return false
    }

    /**
     * Applies one send result. Server acknowledgements and the failures built in this class with
     * status 4, server time 0 and error code 0 all arrive here. A result whose sendSeq is no
     * longer queued, such as a duplicate ack or one for a removed task, is only logged. Status 3
     * is the only status treated as success.
     */
    fun onSendResult(
        sendSeq: Long,
        status: Byte,
        serverTime: Long,
        errorCode: Int,
        resFlag: Long
    ) {
        // Removing the task first means a second result for the same sendSeq finds nothing and
        // returns at once.
        val sendTask = removeBySendSeq(sendSeq)
        LogFacade.debug(
            "imsdk-message",
            "Sender, MsgSender.removeSendInCurThread sendSeq=" + sendSeq + ", status=" +
                    status + ", serverTime=" + serverTime
        )
        if (sendTask == null) {
            LogFacade.error("imsdk-message", "Sender, MsgSender.removeSendInCurThread fail.")
            return
        }
        val funnelHelper = SendMsgFunnelHelper.InstanceHolder.INSTANCE
        funnelHelper.markSendMsgStart(
            sendTask.message!!.uid,
            8,
            sendTask.message!!.status.toInt(),
            sendTask.message!!.readStatus.toInt(),
            sendTask.message!!.sendSeq,
            false
        )
        val statBuilder = sendTask.statRecord
        if (statBuilder != null) {
            // The code takes the message status from before this result is applied; only a success
            // later replaces it with 200.
            statBuilder.code = sendTask.message!!.status.toInt()
        }
        // With persistLocally set, all status, time and database bookkeeping is skipped, but the
        // listener and the statistics below still run.
        if (!sendTask.persistLocally) {
            if (sendTask.sendType == 0) {
                val info = sendTask.message!!
                // A result that repeats the current status returns before the listener block, so
                // the listener is not notified for it, and the statistics are reported with
                // sdkCode 7.
                if (info.status == status) {
                    LogFacade.error(
                        "imsdk-message",
                        "Sender, MsgSender.removeSendInCurThread status no changed."
                    )
                    if (statBuilder != null) {
                        statBuilder.sdkCode = 7
                        Tracer.reportSendAndReceived(statBuilder)
                    }
                    return
                }
                // Failure statuses 9, 13, 14 and 15 on a chatType 1 message are retried as a
                // stranger chat, but only when strangerFallback is set. The old task is already
                // out of the queue, so the resend below becomes a new task.
                if ((status.toInt() == 9 || status.toInt() == 14 ||
                            status.toInt() == 13 || status.toInt() == 15) &&
                    info.chatType.toInt() == 1 && strangerFallback) {
                    LogFacade.error(
                        "imsdk-message",
                        "Sender, MsgSender.removeSendInCurThread, send message failed in 1v1, try to send in stranger."
                    )
                    // Retry as a stranger chat: update the stored chat type and a fresh sendSeq, then resend.
                    sendTask.message!!.chatType = 0
                    statBuilder?.chatType = 0
                    val chatTypeContext: Context? = context
                    val chatTypeUid = userConfig.appId
                    val chatTypeChatId = info.chatId
                    // info is the same object as sendTask.message, so this reads the 0 that was
                    // just assigned, and that value is the one written to the provider.
                    val newChatType = info.chatType
                    val chatTypeMsgId = info.id
                    if (chatTypeContext == null) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageChatType error, context is null.")
                    } else if (chatTypeUid == 0) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageChatType error, uid is 0.")
                    } else if (chatTypeChatId == 0L) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageChatType error, chatId is 0.")
                    } else if (chatTypeMsgId <= 0L) {
                        LogFacade.error(
                            "imsdk-db",
                            "DatabaseOperator#updateMessageChatType error, msgId is " + chatTypeMsgId
                        )
                    } else {
                        // Every bad argument, missing URI, missing client or failed update is only
                        // logged; the resend below still goes ahead.
                        val chatTypeUri: Uri? = MessageProvider.getServerPsUriWithMsgIdAndAction(chatTypeUid, 6, chatTypeMsgId)
                        if (chatTypeUri != null) {
                            val chatTypeClient: ContentProviderClient? =
                                DatabaseUtils.acquireProviderClient(chatTypeContext, chatTypeUri)
                            if (chatTypeClient == null) {
                                LogFacade.error(
                                    "imsdk-db",
                                    "DatabaseOperator#updateMessageChatType error, providerClient is null."
                                )
                                DbErrorHandler.recordAcquireFailed(chatTypeUid)
                            } else {
                                val chatTypeValues = ContentValues()
                                chatTypeValues.put("chat_id", chatTypeChatId)
                                chatTypeValues.put("chat_type", newChatType)
                                var chatTypeRows = 0
                                try {
                                    // The provider client is released in finally whether the
                                    // update succeeds or throws. A thrown exception is also
                                    // counted through DbErrorHandler and leaves the row count at
                                    // 0.
                                    chatTypeRows = chatTypeClient.update(chatTypeUri, chatTypeValues, null, null)
                                } catch (e: Exception) {
                                    LogFacade.error("imsdk-db", "updateMessageChatType error", e)
                                    DbErrorHandler.recordAcquireFailed(chatTypeUid)
                                } finally {
                                    try {
                                        chatTypeClient.release()
                                    } catch (e: Exception) {
                                        LogFacade.error(
                                            "imsdk-db",
                                            "updateMessageChatType providerClient release error",
                                            e
                                        )
                                    }
                                }
                                LogFacade.debug("imsdk-db", "DatabaseOperator#updateMessageChatType rows=" + chatTypeRows)
                            }
                        } else {
                            LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageChatType error, uri is null.")
                        }
                    }
                    // A fresh sendSeq is needed because addToQueue and removeBySendSeq match tasks
                    // by sendSeq. The stored row is updated to the same value so that later
                    // results can be matched to it.
                    sendTask.message!!.sendSeq = seqGenerator.nextSeq()
                    val sendSeqContext: Context? = context
                    val sendSeqUid = userConfig.appId
                    val sendSeqChatId = info.chatId
                    val sendSeqMsgId = info.id
                    // Reads back the sequence number just generated, since info and
                    // sendTask.message are the same object.
                    val newSendSeq = info.sendSeq
                    if (sendSeqContext == null) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, context is null.")
                    } else if (sendSeqUid == 0) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, uid is 0.")
                    } else if (sendSeqChatId == 0L) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, chatId is 0.")
                    } else if (sendSeqMsgId == 0L) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, msgId is 0.")
                    } else if (newSendSeq == 0L) {
                        LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, sendSeq is 0.")
                    } else {
                        val sendSeqUri: Uri? = MessageProvider.getServerPsUriWithMsgIdAndAction(sendSeqUid, 7, sendSeqMsgId)
                        if (sendSeqUri != null) {
                            val sendSeqClient: ContentProviderClient? =
                                DatabaseUtils.acquireProviderClient(sendSeqContext, sendSeqUri)
                            if (sendSeqClient == null) {
                                LogFacade.error(
                                    "imsdk-db",
                                    "DatabaseOperator#updateMessageSendSeq error, providerClient is null."
                                )
                                DbErrorHandler.recordAcquireFailed(sendSeqUid)
                            } else {
                                val sendSeqValues = ContentValues()
                                sendSeqValues.put("chat_id", sendSeqChatId)
                                sendSeqValues.put("send_seq", newSendSeq)
                                var sendSeqRows = 0
                                try {
                                    sendSeqRows = sendSeqClient.update(sendSeqUri, sendSeqValues, null, null)
                                } catch (e: Exception) {
                                    LogFacade.error("imsdk-db", "updateMessageSendSeq error", e)
                                    DbErrorHandler.recordAcquireFailed(sendSeqUid)
                                } finally {
                                    try {
                                        sendSeqClient.release()
                                    } catch (e: Exception) {
                                        LogFacade.error(
                                            "imsdk-db",
                                            "updateMessageSendSeq providerClient release error",
                                            e
                                        )
                                    }
                                }
                                LogFacade.debug("imsdk-db", "DatabaseOperator#updateMessageSendSeq rows=" + sendSeqRows)
                            }
                        } else {
                            LogFacade.error("imsdk-db", "DatabaseOperator#updateMessageSendSeq error, uri is null.")
                        }
                    }
                    // Re-queues the message with the same addition byte, listener and
                    // persistLocally flag. Returning here skips the listener notification and the
                    // statistics for the failed attempt.
                    sendMessage(sendTask.message!!, sendTask.addition, sendTask.listener, sendTask.persistLocally)
                    return
                }
                info.status = status
                val effect = info.textEffect
                // The result's resource flag is kept on the message's text effect, which is
                // written as JSON with the status below.
                effect.resFlag = resFlag
                sendTask.message!!.textEffect = effect
            } else if (sendTask.sendType == 1) {
                // For a read receipt, status 3 marks the receipt as sent (readStatus 2) with the
                // server time; any other status sets readStatus 3.
                if (status.toInt() == 3) {
                    sendTask.message!!.readStatus = 2
                    sendTask.message!!.sendReadTime = serverTime
                } else {
                    sendTask.message!!.readStatus = 3
                }
            }
            // Results posted from this class carry server time 0, so only server acknowledgements
            // update the message time and the stored server time.
            if (serverTime > 0) {
                if (sendTask.sendType == 0) {
                    sendTask.message!!.time = serverTime
                }
                // saveServerTime also re-stamps every chat message still pending, so the queue's
                // times continue after this server time.
                saveServerTime(serverTime)
                val tokenUid = userConfig.appId
                val tokenUserId = userConfig.uid
                val tokenPending: AtomicBoolean = EnabledFlag.enabled
                // compareAndSet lets only one caller start the service statistics session when several results
                // arrive together.
                if (tokenPending.get() && tokenPending.compareAndSet(true, false)) {
                    WorkerExecutor.execute(ServiceStatSessionStartTask(context, tokenUserId, tokenUid))
                }
            }

            if (sendTask.sendType == 0) {
                // A failed provider write does not stop the flow; it only marks the statistics
                // record with sdkCode 8, or 9 for read receipts.
                if (!DatabaseOperator.updateSendingMessageStatus(
                        context,
                        userConfig.appId,
                        sendTask.message!!.chatId,
                        sendTask.message!!.id,
                        sendTask.message!!.status,
                        sendTask.message!!.time,
                        sendTask.message!!.textEffect.toJson()
                    ) && statBuilder != null
                ) {
                    statBuilder.sdkCode = 8
                }
            } else if (sendTask.sendType == 1) {
                if (!DatabaseOperator.updateInboxMessagesSendReadStatus(
                        sendTask.message!!.readStatus,
                        userConfig.appId,
                        sendTask.message!!.chatId,
                        sendTask.message!!.id,
                        sendTask.message!!.sendReadTime,
                        context
                    ) && statBuilder != null
                ) {
                    statBuilder.sdkCode = 9
                }
            }
            funnelHelper.markSendMsgStart(
                sendTask.message!!.uid,
                9,
                sendTask.message!!.status.toInt(),
                sendTask.message!!.readStatus.toInt(),
                sendTask.message!!.sendSeq,
                false
            )
            // The funnel counts a send as successful when the message status is 3 or the read
            // status is 2; otherwise it records an ack failure.
            if (sendTask.message!!.status.toInt() != 3 && sendTask.message!!.readStatus.toInt() != 2) {
                funnelHelper.markSendMsgEnd(
                    false,
                    sendTask.message!!.uid,
                    sendTask.message!!.sendSeq,
                    sendTask.message,
                    "sender msg ack failed",
                    3
                )
            } else {
                funnelHelper.markSendMsgEnd(
                    true,
                    sendTask.message!!.uid,
                    sendTask.message!!.sendSeq,
                    sendTask.message,
                    "",
                    3
                )
            }
        }
        val success = status.toInt() == 3
        val listener = sendTask.listener
        if (listener != null) {
            try {
                listener.notifySendResult(
                    errorCode,
                    sendSeq,
                    serverTime,
                    success
                )
                // The failure report uses type 5 and the result's errorCode. It is inside the try,
                // so a RemoteException thrown by the listener skips it.
                if (!success) {
                    val errorParam = Tracer.buildMessageInfo(userConfig.appId, sendTask.message!!).apply {
                        type = 5
                        this.errorCode = errorCode
                    }.toParams() as Map<String, String>
                    GNStatReportWrapper().putMap(errorParam).reportDefer("050101055")
                }
            } catch (ex: RemoteException) {
                LogFacade.error(
                    "imsdk-message",
                    "#removeSendInCurThread error",
                    ex
                )
            }
        }
        // Every transmitted send is reported here with its sdkCode; successes carry code 200.
        if (statBuilder != null) {
            if (success) {
                statBuilder.code = 200
            }
            Tracer.reportSendAndReceived(statBuilder)
        }
    }

    /**
     * Keeps the stored server time from moving backwards. If the stored valid time is 1000, an
     * incoming 999 is logged and ignored, while 1000 or more is accepted and paired with the
     * current elapsedRealtime.
     */
    private fun saveServerTime(serverTimeMs: Long) {
        synchronized(timeLock) {
            if (this.serverTime != null && this.serverTime!!.valid && this.serverTime!!.serverTimeMs > serverTimeMs) {
                LogFacade.error(
                    "imsdk-message",
                    "Sender, saveServerTime error. localtime(" +
                            this.serverTime!!.serverTimeMs + ") > serverTime(" + serverTimeMs + ")"
                )
                return
            }
            this.serverTime = ServerTime().apply {
                valid = true
                this.serverTimeMs = serverTimeMs
                localElapsedRealtime = SystemClock.elapsedRealtime()
            }
            LogFacade.debug(
                "imsdk-message",
                "Sender, setMsgSendTime, mServerTime[" +
                        this.serverTime.toString() + "], serverTime=" + serverTimeMs
            )
            // persistSendingMessages takes queueLock while timeLock is still held, so the locks
            // are always taken in that order here.
            persistSendingMessages(this.serverTime!!.serverTimeMs)
        }
    }

    /**
     * Gives every pending chat message a time just after the server time, in queue order, then
     * writes them all in one bulkInsert. The counter advances for every task, including read
     * receipts. For server time 5000 and a queue of chat, read, chat, the chat messages get 5001
     * and 5003.
     */
    fun persistSendingMessages(serverTimeMs: Long) {
        val sendingMessages: MutableList<SimpleMessage> = ArrayList()
        var fixedTime = serverTimeMs
        synchronized(queueLock) {
            for (i in pendingQueue.indices) {
                fixedTime++
                val task =
                    pendingQueue[i]
                if (task.sendType == 0) {
                    task.message!!.time = fixedTime
                    val s = SimpleMessage()
                    s.msgId = task.message!!.id
                    s.chatId = task.message!!.chatId
                    s.status = task.message!!.status
                    s.time = task.message!!.time
                    sendingMessages.add(s)
                }
            }
        }
        // Nothing is written when the queue held no chat messages.
        if (!sendingMessages.isEmpty()) {
            val dbContext: Context? = context
            val uid = userConfig.appId
            if (dbContext == null) {
                LogFacade.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, context is null.")
            } else if (uid == 0) {
                LogFacade.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, uid is 0.")
            } else if (sendingMessages.isEmpty()) {
                LogFacade.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, infos is empty.")
            } else {
                // A missing URI or provider client ends the method; the new times then exist only
                // in memory.
                val uri: Uri? = MessageProvider.getServicePsUriWithAction(uid, 2)
                if (uri == null) {
                    LogFacade.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, uri is null.")
                    return
                }
                val client: ContentProviderClient? = DatabaseUtils.acquireProviderClient(dbContext, uri)
                if (client == null) {
                    LogFacade.error(
                        "imsdk-db",
                        "DatabaseOperator#updateSendingMessageStatus error, providerClient is null."
                    )
                    DbErrorHandler.recordAcquireFailed(uid)
                    return
                }
                // Each message supplies its own row values through genContentValuesOfSend, one row
                // per pending chat message.
                val values = Array(sendingMessages.size) { sendingMessages[it].genContentValuesOfSend() }
                var rows = 0
                try {
                    // An exception is logged and counted through DbErrorHandler, leaving the row
                    // count at 0. The client is released in finally either way.
                    rows = client.bulkInsert(uri, values)
                } catch (e: Exception) {
                    LogFacade.error("imsdk-db", "updateSendingMessageStatus error", e)
                    DbErrorHandler.recordAcquireFailed(uid)
                } finally {
                    try {
                        client.release()
                    } catch (e: Exception) {
                        LogFacade.error(
                            "imsdk-db",
                            "updateSendingMessageStatus providerClient release error",
                            e
                        )
                    }
                }
                LogFacade.info("imsdk-db", "DatabaseOperator#updateSendingMessageStatus rows=" + rows)
            }
        }
    }

    /**
     * Returns true once the message is queued, not once it is delivered; the result comes later
     * through onSendResult and the listener. A message with sendSeq 0 or an id that is not
     * positive is rejected with false before anything is queued.
     */
    fun sendMessage(
        message: ImMessage,
        op: Byte,
        sendListener: MessageListener2?,
        persistLocally: Boolean
    ): Boolean {
        if (message.sendSeq == 0L) {
            LogFacade.error(
                "imsdk-message",
                "Sender, sendMessage error. sendSeq is 0."
            )
            return false
        }
        // A funnel key is drawn even for a message the id check below rejects; the funnel start
        // task is posted only when funnel tracking is enabled.
        val traceId = funnelKeyGenerator.nextFunnelKey()
        val funnelHelper = SendMsgFunnelHelper.InstanceHolder.INSTANCE
        val traceUid = message.uid
        val traceSendSeq = message.sendSeq
        if (SendMsgFunnelHelper.enabled) {
            MainThreadBus.getOtherHandler().post(FunnelStartTask(funnelHelper, traceUid, traceSendSeq, traceId))
        }
        funnelHelper.markSendMsgStart(
            message.uid,
            5,
            message.status.toInt(),
            message.readStatus.toInt(),
            message.sendSeq,
            false
        )
        if (message.id <= 0) {
            funnelHelper.markSendMsgEnd(
                false,
                message.uid,
                message.sendSeq,
                message,
                "sender msg id is zero",
                1
            )
            LogFacade.error("imsdk-message", "Sender, sendMessage error. msgId is 0.")
            return false
        }
        // newStep is called on the message before it is queued, so each call to sendMessage,
        // including the stranger-chat resend, does this once.
        message.newStep()
        val task = SendTask().apply {
            this.sendSeq = message.sendSeq
            this.addition = op
            this.message = message
            this.sendType = 0
            // retryCount 0 makes sendNextMessage treat the task as a first attempt and restart
            // enqueueTime at its first transmission.
            this.retryCount = 0
            this.lastSendTime = 0
            this.enqueueTime = SystemClock.elapsedRealtime()
            this.senderUid = message.uid
            this.chatId = message.chatId
            this.costSteps = message.costSteps
            this.listener = sendListener
            this.persistLocally = persistLocally
        }
        LogFacade.info(
            "imsdk-message",
            "Sender, MsgSender#sendMessage sendSeq=" + task.sendSeq + ", id=" + message.id
        )
        // A task already queued with the same sendSeq is replaced, not duplicated.
        addToQueue(task)
        // Posts a ReadMsgTask for this sender to the main message handler after the task is
        // queued.
        MainThreadBus.getMessageHandler().post(ReadMsgTask(this))
        return true
    }

    /** Drops the queued sends of these chats. */
    fun removeByChatId(chatIds: LongArray?) {
        if (chatIds == null || chatIds.isEmpty()) {
            return
        }
        synchronized(queueLock) {
            // Each task's chatId is checked by a linear scan of chatIds. Removed tasks are dropped
            // without a result, so their listeners are not notified, and a later ack for them is
            // only logged by onSendResult.
            pendingQueue.removeAll { it.chatId in chatIds }
        }
    }

    /** Drops every queued send. */
    fun revokeAllMsg() {
        synchronized(queueLock) {
            // As with removeByChatId, listeners of the dropped tasks get no result.
            pendingQueue.clear()
        }
    }


    /**
     * Returns the first task with this sendSeq, or null; addToQueue keeps sendSeq values unique,
     * so at most one matches.
     */
    fun removeBySendSeq(sendSeq: Long): SendTask? {
        synchronized(queueLock) {
            for (i in pendingQueue.indices) {
                if (pendingQueue[i].sendSeq == sendSeq) {
                    return pendingQueue.removeAt(i)
                }
            }
            return null
        }
    }

    /**
     * Defers onSendResult to the main message handler, so the failed task stays in the queue until
     * the posted call runs after the current work returns.
     */
    fun postSendResult(sendSeq: Long, status: Byte, serverTime: Long, errorCode: Int, resFlag: Long) {
        MainThreadBus.getMessageHandler().post(
            Runnable {
                onSendResult(
                    sendSeq,
                    status,
                    serverTime,
                    errorCode,
                    resFlag
                )
            }
        )
    }

    /**
     * A replaced task is dropped without a result being delivered to its listener. The new task is
     * appended at the end, and sendNextMessage sorts the queue again.
     */
    fun addToQueue(task: SendTask) {
        synchronized(queueLock) {
            for (i in pendingQueue.indices) {
                if (pendingQueue[i].sendSeq == task.sendSeq) {
                    pendingQueue.remove(pendingQueue[i])
                    break
                }
            }
            pendingQueue.add(task)
        }
    }

    /**
     * Calls sendNextMessage and then, while tasks remain, schedules itself again in 100 ms;
     * removing its own callbacks first leaves at most one pending copy. This 100 ms tick only
     * checks the queue: a task is resent only once its resend gap has passed, and the timer is
     * cancelled when sendNextMessage finds the queue empty.
     */
    val resendRunnable: Runnable = object : Runnable {
        override fun run() {
            sendNextMessage()
            if (!pendingQueue.isEmpty()) {
                MainThreadBus.getMessageHandler().removeCallbacks(this)
                MainThreadBus.getMessageHandler().postDelayed(this, 100)
            }
        }
    }
}
