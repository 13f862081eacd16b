/*
 * Reports a list page click carrying the current unread count from unreadLive, using 0 when that
 * value is null.
 */
package sg.cymeza.voicechat;

public final class UploadCountTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        UnreadMessagesManager unreadMessagesManager = UnreadMessagesManager.INSTANCE;
        Integer unreadCount = UnreadMessagesManager.unreadLive.getValue();
        ReportUtils.reportListPageClick("", "", "1", "2", "1", unreadCount != null ? unreadCount.intValue() : 0, false);
    }
}
