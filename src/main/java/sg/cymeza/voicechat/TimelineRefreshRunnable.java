/*
 * When run, reads MessageSdk's current serverTime and hands a ChatMessageTimeSyncTask carrying it
 * to ImHandlerUtils.runOrPost.
 */
package sg.cymeza.voicechat;

public final class TimelineRefreshRunnable implements java.lang.Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Read at run time, not at construction, so the task gets the value current when it runs.
        long serverTime = sg.cymeza.voicechat.MessageSdk.getInstance().serverTime;
        sg.cymeza.voicechat.ChatRecordData.Companion companion2 = sg.cymeza.voicechat.ChatRecordData.Companion;
        sg.cymeza.voicechat.ImHandlerUtils.runOrPost(new sg.cymeza.voicechat.ChatMessageTimeSyncTask(serverTime));
    }
}
