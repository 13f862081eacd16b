package sg.cymeza.voicechat

import android.content.Context
import android.database.Cursor
import android.net.Uri

/** Single-column reads of a document through the content resolver, as used by [SafDocumentFile]. */
object DocumentFileUtils {

    /**
     * Reads one string column of the document at uri. A missing row, a null value or a failed query
     * gives null.
     */
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? {
        var c: Cursor? = null
        try {
            c = context.contentResolver.query(uri, arrayOf(column), null, null, null)
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0)
            }
        } catch (e: Exception) {
            LogFacade.warn("DocumentFile", "Failed query: $e")
        } finally {
            closeQuietly(c)
        }
        return null
    }

    /** Closes the cursor, ignoring null and any exception from closing. */
    @JvmStatic
    fun closeQuietly(c: Cursor?) {
        try {
            c?.close()
        } catch (ignored: Exception) {
        }
    }
}
