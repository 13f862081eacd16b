package sg.cymeza.voicechat

import android.content.Context
import android.provider.MediaStore
import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.model.ImageFolderDTO
import sg.dalvadex.live.filesync.model.ImageFoldersDTO

/**
 * File-sync route "/video/folders": the MediaStore videos grouped by the directory that holds
 * them, one folder entry (name, path, video ids newest first) per directory.
 */
class VideoListHandler(private val context: Context) : ResponseFactory() {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val folders = LinkedHashMap<String, ImageFolderDTO>()
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA),
            null,
            null,
            MediaStore.Video.VideoColumns.DATE_ADDED + " desc"
        )
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getInt(0)
                val path = it.getString(1) ?: continue
                val slash = path.lastIndexOf('/')
                if (slash <= 0) continue
                val dir = path.substring(0, slash)
                val folder = folders.getOrPut(dir) {
                    ImageFolderDTO().apply {
                        folderName = dir.substring(dir.lastIndexOf('/') + 1)
                        absolutePath = dir
                    }
                }
                folder.imageIds.add(id.toString())
            }
        }
        if (folders.isEmpty()) {
            return jsonResponse(ResultDto.of(-1, "no video"))
        }
        val dto = ImageFoldersDTO()
        dto.code = 0
        dto.folders = ArrayList(folders.values)
        return jsonResponse(dto)
    }
}
