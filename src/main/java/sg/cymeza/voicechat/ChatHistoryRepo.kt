/*
 * Fetches a room's text chat history over a request and response protocol and turns each returned
 * raw entry into a message object. fetchHistory sends a request carrying the room id and passes
 * the outcome to convertResponse, which returns null on a failed outcome or a nonzero result code.
 * Each entry is unmarshalled as a little-endian broadcast, and its payload goes to
 * LiveVideoLet.handleChatRoomNewMsg together with a resumer. The coroutine then suspends until the
 * continuation is resumed through that resumer or by the catch block. Decoded messages are
 * collected in order into a ChatHistoryBean that also carries the room id and the fromLimit flag.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.component.chat.proto.PCS_GetRoomHistoryTextReq
import sg.dalvadex.live.component.chat.proto.PCS_GetRoomHistoryTextRes
import sg.dalvadex.live.manager.live.LiveVideoLet

object ChatHistoryRepo {
    /**
     * Equality and hashing cover all three fields, and chats is compared by list equality.
     */
    class ChatHistoryBean(
        val roomId: Long, val chats: List<LiveVideoMsg>, val fromLimit: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChatHistoryBean) return false

            if (fromLimit != other.fromLimit) return false
            if (roomId != other.roomId) return false
            if (chats != other.chats) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fromLimit.hashCode()
            result = 31 * result + roomId.hashCode()
            result = 31 * result + chats.hashCode()
            return result
        }

        override fun toString(): String {
            return "ChatHistoryBean(fromLimit=$fromLimit, roomId=$roomId, chats=$chats)"
        }
    }

    suspend fun fetchHistory(fromLimit: Boolean, roomId: Long): ChatHistoryBean? =
        ProtoRequest3.Builder(PCS_GetRoomHistoryTextReq::class, PCS_GetRoomHistoryTextRes::class)
            .request(HistoryRequestBuilder(roomId)).build6().sendForOutcome()
            .convertResponse(fromLimit, roomId)

    internal suspend fun Result4<PCS_GetRoomHistoryTextRes>.convertResponse(
        fromLimit: Boolean, roomId: Long
    ): ChatHistoryBean? {
        // A failed outcome and a nonzero resCode both yield null, so callers get the same result
        // for either case.
        if (this !is Result4.Success) {
            AppLog.error("ChatHistoryRepo", "fetchChatHistoryWithConvert fail")
            return null
        }
        AppLog.info("ChatHistoryRepo", "fetchChatHistoryWithConvert success res $this")
        if (data.resCode != 0) return null
        val list = mutableListOf<LiveVideoMsg>()
        // Entries are handled one at a time, because the next suspend begins only after the
        // previous one resumes, so the list keeps the order of texts.
        for (text in ListUtils.asIterable(data.texts)) {
            // Each entry is decoded through a callback; a failed entry resumes with null and is skipped.
            suspendCancellableCoroutine { cont ->
                val rp = ContinuationResumer2(cont)
                // Because the cast sits inside the try, an entry that is not a ByteArray is caught
                // below and skipped.
                val oneMsgBytes = text as ByteArray
                try {
                    val buf = ByteBuffer.wrap(oneMsgBytes)
                    // ByteBuffer.wrap defaults to big-endian, so both the outer frame and the
                    // inner payload are switched to little-endian.
                    buf.order(ByteOrder.LITTLE_ENDIAN)
                    val bro = PCS_ChatRoomBroadcastReq()
                    bro.unmarshall(buf)
                    val finalBuf = ByteBuffer.wrap(bro.payload)
                    finalBuf.order(ByteOrder.LITTLE_ENDIAN)
                    LiveVideoLet.handleChatRoomNewMsg(
                        roomId,
                        roomId,
                        finalBuf,
                        false,
                        rp
                    )
                } catch (e: Exception) {
                    LogFacade.warn("ChatHistoryRepo", "convertResToChats fail ", e)
                    // The isActive check keeps the continuation from being resumed a second time
                    // if the callback already resumed it before the exception.
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                }
            }?.let { list.add(it) }
        }
        return ChatHistoryBean(fromLimit = fromLimit, roomId = roomId, chats = list)
    }
}
