/*
 * Posts an emoji as a chat entry for a room, but only if the session is still in the room the task
 * was created for. run checks the current room id and builds a report carrying the emoji's result
 * text and fixed flags. It then copies the sender's nickname, header URL and animation URI onto
 * the built message and passes it to the chat controller.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.emoji.EmojiComponent
import sg.dalvadex.live.room.RoomHelper

class EmojiBroadcastTask(
    private val emojiComponent: EmojiComponent,
    private val roomId: Long,
    private val uid: Int,
    private val emoji: RoomSettings
) : Runnable {
    override fun run() {
        YYLog.info(
            "EmojiComponent",
            "doBroadcastEmoji roomId=" + this.roomId + " uid=" + this.uid + " emoji=" + this.emoji
        )
        // The room can change between scheduling and running; on a mismatch the broadcast is
        // dropped after a warning.
        if (this.roomId != RoomHelper.getSessionState().roomId()) {
            YYLog.warn("EmojiComponent", "roomId changed, ignore emoji broadcast")
            return
        }
        val animUri = this.emoji.animUri
        val result = this.emoji.result
        // The report is muted, not showing, and not enabled, with zero count and type, so addChat
        // receives muted true and showing false.
        val reportBuilder = RoomReportBuilder().apply {
            mode = -1
            text = result
            showing = false
            muted = true
            enabled = false
            count = 0
            type = 0
            category = null
            detail = null
        }
        // The built message receives the sender and animation fields. The muted and showing flags
        // passed to addChat are read back from the report builder.
        val builder = reportBuilder.build().apply {
            nickname = this@EmojiBroadcastTask.emoji.nickname
            headerUrl = this@EmojiBroadcastTask.emoji.headerUrl
            this.animUrl = animUri
        }
        YYLog.info("EmojiComponent", "doBroadcastEmoji emoji.type=" + this.emoji.type + " animUri=" + animUri + " result=" + result)
        ControllerRegistry.chatController.addChat(builder, reportBuilder.muted, reportBuilder.showing)
    }
}
