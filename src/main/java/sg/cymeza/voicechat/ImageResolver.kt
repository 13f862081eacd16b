package sg.cymeza.voicechat

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import sg.dalvadex.live.exports.albumtools.entity.ImageBean

/** Pages the images of one album (all images when no bucket is set), newest first. */
internal class ImageResolver : MediaCursorLoader<ImageBean>() {
    private var idColumn = 0
    private var dataColumn = 0
    private var titleColumn = 0
    private var dateModifiedColumn = 0
    private var sizeColumn = 0
    private var widthColumn = 0
    private var heightColumn = 0
    private var orientationColumn = 0

    private val TAG = "MediaResolve: ImageResolver"

    override fun onCursorCreated(cursor: Cursor?) {
        if (cursor == null) return
        idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        titleColumn = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
        dateModifiedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
        sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
        widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
        heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
        orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
    }

    /** Rows without a path are skipped. */
    override fun readItem(cursor: Cursor): ImageBean? {
        val path: String? = cursor.getString(dataColumn)
        if (path.isNullOrEmpty()) return null
        val id = cursor.getInt(idColumn)
        return ImageBean().apply {
            imageId = id
            this.path = path
            title = cursor.getString(titleColumn)
            size = cursor.getInt(sizeColumn)
            width = cursor.getInt(widthColumn)
            height = cursor.getInt(heightColumn)
            thumbnailOrientation = if (orientationColumn >= 0) cursor.getInt(orientationColumn) else 0
            modified = cursor.getLong(dateModifiedColumn)
            contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
        }
    }

    override fun getTag(): String = TAG

    /** DATE_MODIFIED of the row, as VideoResolver; moves the cursor to [pos]. */
    override fun getIdAt(pos: Int): Long? {
        val cursor = cursor ?: return null
        return if (cursor.moveToPosition(pos)) cursor.getLong(dateModifiedColumn) else null
    }

    override fun createCursor(contentResolver: ContentResolver): Cursor? {
        var selection = MediaStore.Images.Media.MIME_TYPE + " in ( ?,?,?,? ) "
        val args = arrayListOf("image/jpeg", "image/png", "image/jpg", "image/x-ms-bmp")
        if (isCustom) {
            // "-101" is the favourites album
            if (bucketId == "-101") {
                selection += "and is_favorite = ? "
                args.add("1")
            }
        } else if (!bucketId.isNullOrEmpty()) {
            selection += "and bucket_id = ? "
            args.add(bucketId!!)
        }
        return try {
            contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, args.toTypedArray(), "date_modified DESC")
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "createMediaCursor Exception: ", e)
            null
        }
    }
}
