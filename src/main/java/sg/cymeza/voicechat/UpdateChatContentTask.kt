/*
 * Writes each chat's ContentValues to the current user's database, with notify always on. It then
 * posts an action report at most once while the flag holds.
 */
package sg.cymeza.voicechat

import android.content.ContentValues

class UpdateChatContentTask(
    private val chatManager: ChatManager,
    private val contentValues: Map<Long, ContentValues>
) : Runnable {
    private val notify = true

    override fun run() {
        // With no current user, nothing is written and no report is posted.
        if (!chatManager.hasCurrentUser()) {
            YYLog.info("imsdk-message", "ChatManager#updateChatContentValue user is 0")
            return
        }
        for (chatId in contentValues.keys) {
            DatabaseUtils.updateChatWithDb(
                DatabaseFactory2.getDatabase(chatManager.getCurrentUid()),
                chatManager.getCurrentUid(),
                chatId,
                contentValues[chatId],
                notify
            )
        }
        // errorText acts as a one-time flag. The first run sets it to "Behavior_action" and posts
        // the report, and later runs skip posting while it keeps that value.
        if (DatabaseOperator.errorText != "Behavior_action") {
            DatabaseOperator.errorText = "Behavior_action"
            ThreadHandlers2.getOtherHandler().post(
                ActionReportRunnable("updateChatContentValue")
            )
        }
    }
}
