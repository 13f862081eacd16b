package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Serves the thumbnail of the video given by the `"id"` parameter, cropped to its
 * centred square and encoded as PNG, with a long public cache lifetime.
 */
class VideoThumbnailHandler(val context: Context) : ResponseFactory() {
    override fun handle(session: Any): Any {
        // A missing "id" parameter gets a bad-request response.
        val idParam = (session as NanoHTTPD.IHTTPSession).parms["id"]
            ?: return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Missing id")
        // A non-numeric id gets a bad-request response.
        val id = idParam.toLongOrNull()
            ?: return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Invalid id")

        // Kind 1 is MINI_KIND. A null result gets a not-found response.
        val bmStored = MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, id, 1, null)
            ?: return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "No thumbnail")
        val width = bmStored.width
        val height = bmStored.height
        val bitmap = if (width > height) {
            // Crops the centred square, e.g. 640×480 gives left = 80 and a 480×480 result.
            val left = (width - height) / 2
            Bitmap.createBitmap(bmStored, left, 0, height, height)
        } else {
            val top = (height - width) / 2
            Bitmap.createBitmap(bmStored, 0, top, width, width)
        }

        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

        @Suppress("UNCHECKED_CAST")
        val png = (NanoHTTPD.mimeTypes() as HashMap<String, String>)["png"]
        val http = NanoHTTPD.newChunkedResponse(
            NanoHTTPD.Response.Status.OK,
            png,
            ByteArrayInputStream(baos.toByteArray()),
        )
        // 290304000 seconds is 3360 days.
        http.addHeader("Cache-Control", "max-age=290304000, public")
        return http
    }
}
