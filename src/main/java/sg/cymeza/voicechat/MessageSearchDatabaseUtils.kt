/*
 * Query helpers for message search. execQuery runs raw SQL and calls block once per row, logging
 * and swallowing any exception and closing the cursor in every case. buildTimeCondition builds an
 * SQL condition that pages relative to an anchor message, ordered by time and then _id.
 */
package sg.cymeza.voicechat

import android.database.Cursor
import sg.ixvalin.sdk.message.datatype.ImMessage

object MessageSearchDatabaseUtils {

    @JvmStatic
    inline fun execQuery(
        db: SQLiteDatabaseWrapper,
        sql: String,
        block: (Cursor) -> Unit
    ) {
        var c: Cursor? = null
        try {
            c = db.rawQuery(sql, null)
            // Empty results never call block.
            if (c != null && c.moveToFirst()) {
                do {
                    block.invoke(c)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("imsdk-search", "MessageSearchDatabaseUtils#execQuery error. sql = $sql", e)
        } finally {
            c?.close()
        }
    }

    @JvmStatic
    fun buildTimeCondition(direction: Int, anchor: ImMessage): String {
        // Direction 0 selects older rows, and any other value selects newer ones. Example: an
        // anchor with time 1000 and id 7 under direction 0 matches time < 1000, or time 1000 with
        // _id < 7.
        val comparator = if (direction == 0) " < " else " > "
        val time = anchor.time
        val id = anchor.id
        return "CASE WHEN time = $time THEN (time = $time AND _id $comparator $id) ELSE time $comparator $time END"
    }
}
