/*
 * Removes every message from one uid, either from an adapter's list while holding a lock on the
 * adapter, or in place from a size-limited queue through its iterator.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.network.detect.WallDetect

class MessageUidRemover(val uid: Int) {

    fun removeMessagesByUid(uiProcessor: LiveMagsAdapter) {
        synchronized(uiProcessor) {
            // Matches are collected first and removed after the loop, so the list is never changed
            // while it is being indexed.
            val toRemove = ArrayList<LiveVideoMsg>()
            for (j in 0 until uiProcessor.messages.size) {
                val msg = uiProcessor.messages[j] as LiveVideoMsg
                if (msg.uid == uid) {
                    toRemove.add(msg)
                    AppLog.info("LiveVideoMagsAdapter", "removeMessageByUid with: remove msg " + msg.seqId)
                }
            }

            // The adapter refresh is skipped when nothing matched.
            if (!toRemove.isEmpty()) {
                uiProcessor.messages.removeAll(toRemove)
                uiProcessor.notifyDataSetChanged()
            }
        }
    }

    fun removeMessagesFromQueue(msgs: WallDetect.LimitedSizeQueue<LiveVideoMsg>) {
        val iter = msgs.iterator()
        while (iter.hasNext()) {
            val msg = iter.next()
            if (msg.uid == uid) {
                iter.remove()
            }
        }
    }
}
