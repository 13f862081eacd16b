/*
 * Handles room broadcast pushes that carry an emoji-use notice. It drops null pushes, other URIs
 * and repeats, then decodes the little-endian payload into a PCS_UseEmojiNfy. The decoded notice
 * is passed with the room id to EmojiLiveManager, and decode failures are logged.
 */
package sg.dalvadex.live.component.emoji.model

import java.nio.ByteBuffer
import java.nio.ByteOrder
import sg.cymeza.voicechat.EmojiLiveManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RecentEventCache
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.protocol.emoji.PCS_UseEmojiNfy
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq

class EmojiUsageCallback : AssignPushCallBack<PChatRoomBroadcastReq>() {
    override fun onAssignPush(req: PChatRoomBroadcastReq?) {
        if (req == null) {
            return
        }
        // only the emoji usage notification is handled here
        if (req.oriUri != 5129711) {
            return
        }
        // The repeat check is keyed on URI, seqId and sender uid, and a repeat is dropped before
        // any decoding.
        if (recentPushes.isDuplicateLong(req.oriUri, req.seqId, req.fromUid)) {
            return
        }
        val payload = req.payload ?: return
        val byteBuffer = ByteBuffer.wrap(payload)
        // The payload is read little-endian; without this, multi-byte fields would decode in
        // ByteBuffer's default big-endian order.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val emojiNfy = PCS_UseEmojiNfy()
        try {
            emojiNfy.unmarshall(byteBuffer)
            LogFacade.info("EmojiLiveManager", "emoji notify:" + emojiNfy.emojiId + "  seqid:" + req.seqId)
            EmojiLiveManager.handleUserEmojiNfy(req.roomId, emojiNfy)
        } catch (e: InvalidProtocolData) {
            LogFacade.error("EmojiLiveManager", "unmarshall PChatRoomUserCountNotify fail", e)
        }
    }

    companion object {
        /** Shared by every callback instance, so a push seen before a re-registration still counts. */
        private val recentPushes = RecentEventCache()
    }
}
