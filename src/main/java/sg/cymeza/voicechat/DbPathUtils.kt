package sg.cymeza.voicechat

/** Paths of a user's encrypted message database and of its backup. */
object DbPathUtils {
    @JvmStatic
    fun getDbPath(uid: Int): String = MessageDbPaths.encryptedMessageDbPath(uid)

    @JvmStatic
    fun getBackupDbPath(uid: Int): String = MessageDbPaths.encryptedMessageBackupPath(uid)
}
