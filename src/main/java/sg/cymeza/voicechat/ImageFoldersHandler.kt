/*
 * Serves an HTTP request with the device's images grouped by the name of their parent directory.
 * It reads the MediaStore rows newest first and gives each folder its image ids, the distinct
 * local days it has images on, with formatted names, and one day number per image. Folders are
 * sorted with FolderNameComparator and returned as JSON. An empty result returns an error code
 * that depends on whether the app is in the foreground.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.ImageFolderDTO
import sg.dalvadex.live.filesync.model.ImageFoldersDTO

class ImageFoldersHandler(private val context: Context) : ResponseFactory() {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        // Sorting by DATE_ADDED descending makes imageIds and sections within each folder run from
        // newest to oldest.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.DATE_ADDED,
            ),
            "",
            null,
            MediaStore.Images.ImageColumns.DATE_ADDED + " desc"
        )

        // Keyed by the last directory name only, so /a/Camera and /b/Camera share one entry whose
        // absolutePath is from the last row seen.
        val resultMap = HashMap<String, ImageFolderDTO>()
        if (cursor != null) cursor.use {
            if (cursor.moveToFirst()) {
                var id: Int
                var path: String
                var parentName: String
                var parentAbsolutePath: String
                var dtoFolder: ImageFolderDTO?
                var dateAdded: Long; // 秒
                do {
                    // 获取图片的id
                    id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                    // 获取图片的绝对路径
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    // 获取插入的时间
                    dateAdded =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED) )
                    // DATE_ADDED is in seconds; shifted by the local zone offset, this is a local
                    // day number used as the section key, e.g. 172800 / 86400 = 2.
                    val sec = (dateAdded + TimeZone.getDefault().getOffset(dateAdded * 1000) / 1000) / 60 / 60 / 24 // 计算出天数
                    // For example, "/sdcard/DCIM/Camera/x.jpg" splits into "", "sdcard", "DCIM",
                    // "Camera" and "x.jpg", giving "Camera" and "/sdcard/DCIM/Camera". A path with
                    // no "/" has one part and is skipped.
                    val lastIndexPath = path.split("/").toTypedArray()
                    if(lastIndexPath.size >= 2) {
                        val secondIndexPath = lastIndexPath[lastIndexPath.size - 2]
                        parentName = secondIndexPath
                        parentAbsolutePath = path.substring(0, path.lastIndexOf("/"))// dir
                        dtoFolder = resultMap[parentName]
                        if (dtoFolder == null) {
                            dtoFolder = ImageFolderDTO()
                            resultMap[parentName] = dtoFolder
                        }
                        dtoFolder.folderName = parentName
                        dtoFolder.absolutePath = parentAbsolutePath
                        // 本目录的图片数
                        dtoFolder.imageIds.add(id.toString())
                        // sections and sectionNames grow together, one formatted local date per
                        // new day number.
                        if(dtoFolder.sections.contains(sec).not()){
                            dtoFolder.sections.add(sec)
                            dtoFolder.sectionNames.add(SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(Date(dateAdded * 1000)))
                        }
                        // Parallel to imageIds: entry i is the day number of image i.
                        dtoFolder.imageIdsForSection.add(sec)
                        dtoFolder.sectionCount = dtoFolder.sections.size
                    }
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        val result = ArrayList<ImageFolderDTO>(resultMap.values)

        return if (result.isEmpty()) {
            // Empty while the process is not RESUMED gives the background code; in the foreground
            // it gives -1 with its own message.
            if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
                jsonResponse(ResultDto.of(Code.NO_DATA_OR_APP_IN_BACKGROUND.code, Code.NO_DATA_OR_APP_IN_BACKGROUND.msg))
            } else {
                jsonResponse(ResultDto.of(-1, "没有照片"))
            }
        } else {
            ListSorter.sort(result, Comparator(FolderNameComparator()))
            val responseDTO = ImageFoldersDTO()
            // Code 0 marks success, and the body is sent as a fixed-length 200 response with the
            // json MIME type.
            responseDTO.code = 0
            responseDTO.folders = result
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK,
                NanoHTTPD.mimeTypes()["json"], GsonUtils.beanToJson(responseDTO)
            )
        }
    }
}
