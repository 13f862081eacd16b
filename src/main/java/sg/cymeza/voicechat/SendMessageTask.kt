/*
 * Prepares an outgoing message and passes it on to be sent. It returns early when there is no
 * message or no current user, fills in a missing send sequence and uid, sets status 1, cleans the
 * content, and writes the message to the database to get an id. With an id, the message is cached
 * and then either queued for upload (message types 2, 3, 4 and 30) or handed to
 * SendMessageFallbackTask. If the insert fails, the funnel is closed as failed.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

internal class SendMessageTask(
    private val manager: ChatManager,
    private val message: ImMessage?,
    private val uploadType: Byte = 0
) : Runnable {

    override fun run() {
        if (message == null) {
            ImLog.error("imsdk-message", "ChatManager#sendMessage error. message is null.")
            return
        }

        if (!manager.hasCurrentUser()) {
            ImLog.info("imsdk-message", "ChatManager#sendMessage user is 0")
            return
        }

        // A message that already has a send sequence keeps it, so the stats below and the database
        // row use the same sequence.
        if (message.sendSeq == 0L) {
            message.sendSeq = DbIpcHelper.nextSendSeq()
        }

        if (message.uid == 0) {
            message.uid = manager.getCurrentUid()
        }

        message.status = 1

        // The funnel key is taken once. FunnelStartTask is posted only when funnel stats are
        // enabled, but markSendMsgStart below runs in every case, first with step 1 and later with
        // step 2 after caching.
        val statKey = FunnelKeyGenerator2.Holder.INSTANCE.nextFunnelKey()
        val statHelper = SendMsgFunnelStatHelper.Holder.INSTANCE
        if (SendMsgFunnelStatHelper.enabled) {
            ThreadHandlers2.getOtherHandler().post(
                FunnelStartTask(statHelper, message.uid, message.sendSeq, statKey)
            )
        }
        statHelper.markSendMsgStart(
            message.uid,
            1,
            message.status.toInt(),
            message.readStatus.toInt(),
            message.sendSeq
        )

        message.content = ListUtils3.sanitize(message.content)
        message.newStep()

        // An id of 0 or less means the message has no row yet. If createMessage also returns 0 or
        // less, the else branch records "insert db failed".
        if (message.id <= 0L) {
            message.id =
                DatabaseUtils.createMessage(MessageSdk.getContext(), manager.getCurrentUid(), message)
        }
        if (message.id > 0L) {
            manager.chatCache.cacheMessage(message, true, false)
            statHelper.markSendMsgStart(
                message.uid,
                2,
                message.status.toInt(),
                message.readStatus.toInt(),
                message.sendSeq
            )
            message.newStep()

            // This stays true unless the upload queue accepts the element, so both other message
            // types and a rejected offer go to SendMessageFallbackTask.
            var needsFallback = true
            val messageQueue = manager.messageQueue
            ImHandlerUtils.checkImThread()
            val msgType = ImContextHelper.getMsgType(message).toInt()
            if (msgType == 2 ||
                msgType == 4 ||
                msgType == 3 ||
                msgType == 30
            ) {
                ImHandlerUtils.checkImThread()
                val element = messageQueue.UploadingElement(message, uploadType)
                if (messageQueue.pendingQueue.offer(element)) {
                    ChatManager.getInstance().dispatchChatUpdate(
                        30,
                        message.chatId,
                        message.id
                    )
                    ImHandlerUtils.runOrPost(Runnable {
                        // Starts the queue only when no upload is running; a running one takes the
                        // next element when it finishes (ResetRunnable2).
                        if (messageQueue.uploadingElement == null) {
                            TaskExecutor.execute(UploadRunnable(messageQueue))
                        }
                    })
                    ImLog.debug(
                        "imsdk-message",
                        "ChatManager#sendMessage do upload. message.senseq is " + message.sendSeq
                    )
                    needsFallback = false
                }
            }

            if (needsFallback) {
                ImHandlerUtils.runOrPost(
                    SendMessageFallbackTask(manager, message, uploadType)
                )
            }

            // The sendMessage action report is posted only while errorText is not already
            // "Behavior_action". Setting it first makes later sends skip the report for as long as
            // it keeps that value.
            if (DatabaseOperator.errorText != "Behavior_action") {
                DatabaseOperator.errorText = "Behavior_action"
                ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("sendMessage"))
            }
        } else {
            statHelper.markSendMsgEnd(
                false,
                message.uid,
                message.sendSeq,
                message,
                "insert db failed",
                1
            )
            ImLog.error(
                "imsdk-message",
                "ChatManager#sendMessage error. message.id is " + message.id
            )
        }
    }
}
