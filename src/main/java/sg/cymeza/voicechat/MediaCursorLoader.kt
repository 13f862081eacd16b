/*
 * Pages items out of a cursor that is opened on first use, with subclasses supplying the query and
 * the row reading. initCursor opens the cursor once. resetCache closes it, restores the paging
 * position from a cache entry and reopens it. loadData, loadMore and loadNext then read rows by
 * position and move loadIndex forward. hasMore turns false once a page comes back short, and after
 * that the paging calls return null.
 */
package sg.cymeza.voicechat

import android.content.ContentResolver
import android.database.Cursor

abstract class MediaCursorLoader<T> {
    var cursor: Cursor? = null
    var bucketId: String? = null
    var isCustom: Boolean = false

    /**
     * Starts false, so loadMore and loadNext return null until loadData or resetCache sets it.
     */
    var hasMore: Boolean = false
    var loadIndex = 0

    init {
        // the built name is not kept
        "MediaResolve: ".plus(javaClass.simpleName)
    }

    abstract fun createCursor(contentResolver: ContentResolver): Cursor?
    abstract fun onCursorCreated(cursor: Cursor?)
    abstract fun getIdAt(pos: Int): Long?
    abstract fun readItem(cursor: Cursor): T?
    abstract fun getTag(): String

    fun getItemAt(pos: Int): T? {
        val cursor = this.cursor
        // A position past the end fails moveToPosition and gives null, which the load methods
        // count as a missing row.
        return if (cursor != null && cursor.moveToPosition(pos)) readItem(cursor) else null
    }

    fun initCursor() {
        if (cursor == null) {
            AppLog.info(getTag(), "initCursor")
            cursor = createCursor(AppContext2.get().contentResolver)
            onCursorCreated(cursor)
            AppLog.info(getTag(), "initCursor createMediaCursor end, count: ${cursor?.count}")
        }
    }

    // 重置状态，或者清理缓存
    fun resetCache(bucketId: String?, isCustom: Boolean, albumCacheEntry: AlbumCacheEntry?) {
        AppLog.info(
            getTag(),
            "resetCache bucketId: $bucketId, isCustom: $isCustom, loadIndex: ${albumCacheEntry?.loadIndex}, hasMore: ${albumCacheEntry?.hasMore}"
        )
        this.bucketId = bucketId
        this.isCustom = isCustom
        loadIndex = albumCacheEntry?.loadIndex ?: 0
        hasMore = albumCacheEntry?.hasMore ?: false
        cursor?.close()
        cursor = null
        // The cursor has to be closed and set to null first, because initCursor opens a new one
        // only while the field is null.
        initCursor()
    }

    fun loadData(count: Int): ArrayList<T> {
        AppLog.info(getTag(), "loadData count: $count")
        initCursor()
        val loadData = mutableListOf<T>()
        for (index in 0 until count) {
            getItemAt(index)?.let {
                loadData.add(it)
            }
        }
        loadIndex = count
        // For example, a count of 20 with only 15 readable rows returns 15 items and sets
        // loadIndex to 20 and hasMore to false.
        hasMore = count == loadData.size
        return loadData as ArrayList<T>
    }

    fun loadMore(count: Int): ArrayList<T>? {
        AppLog.info(getTag(), "loadMore loadIndex: $loadIndex, count: $count")
        if (!hasMore) {
            return null
        }
        val loadData = mutableListOf<T>()
        for (index in loadIndex until loadIndex + count) {
            getItemAt(index)?.let {
                loadData.add(it)
            }
        }
        loadIndex += count
        hasMore = count == loadData.size
        return loadData as ArrayList<T>
    }

    fun loadNext(): T? {
        LogFacade.info(getTag(), "loadNext loadIndex: $loadIndex")
        if (!hasMore) {
            return null
        }
        val item = getItemAt(loadIndex)
        loadIndex += 1
        hasMore = item != null
        return item
    }
}
