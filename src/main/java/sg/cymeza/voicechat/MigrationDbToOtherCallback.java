/*
 * Handles failure of a database migration run through DBMigrationUtils for a
 * ServiceMessageManager. On failure it logs the reason and stores the account uid as the bound
 * uid. It then sets the migration state to 5 and reports the link connection status: 2 when the
 * connection manager is connected, 0 otherwise.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.database.transform.DBMigrationUtils;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;

public final class MigrationDbToOtherCallback implements DBMigrationUtils.MigrationListener {

    public final ServiceMessageManager messageManager;

    public MigrationDbToOtherCallback(final ServiceMessageManager host) {
        this.messageManager = host;
    }

    public final void onTaskFailed(final String s) {
        final ServiceMessageManager service = this.messageManager;
        final StringBuilder sb = new StringBuilder();
        sb.append("migrationDbToOther onTaskFailed: ");
        sb.append(s);
        YYLog.warn("imsdk-message", sb.toString());
        // Any exception from these updates is logged with its stack trace instead of being thrown
        // back to the migration code, and steps that ran before the failing one stay applied.
        try {
            // The uid is narrowed to int, so only its low 32 bits are stored.
            service.getBoundUid().set((int) service.getAccount().getUid());
            service.getMigrationState().set(5);
            service.handleLinkdConnStat(service.getConnManager().isConnected() ? 2 : 0);
        }
        catch (final Exception ex) {
            YYLog.errorWithThrowable("imsdk-message", "migrationDbToOther onTaskFailed error: ", ex);
        }
    }
}
