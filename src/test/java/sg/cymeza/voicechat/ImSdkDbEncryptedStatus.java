package sg.cymeza.voicechat;

/**
 * The device's IM database setting of a user, key_im_sdk_db_encrypted_status_&lt;uid&gt;: 1 encrypted
 * (SQLCipher), 0 plain; a missing value reads as encrypted (DatabaseFactory2.isEncrypted), so a new
 * user's database is the encrypted one. SQLCipher's native library can't load on this host, and the
 * first commit has no path that moves a new user to the plain database (the migration task that would
 * ask for it, ServiceMessageManager.migrationTask, is posted by nothing and its migrationType is set by
 * nothing; MigrationDbUtils.migrationToDb(uid, 0, ...) ignores a user whose status is missing). A job's
 * user therefore stands for a device whose IM database is the plain one: the value that
 * MigrationDbUtils.saveEncryptStatus writes after a move to plain.
 */
public final class ImSdkDbEncryptedStatus {
    private ImSdkDbEncryptedStatus() {
    }

    /** The user's IM database is the plain one (status 0). */
    public static void plain(int uid) {
        DbCursorStore.INSTANCE.getPrefsProvider().invoke().edit().putInt("key_im_sdk_db_encrypted_status_" + uid, 0).commit();
    }
}
