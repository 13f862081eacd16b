/*
 * Answers an HTTP request that creates a subfolder named by the folderName parameter inside the
 * directory given by the path parameter, and replies with a JSON DTO. The parameters are checked
 * in turn (present, non-empty, no forbidden character, parent exists), and the first failure
 * returns a code -1 response. Parents that StorageUtils2 treats as sdcard paths go through the
 * persisted document-tree grant and SafDocumentFile. All other parents use java.io.File directly.
 * Success on either route is a FileDTO with code 0, the folder's absolute path and its name.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.provider.DocumentsContract
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import java.io.File
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.BaseDTO
import sg.dalvadex.live.filesync.model.FileDTO

internal class FolderCreateHandler(private val context: Context) : ResponseFactory() {

    /**
     * The session arrives as Any and is cast to NanoHTTPD.IHTTPSession, so any other object throws
     * ClassCastException.
     */
    override fun handle(ihttpSession: Any): Any {
        val session = ihttpSession as NanoHTTPD.IHTTPSession
        val path = session.parms["path"] ?: return jsonResponse(
            create(
                code = -1,
                message = "没有路径"
            )
        )

        val folderName = session.parms["folderName"] ?: return jsonResponse(
            create(
                code = -1,
                message = "没有路径"
            )
        )

        // A parameter sent with an empty value passes the null checks above and is stopped here,
        // e.g. path="".
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(folderName)) {
            return jsonResponse(
                create(
                    code = -1,
                    message = "没有路径"
                )
            )
        }

        // Each entry is a one-character string, so a name like "a:b" or "x/y" is rejected before
        // any file system call.
        for (ch in ILLEGAL_CHARS) {
            if (folderName.contains(ch)) {
                return jsonResponse(
                    create(
                        code = -1,
                        message = "没有路径"
                    )
                )
            }
        }

        val file = File(path)
        return if (!file.exists()) {
            jsonResponse(
                create(
                    code = -1,
                    message = "无效父目录"
                )
            )
        } else {
            // Paths on such storage can only be written through the document tree granted by the user
            if (StorageUtils2.isSdcardPath(file.absolutePath)) {
                val storageRoot = StorageUtils2.getVolumeName(path)
                // The tree URI is looked up by the path's volume name. A null result ends in the
                // NO_SDCARD_PERMISSION response, and so does a tree root that is not a folder.
                val treeUri = StorageUtils2.findPersistedUri(context, storageRoot)
                val safDocumentFile = treeUri?.let {
                    SafDocumentFile(
                        context,
                        DocumentsContract.buildDocumentUriUsingTree(it, DocumentsContract.getTreeDocumentId(it))
                    )
                }
                jsonResponse(
                    if (safDocumentFile != null && safDocumentFile.isFolder) {
                        // Resolves the parent directory inside the granted tree; a null result is
                        // reported as an invalid parent.
                        val safDocumentFile1 =
                            StorageUtils2.findOrCreateDocumentFile(safDocumentFile, File(path), true, true)
                        if (safDocumentFile1 != null) {
                            val dto = BaseDTO()
                            // The name comparison ignores case, so an existing "Music" blocks
                            // "music". The return leaves handle at once with that DTO.
                            for (child in safDocumentFile1.children) {
                                if (child?.name?.equals(folderName, true) == true) {
                                    dto.code = -1
                                    dto.message = "文件夹已存在"
                                    return jsonResponse(dto)
                                }
                            }
                            // Whether getChildByName yields a document decides between the failure
                            // DTO and the success FileDTO.
                            val childByName = safDocumentFile1.getChildByName(folderName)
                            if (childByName == null) {
                                dto.code = -1
                                dto.message = "创建文件夹失败"
                                dto
                            } else {
                                // absolutePath is rebuilt from the request strings, while name
                                // comes from the document itself.
                                val folderFile = File(path, folderName)
                                val fileDTO = FileDTO()
                                fileDTO.code = 0
                                fileDTO.absolutePath = folderFile.absolutePath
                                fileDTO.name = childByName.name
                                fileDTO
                            }
                        } else {
                            BaseDTO().apply {
                                code = -1
                                message = "无效父目录"
                            }
                        }
                    } else fromCode(Code.NO_SDCARD_PERMISSION)
                )
            } else {
                jsonResponse(
                    run {
                        val parentFile = File(path)
                        val folder = File(parentFile, folderName)
                        // exists() is also true for a regular file of that name, which is reported
                        // the same way as an existing folder.
                        if (folder.exists()) {
                            create(
                                code = -1,
                                message = "文件夹已存在"
                            )
                        } else if (!folder.mkdirs()) {
                            create(
                                code = -1,
                                message = "创建文件夹失败"
                            )
                        } else {
                            FileDTO().apply {
                                code = 0
                                absolutePath = folder.absolutePath
                                name = folder.name
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {

        val ILLEGAL_CHARS = arrayOf(
            "/",
            "\\",
            "?",
            "*",
            ":",
            "|",
            ">",
            "<"
        )
    }
}
