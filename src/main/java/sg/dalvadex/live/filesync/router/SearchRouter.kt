/*
 * Answers a local HTTP search by querying the MediaStore files table for display names containing
 * the filename parameter. Only rows whose file still exists on disk are kept. SortArgs turns the
 * sort parameters into an SQL ORDER BY. The matches are then re-sorted in memory and wrapped as
 * the children of one synthetic search folder. Every outcome, errors included, becomes a JSON
 * response through jsonResponse.
 */
package sg.dalvadex.live.filesync.router

import android.content.Context
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import fi.iki.elonen.NanoHTTPD

import java.io.File
import java.text.DateFormat
import java.util.Date

import sg.cymeza.voicechat.FolderFirstComparator
import sg.cymeza.voicechat.ListSorter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ResponseFactory
import sg.cymeza.voicechat.create
import sg.cymeza.voicechat.fromCode
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.BaseDTO
import sg.dalvadex.live.filesync.model.FileDTO

class SearchRouter(private val context: Context) : ResponseFactory() {
    /**
     * Expects a NanoHTTPD session; any other argument fails the cast.
     */
    override fun handle(o: Any?): Any {
        val session = o as NanoHTTPD.IHTTPSession
        val filename = session.parms["filename"]
        // A missing filename parameter returns code -1 without querying.
        return if (filename == null) {
            create(-1, "参数不合法")
        } else {
            val sortByS = session.parms["sortBy"]
            val sortOrderS = session.parms["sortOrder"]
            val sortBy = SortArgs.parseSortBy(sortByS)
            val sortOrder = SortArgs.parseSortOrder(sortOrderS)

            val contentResolver = context.contentResolver

            // For example, SIZE with DESC gives the SIZE column name followed by " DESC". A SortBy
            // outside the three cases gives null, leaving the order to the provider.
            val orderByOfSql = when (sortBy) {
                PathRouter.SortBy.FILE_NAME -> {
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                }
                PathRouter.SortBy.LAST_MODIFIED -> {
                    MediaStore.Files.FileColumns.DATE_MODIFIED
                }
                PathRouter.SortBy.SIZE -> {
                    MediaStore.Files.FileColumns.SIZE
                }
                else -> null
            }?.let {
                it + " " + if (sortOrder == PathRouter.SortOrder.ASC)
                    "ASC"
                else
                    "DESC"
            }
            val cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"), null,
                MediaStore.Files.FileColumns.DISPLAY_NAME + " like ?", arrayOf("%" + filename + "%"),
                orderByOfSql
            )
            if (cursor != null) {

                val nameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                val lastModifiedColumn =
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                // use closes the cursor once the rows are read, even if reading throws.
                val result = cursor.use { if (cursor.moveToFirst()) {
                    val fileDto0s = arrayListOf<FileDTO>()
                    do {
                        val name = cursor.getString(nameColumn)
                        val path = cursor.getString(pathColumn)
                        val size = cursor.getLong(sizeColumn)
                        val lastModified = cursor.getLong(lastModifiedColumn)
                        val mimeType = cursor.getString(mimeTypeColumn)

                        val file = File(path)
                        // 如果删除了文件但是MediaStore没更新，所有cursor还是存在这个文件信息
                        if (file.exists()) {
                            val fileDTO = FileDTO()
                            fileDTO.setName(name)
                            fileDTO.setAbsolutePath(path)
                            fileDTO.setSize(size)
                            fileDTO.setUpdateTime(
                                DateFormat.getDateTimeInstance(
                                    DateFormat.SHORT,
                                    DateFormat.SHORT
                                ).format(Date(lastModified * 1000))
                            )
                            fileDTO.setMimeType(mimeType)
                            fileDTO.setFolder(file.isDirectory)
                            if (file.isDirectory) {
                                val list = file.list()
                                // list() returns null when the directory cannot be listed, counted
                                // here as 0.
                                fileDTO.setFileCount(list?.size ?: 0)
                            }
                            LogFacade.debug("SearchRouter", "fileDTO=" + fileDTO)
                            fileDto0s.add(fileDTO)
                        } else {
                            LogFacade.debug("SearchRouter", "文件不存在. " + file.absolutePath)
                        }
                    } while (cursor.moveToNext())
                    fileDto0s
                } else {
                    arrayListOf()
                } }
                result?.let {
                    if (it.isEmpty()) {
                        // With no matches, a dedicated code is returned when the app is not in the
                        // foreground, otherwise -1 with the filename in the message.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
                            fromCode(Code.NO_DATA_OR_APP_IN_BACKGROUND)
                        } else {
                            create(-1, "没有: " + filename + " 的结果")
                        }
                    } else {
                        val comparator = FolderFirstComparator()
                        // Matches are re-sorted in memory with FolderFirstComparator after the SQL
                        // ordering.
                        ListSorter.sort(it, Comparator<FileDTO> { a, b -> comparator.invoke(a, b) })
                        // Wrapper folder whose path is "/" plus the search label, rooted at
                        // external storage, with the matches as children and their count as
                        // fileCount.
                        val fileDTO = FileDTO()
                        fileDTO.setName("搜索:$filename")
                        fileDTO.setPath("/搜索:$filename")
                        fileDTO.setRootPath(Environment.getExternalStorageDirectory().absolutePath)
                        fileDTO.setFileCount(it.size)
                        fileDTO.setChildren(it)
                        fileDTO
                    }
                }
            } else {
                // A null cursor returns a BaseDTO with code -1.
                BaseDTO()
                    .apply {
                        setCode(-1)
                        setMessage("没有文档")
                    }
            }
        }.let {
            jsonResponse(it)
        }
    }
}
