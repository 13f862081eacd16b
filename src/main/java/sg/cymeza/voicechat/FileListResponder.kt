package sg.cymeza.voicechat

import java.io.File
import sg.dalvadex.live.filesync.model.FileDTO

/**
 * File-sync route "/appFolder": the app's own data folder on external storage (the parent of its
 * external files directory), or its internal data folder when there is none, for the page to open
 * through "/path".
 */
class FileListResponder : ResponseFactory() {

    override fun handle(session: Any): Any {
        val context = AppContextHolder.getContext()
        val folder: File = context.getExternalFilesDir(null)?.parentFile ?: context.filesDir.parentFile ?: context.filesDir
        val dto = FileDTO()
        dto.code = 0
        dto.name = folder.name
        dto.path = folder.absolutePath
        dto.absolutePath = folder.absolutePath
        dto.isFolder = true
        dto.updateTime = folder.lastModified().toString()
        return jsonResponse(dto)
    }
}
