/*
 * Serves MediaStore image thumbnails over NanoHTTPD: serve reads the session's id or path
 * parameter, a path is resolved to an image id through the media content provider, and
 * loadThumbnail turns the id into a centred square PNG. A missing thumbnail, an unmatched path or
 * no parameter at all gets ResponseFactory's not-found response.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ThumbnailHandler(@JvmField val context: Context) : ResponseFactory() {

    // Serves the image's thumbnail cropped to a centered square as PNG
    fun loadThumbnail(thumbId: Int): NanoHTTPD.Response {
        val thumbnail: Bitmap = MediaStore.Images.Thumbnails.getThumbnail(
            context.contentResolver,
            thumbId.toLong(),
            MediaStore.Images.Thumbnails.MINI_KIND,
            null
        ) ?: return ResponseFactory.notFoundResponse()

        val width = thumbnail.getWidth()
        val height = thumbnail.getHeight()
        val cropped: Bitmap
        // The shorter side sets the square: a 160x120 thumbnail is cropped from x = (160 - 120) /
        // 2 = 20, giving 120x120. A square thumbnail takes the else branch with offset 0.
        if (width > height) {
            cropped = Bitmap.createBitmap(
                thumbnail,
                (width - height) / 2,
                0,
                height,
                height
            )
        } else {
            cropped = Bitmap.createBitmap(
                thumbnail,
                0,
                (height - width) / 2,
                width,
                width
            )
        }

        // The PNG is encoded fully in memory, then the byte stream is sent as a chunked response
        // with a long public cache lifetime.
        val baos = ByteArrayOutputStream()
        cropped.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bais = ByteArrayInputStream(baos.toByteArray())
        val response = NanoHTTPD.newChunkedResponse(
            NanoHTTPD.Response.Status.OK,
            NanoHTTPD.mimeTypes().get("png"),
            bais
        )
        response.addHeader("Cache-Control", "max-age=290304000, public")
        return response
    }

    override fun serve(callback: Any): Any {
        val session: NanoHTTPD.IHTTPSession = callback as NanoHTTPD.IHTTPSession
        val params = session.parms
        val thumbId = params["id"]
        val path = params["path"]

        // An id wins over path, and a non-numeric id gets a bad-request response.
        if (thumbId != null) {
            return loadThumbnail(thumbId.toIntOrNull()
                ?: return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Invalid id"))
        }

        if (path != null) {
            // The path is passed as a bound argument against the _data column, and rows are
            // ordered by date_added so the first row is used when several match.
            val columns = arrayOf("_id")
            val selection = "_data=?"
            val arg = path
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                arrayOf(arg),
                "date_added"
            )

            if (cursor != null && cursor.moveToFirst()) {
                // The cursor is closed before loading; when no row matches it is closed below and
                // not-found is returned.
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                cursor.close()
                return loadThumbnail(id)
            }

            cursor?.close()
            return ResponseFactory.notFoundResponse()
        }

        return ResponseFactory.notFoundResponse()
    }
}
