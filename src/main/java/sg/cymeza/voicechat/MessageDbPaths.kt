/*
 * Builds per-user message database paths in the app's databases directory.
 */
package sg.cymeza.voicechat

object MessageDbPaths {
    val databaseDir = "/data/data/" + AppInfo2.packageName() + "/databases"

    fun userMessageDbPath(uid: Int): String {
        // The mask reads uid as unsigned, so -1 gives message_u4294967295.db, never a minus sign.
        return "$databaseDir/message_u${uid.toLong() and 0xffff_ffffL}.db"
    }

    fun encryptedMessageDbPath(uid: Int): String {
        return "$databaseDir/message_encrypted${uid.toLong() and 0xffff_ffffL}.db"
    }

    fun encryptedMessageBackupPath(uid: Int): String {
        return "$databaseDir/message_encrypted${uid.toLong() and 0xffff_ffffL}-eback.db"
    }
}
