/*
 * Builds the cursor over device videos for one album and turns each row into a VideoBean.
 * createCursor chooses the filter from isCustom and bucketId. onCursorCreated then caches the
 * column indices that readItem and getIdAt reuse for every row, so it must run on the cursor
 * before rows are read. Rows come newest-modified first, and a failed query gives a null cursor.
 */
package sg.cymeza.voicechat

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import sg.dalvadex.live.exports.albumtools.entity.VideoBean

/**
 * 获取视频列表的游标
 */
internal class VideoResolver : MediaCursorLoader<VideoBean>() {

    /**
     * These are column positions from getColumnIndex, and each is -1 when the cursor lacks that
     * column.
     */
    private var idColumn: Int = 0
    private var dataColumn: Int = 0
    private var titleColumn: Int = 0
    private var dateModifiedColumn: Int = 0
    private var sizeColumn: Int = 0
    private var durationColumn: Int = 0
    private var widthColumn: Int = 0
    private var heightColumn: Int = 0
    private var resolutionColumn: Int = 0

    private val TAG = "MediaResolve: VideoResolver"

    override fun onCursorCreated(cursor: Cursor?) {
        if (cursor == null) return

        idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
        dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
        titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
        dateModifiedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
        sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
        durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
        widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
        heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
        resolutionColumn = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)
    }

    override fun readItem(cursor: Cursor): VideoBean? {
        if (cursor == null) return null
        val path: String? = cursor.getString(dataColumn)
        // Rows without a file path, or with a zero or negative duration, are skipped by returning
        // null.
        if (path.isNullOrEmpty()) return null
        val duration = cursor.getLong(durationColumn)
        if (duration <= 0) return null
        var width = cursor.getInt(widthColumn)
        var height = cursor.getInt(heightColumn)
        val resolution = cursor.getString(resolutionColumn)
        // Both sizes are replaced from the resolution when either is 0. For "1280x720", width
        // becomes 1280 and height 720, and a part that does not parse becomes Int.MIN_VALUE.
        if ((width == 0 || height == 0) && !resolution.isNullOrEmpty()) {
            // Resolution is stored as "<width>x<height>"
            val mediaWH = resolution.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // "1280x" splits to "1280" and an empty part, and the trailing empty part is dropped.
            // That leaves one part, so the sizes keep their cursor values.
            if (mediaWH.size == 2) {
                width = IntParser.parseOrDefault(Int.MIN_VALUE, mediaWH[0])
                height = IntParser.parseOrDefault(Int.MIN_VALUE, mediaWH[1])
            }
        }
        val bean = VideoBean().apply {
            setId(cursor.getInt(idColumn))
            title = cursor.getString(titleColumn)
            this.path = path
            size = cursor.getLong(sizeColumn)
            this.duration = duration
            setWidth(width)
            setHeight(height)
            setModified(cursor.getLong(dateModifiedColumn))
        }
        return bean
    }

    override fun getTag(): String {
        return TAG
    }

    override fun getIdAt(position: Int): Long? {
        if (cursor != null && cursor!!.moveToPosition(position)) {
            // The value returned is the row's modification time, not its _ID.
            return cursor?.getLong(dateModifiedColumn)
        }
        return null
    }

    override fun createCursor(resolver: ContentResolver): Cursor? {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return try {
            val selection: String?
            val selectionArgs: Array<String>?
            if (isCustom) {
                // "-101" is the favourites album
                if (bucketId == "-101") {
                    selection = "is_favorite = ? "
                    selectionArgs = arrayOf("1")
                } else {
                    selection = null
                    selectionArgs = null
                }
            } else if (bucketId.isNullOrEmpty()) {
                selection = null
                selectionArgs = null
            } else {
                // Other albums are restricted to the MediaStore bucket with this id.
                selection = "bucket_id = ? "
                selectionArgs = arrayOf("$bucketId")
            }
            resolver.query(uri, null, selection, selectionArgs, "date_modified" + " DESC")
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "createMediaCursor Exception: ", e)
            null
        }
    }
}
