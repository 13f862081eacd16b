package sg.cymeza.voicechat

/** An open helper of one user's message database, as DatabaseFactory2 holds it. */
interface DbHelper {
    fun getUid(): Int

    /** Opens the database and wraps it, or returns the wrapper already open. */
    fun openDatabase(): SQLiteDatabaseWrapper?

    /** Closes the database; force closes it even while it is in use. */
    fun close(force: Boolean)
}
