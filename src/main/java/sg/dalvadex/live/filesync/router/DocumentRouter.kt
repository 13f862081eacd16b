/*
 * Answers an HTTP request for documents by turning the comma-separated fileType extensions into
 * MIME types and querying the MediaStore external files table for rows that match any of them.
 * serve checks the parameters, builds an OR selection with one placeholder per MIME type, and
 * passes any non-name ordering to the content provider. cursorToFiles then turns the rows into
 * FileDTO entries, keeping only files that still exist on disk. Name ordering is applied in memory
 * after the query. It inherits context and jsonResponse from PathRouter but overrides its serve
 * completely.
 */
package sg.dalvadex.live.filesync.router

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.text.DateFormat
import java.util.Date
import sg.cymeza.voicechat.FileNameComparator2
import sg.cymeza.voicechat.FunctionComparator3
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.create
import sg.cymeza.voicechat.fromCode
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.DocumentsDTO
import sg.dalvadex.live.filesync.model.FileDTO

class DocumentRouter(context: Context) : PathRouter(context) {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        // fileType is required; if it is absent, the request gets an error payload and no query
        // runs.
        val fileType = session.parms["fileType"] as String?

        if (fileType == null) {
            return jsonResponse(create(-1, "没有文档"))
        }

        val sortBy = session.parms["sortBy"] as String?

        val sortByIdx = try {
            // A non-numeric sortBy such as "x" is caught below, and an unknown number such as "7"
            // misses every entry; both fall back to FILE_NAME.
            if (sortBy == null) SortBy.FILE_NAME else SortBy.values().firstOrNull { it.type == sortBy.toInt() } ?: SortBy.FILE_NAME
        } catch (e: NumberFormatException) {
            SortBy.FILE_NAME
        }

        val sortOrder = SortArgs.parseSortOrder( session.parms["sortOrder"] as String? )

        // "PDF,doc," becomes ["pdf","doc"]; dropLastWhile trims only trailing empty entries, so an
        // empty middle entry stays until the MIME filter removes it.
        val fileTypes = fileType.lowercase().split(",").dropLastWhile{it.isEmpty()}.toTypedArray()
        // Extensions with no known MIME type are dropped, and duplicate extensions are merged, so
        // "pdf,pdf" yields one placeholder.
        val mimeTypes = fileTypes.filter{MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)!=null}.distinct()

        if (mimeTypes.isEmpty()) {
            return jsonResponse(create(-1, "没有文档"))
        }
        val projection = null
        val selectionArgs = arrayOfNulls<String>(mimeTypes.size)
        val mimeTypeWhereClause = StringBuilder()
        // For two types this builds "mime_type=? OR mime_type=?" and fills selectionArgs in the
        // same index order, so each placeholder matches its argument.
        mimeTypes.forEachIndexed { idx,mimeType ->
            mimeTypeWhereClause.append(MediaStore.Files.FileColumns.MIME_TYPE + "=?")
            if (idx < mimeTypes.size-1) {
                mimeTypeWhereClause.append(" OR ")
            }
            selectionArgs[idx] = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType)
        }

        val selection = mimeTypeWhereClause.toString()

        // FILE_NAME sends no SQL ordering because names are sorted in memory after the rows are
        // read.
        val sortField = when(sortByIdx) {
            SortBy.FILE_NAME -> null
            SortBy.LAST_MODIFIED -> MediaStore.Files.FileColumns.DATE_MODIFIED
            SortBy.SIZE -> MediaStore.Files.FileColumns.SIZE
            SortBy.FILE_TYPE -> MediaStore.Files.FileColumns.MIME_TYPE
        }

        val sortOrderClause = if (sortField != null) {
            sortField + " " + ( if (sortOrder == SortOrder.ASC) " ASC" else " DESC" )
        } else {
            null
        }

        try {
            // A null projection returns all columns, which cursorToFiles needs because it looks up
            // five columns by name.
            val cursor = context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, sortOrderClause)

            if (cursor == null) {
                return jsonResponse(create(-1, "没有文档"))
            }

            // The finally block closes the cursor even if reading a row throws.
            var fileDTOs: ArrayList<FileDTO> = try {
                cursorToFiles(cursor)
            } finally {
                cursor.close()
            }

            if (sortByIdx == SortBy.FILE_NAME) {
                fileDTOs.sortWith(FunctionComparator3(FileNameComparator2(sortOrder)))
            }

            return if (fileDTOs.isNotEmpty()) {
                jsonResponse(DocumentsDTO().apply {
                    children = fileDTOs
                })
            } else {
                // An empty result reports NO_DATA_OR_APP_IN_BACKGROUND when the process lifecycle
                // is not RESUMED, and the plain error otherwise.
                jsonResponse(if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) Code.NO_DATA_OR_APP_IN_BACKGROUND.fromCode() else create(-1, "没有文档"))
            }
        }
        catch (e: Exception) {
            // Any exception from the query or from building the response ends in the same error
            // payload.
            return jsonResponse(create(-1, "没有文档"))
        }
    }

    /**
     * Looks up the column indexes once, then walks from the first row to the last. Rows whose DATA
     * path does not exist on disk are skipped and logged. An empty cursor gives an empty list. The
     * caller keeps ownership of the cursor and closes it.
     */
    fun cursorToFiles(cursor: Cursor): ArrayList<FileDTO> {

        val nameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        val sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
        val dateModifiedColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
        val mime = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)

        if (cursor.moveToFirst()) {
            var fileDTOs = ArrayList<FileDTO>()
            do {
                val name = cursor.getString(nameColumn)
                LogFacade.debug("DocumentRouter", "filename:$name")
                val data = cursor.getString(dataColumn)
                val size = cursor.getLong(sizeColumn)
                val modifiedDate = cursor.getLong(dateModifiedColumn)
                val mimeType = cursor.getString(mime)

                val f = File(data)
                if (f.exists()) {
                    val fileDTO = FileDTO()
                    // For example, a null display name with data "/sdcard/Docs/a.pdf" gives
                    // "a.pdf".
                    fileDTO.setName(name ?: data?.split("/".toRegex())?.dropLastWhile{it.isEmpty()}?.toTypedArray()?.lastOrNull() ?: data) //If displayname is null than we get filename from absolute path itself.
                    fileDTO.absolutePath = data
                    fileDTO.size = size
                    // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to give Date
                    // milliseconds; the text follows the device locale's short date and time
                    // style.
                    fileDTO.updateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT).format(Date(modifiedDate*1000))
                    fileDTO.mimeType = mimeType
                    LogFacade.debug("DocumentRouter", "fileDTO=$fileDTO")
                    fileDTOs.add(fileDTO)
                }
                else {
                    LogFacade.debug("DocumentRouter", "文件不存在. ${f.absolutePath}")
                }

            } while (cursor.moveToNext())

            return fileDTOs
        }

        return arrayListOf()
    }

    /**
     * type is the numeric code that the sortBy request parameter must match.
     */
    enum class SortBy(val type:Int) {
        FILE_NAME(0),
        LAST_MODIFIED(1),
        SIZE(2),
        FILE_TYPE(3)
    }

}
