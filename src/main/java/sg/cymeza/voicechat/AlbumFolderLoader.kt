/*
 * Scans MediaStore images (four still-image MIME types) or all videos and groups the rows into
 * per-bucket album folders, merging them into the caller's list. Each folder keeps a count and the
 * newest row's path as its cover. An index map from album id to list position lets repeated
 * buckets update the same folder rather than add a duplicate. Rows flagged as favourite are also
 * counted into one custom folder, which createCustomAlbum builds on the first such row when none
 * is passed in. Failures are logged and whatever was built so far is returned.
 */
package sg.cymeza.voicechat

import android.provider.MediaStore
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

object AlbumFolderLoader {
    fun loadFolderList(
        isImage: Boolean,
        folderList: MutableList<AlbumBean>?,
        customFolder: AlbumBean?
    ): Pair<List<AlbumBean>, AlbumBean?> {
        AppLog.info("MediaResolve: FolderResolver", "loadFolderListReal isImage: $isImage")
        // The given list is mutated in place, so existing folders are updated and new ones
        // appended to it; only a null list gets a fresh one.
        val result = if (folderList != null) folderList else ArrayList<AlbumBean>()
        var customFolderBean = customFolder
        try {
            val contentResolver = AppContext2.getContext().contentResolver
            val imageCursor = if (isImage) {
                contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.MIME_TYPE + " in ( ?,?,?,? ) ",
                    arrayOf("image/jpeg", "image/png", "image/jpg", "image/x-ms-bmp"), null
                )
            } else {
                contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            }

            // A null cursor (no resolver or no result) returns the inputs unchanged.
            if (imageCursor == null) {
                return Pair(result, customFolderBean)
            }

            val albumIdCol = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
            val bucketNameIndex = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val dataIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val modifiedIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)

            // Any exception while looking up the favourite column becomes -1, which later turns
            // off favourite counting for every row.
            val favoriteIndex = try {
                imageCursor.getColumnIndex(
                    MediaStore.Images.Media.IS_FAVORITE
                )
            } catch (e: Exception) {
                AppLog.errorWithThrowable(
                    "MediaResolve: FolderResolver",
                    "getFavoriteColumnIndex Exception: ",
                    e
                )
                -1
            }

            LogFacade.info(
                "MediaResolve: FolderResolver",
                "loadFolderListReal bucketIdIndex: " + albumIdCol + ", bucketNameIndex: " +
                        bucketNameIndex + ", dataIndex: " + dataIndex + ", modifiedIndex: " +
                        modifiedIndex + ", favoriteIndex: " + favoriteIndex
            )

            try {
                // album id -> position in result
                val indexMap = LinkedHashMap<Long, Int>()
                // Seeding the map with the folders already present means a rescan merges into them
                // instead of adding a second folder for the same bucket.
                result.forEachIndexed { index, folder ->
                    indexMap[folder.albumId] = index
                }
                while (imageCursor.moveToNext()) {
                    val albumId = imageCursor.getLong(albumIdCol)
                    val albumName = imageCursor.getString(bucketNameIndex)
                    val firstPicPath = imageCursor.getString(dataIndex)
                    val modified = imageCursor.getLong(modifiedIndex)

                    var favorite = if (favoriteIndex >= 0) imageCursor.getString(favoriteIndex) else null

                    if (indexMap.containsKey(albumId)) {
                        // A missing entry gives -1, for which getOrNull returns null and the row
                        // is skipped.
                        val targetFolderIndex = indexMap[albumId] ?: -1
                        val existFolder = result.getOrNull(targetFolderIndex)
                        if (existFolder != null) {
                            // Only a newer row replaces the cover: with a folder at modified 100,
                            // a row at 150 sets modified to 150 and its path as cover, while a row
                            // at 90 only adds to the count.
                            if (modified > existFolder.modified) {
                                existFolder.modified = modified
                                existFolder.firstImagePath = firstPicPath
                            }
                            existFolder.dataCount = existFolder.dataCount + 1
                        }
                    } else {
                        val folder = AlbumBean()
                        folder.albumId = albumId
                        // A null or empty bucket name is stored as an empty string.
                        folder.albumName = if (!albumName.isNullOrEmpty()) albumName else ""
                        folder.firstImagePath = firstPicPath
                        folder.modified = modified
                        folder.dataCount = 1
                        folder.setHasMore(true)
                        result.add(folder)
                        val albumFirstPicIndex = result.size - 1
                        // The new folder is the last element, so its position is size - 1; later
                        // rows of this bucket merge into it.
                        indexMap[albumId] = albumFirstPicIndex
                    }
                    // A favourite row is counted in its own bucket above and again in the custom
                    // folder, using the same newer-wins rule for the cover.
                    if (favorite == "1") {
                        if (customFolderBean == null) {
                            customFolderBean = createCustomAlbum(
                                modified,
                                firstPicPath
                            )
                        } else {
                            if (modified > customFolderBean.modified) {
                                customFolderBean.modified = modified
                                customFolderBean.firstImagePath = firstPicPath
                            }
                            customFolderBean.dataCount = customFolderBean.dataCount + 1
                        }
                    }
                }
            } catch (e: Exception) {
                // An error partway through the scan keeps the folders built before it, and the
                // finally block closes the cursor on every path once the query has returned it.
                AppLog.errorWithThrowable(
                    "MediaResolve: FolderResolver",
                    "loadFolderListReal Exception: ",
                    e
                )
            } finally {
                imageCursor.close()
            }
        } catch (e: Exception) {
            // Catches failures before the scan, such as getting the resolver, running the query or
            // reading column indices, and still returns the partial result.
            AppLog.errorWithThrowable(
                "MediaResolve: FolderResolver",
                "loadFolderListReal Exception: ",
                e
            )
        }
        AppLog.info("MediaResolve: FolderResolver", "loadFolderListReal resultList.size: " + result.size)
        // The custom folder is still null when none was passed in and no row was a favourite.
        return Pair(result, customFolderBean)
    }

    /**
     * Builds the custom folder with the fixed id -101 and isCustom set, which keep it apart from
     * bucket folders; its count starts at 1 for the row that created it.
     */
    fun createCustomAlbum(modified: Long, firstImage: String?) : AlbumBean {
        val customFolder = AlbumBean()
        customFolder.albumName = ResourceUtils.getString(R.string.a28)
        customFolder.firstImagePath = firstImage
        customFolder.albumId = -101L
        customFolder.modified = modified
        customFolder.dataCount = 1
        customFolder.setHasMore(true)
        customFolder.isCustom = true
        return customFolder
    }
}
