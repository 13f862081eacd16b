/*
 * Serves a MediaStore image over NanoHTTPD, chosen by the id query parameter. handle looks up the
 * row's file path, MIME type and title, then streams the file in a chunked response. The response
 * is inline with a long cache header, or an attachment when download is true. A missing id, no
 * matching row or a file that cannot be opened all end in the not-found response, and the cursor
 * is closed before returning.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import java.io.FileInputStream
import java.io.FileNotFoundException

class FullImageRouter(@JvmField val context: Context) : ResponseFactory() {

    override fun handle(session: Any): NanoHTTPD.Response? {
        val nanoHTTPDSession = session as NanoHTTPD.IHTTPSession
        val params = nanoHTTPDSession.parms
        if (params["id"] == null) {
            return ResponseFactory.notFoundResponse()
        }
        LogFacade.debug("FullImageRouter", "imageId = ${params["id"]}")
        // The id is bound as a selection argument, and only the first returned row is used.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf("_data", "mime_type", "title"),
            "_id=?",
            arrayOf("${params["id"]}"),
            "date_added"
        )
        var response: NanoHTTPD.Response? = null
        if (cursor != null && cursor.moveToFirst()) {
            val mimeType = cursor.getString(cursor.getColumnIndex("mime_type"))
            val imagePath = cursor.getString(cursor.getColumnIndex("_data"))
            val title = cursor.getString(cursor.getColumnIndex("title"))
            // The filename is the text after the last slash; with no slash, lastIndexOf gives -1
            // and the whole path is kept, so "a.jpg" stays "a.jpg".
            val slashIndex = imagePath?.lastIndexOf("/") ?: -1
            val filename = imagePath?.substring(slashIndex + 1)
            LogFacade.debug("FullImageRouter", "mimeType $mimeType imagepath $imagePath title $title filename $filename")
            try {
                // A null path takes the same not-found branch as a missing file.
                val fileInputStream = FileInputStream(imagePath ?: throw FileNotFoundException())
                // Only the exact value "true" selects the attachment form; an absent or other
                // value serves inline.
                response = if (nanoHTTPDSession.parms["download"] == null || !TextUtils.equals(nanoHTTPDSession.parms["download"] as CharSequence, "true")) {
                    val response2 = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mimeType, fileInputStream)
                    response2.addHeader("Cache-Control", "max-age=290304000, public")
                    response2
                } else {
                    val response2 = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, "application/x-zip-compressed", fileInputStream)
                    response2.addHeader("Content-Disposition", "attachment;filename=$filename")
                    response2
                }
            } catch (e: FileNotFoundException) {
                // response stays null here, so the not-found response is returned below.
                LogFacade.error("FullImageRouter", "file $imagePath not found!")
            }
        }
        if (response == null) {
            response = ResponseFactory.notFoundResponse()
        }
        cursor?.close()
        return response
    }
}
