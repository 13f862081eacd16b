/*
 * Handles the reply to a user backpack query: it logs a summary of the response, then reports the
 * result to the listener on the main thread. For itemType 2 with a success code, it also scans the
 * tool list for an active chat bubble and stores it in BubbleImageCache. A timeout reports code
 * 13, and a null response reports code 12.
 */
package sg.dalvadex.live.outLet

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.BackpackListener
import sg.cymeza.voicechat.BubbleImageCache
import sg.cymeza.voicechat.BubbleModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UiDispatcher
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes

class PaymentLetBackpackCallback(
    private val listener: BackpackListener?,
    private val itemType: Int
) : RequestCallback<PCS_QryUserBackpackRes>() {

    override fun onResponse(res: PCS_QryUserBackpackRes?) {
        // The log line lists each virtual item with its count and remain, then each tool with its
        // status and remain, or just "empty" when res is null.
        val s = buildString {
            append("getUserBackpack PCS_QryUserBackpackRes = ")
            if (res != null) {
                val arrays = buildString {
                    append(",vitemArray=[")
                    res.vitemArray.forEach { itemInfo ->
                        append(itemInfo.itemId)
                        append(",count=")
                        append(itemInfo.count)
                        append(",remain=")
                        append(itemInfo.remain)
                        append(" ")
                    }
                    append("],toolArray=[")
                    res.toolArray.forEach { toolInfo ->
                        append(toolInfo.itemId)
                        append(",status=")
                        append(toolInfo.status)
                        append(",remain=")
                        append(toolInfo.remain)
                        append(" ")
                    }
                    append("]")
                }
                append(
                    "PCS_QryUserBackpackRes{seqId=${res.seqId},resCode=${res.resCode}," +
                            "lastExpireTime=${res.lastExpireTime},extraInfo=${res.extraInfo}" +
                            arrays
                )
            } else append("empty")
        }

        LogFacade.info("vitem", s)

        // All listener work happens in this runnable, which is posted to the main handler; a null
        // listener makes it do nothing.
        val runnable = Runnable {
            listener?.run {
                var chatBubble: BubbleModel? = null
                when (res) {
                    null -> onResult(12, null)
                    else -> {
                        when (itemType) {
                            // Only resCode 0 or 200 updates the bubble; other codes go straight to
                            // onResult.
                            2 -> if (res.resCode == 0 || res.resCode == 200) {
                                res.toolArray.forEach { itemInfo ->
                                    if (itemInfo.itemInfo.isChatBubble &&
                                        itemInfo.status.toInt() == 1
                                    ) {
                                        // Each match overwrites the previous one, so with two
                                        // active bubbles the later one in toolArray wins.
                                        chatBubble = BubbleModel(itemInfo)
                                    }
                                }
                                // Set even when nothing matched, so a backpack with no active
                                // bubble clears the cached one to null.
                                BubbleImageCache.decoderCache = chatBubble
                                AppLog.info("BubbleManager#", "usingChatBubble change:$chatBubble")
                            }
                        }
                        // Reached for every non-null response, whatever the itemType or resCode.
                        onResult(res.resCode, res)
                    }
                }
            }
        }
        UiDispatcher.mainHandler.post(runnable)
    }

    override fun onTimeout() {
        AppLog.error("vitem", "getUserBackpack timeout")
        val runnable = Runnable {
            listener?.run {
                onResult(13, null)
            }
        }
        UiDispatcher.mainHandler.post(runnable)
    }
}
