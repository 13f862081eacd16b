/*
 * Carries the ImSyncReport that is passed with each message insert.
 */
package sg.cymeza.voicechat;

public final class PendingInsert {
    public PendingInsert(ImSyncReport item) {
        this.report = item;
    }

    public final ImSyncReport report;
}
