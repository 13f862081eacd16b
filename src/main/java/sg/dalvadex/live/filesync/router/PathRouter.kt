/*
 * Lists one directory for an HTTP request. It first finds the storage root that holds the
 * requested path and maps a few special paths to real folders. Any other path is refused if it
 * resolves outside that root. The reply is a FileDTO for the folder whose children are its
 * subfolders followed by its files, each group sorted by the requested key. Paths in the reply are
 * relative to the root, and rootPath carries the root itself. The class is open, and
 * DocumentRouter extends it.
 */
package sg.dalvadex.live.filesync.router

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.text.DateFormat
import java.util.Date
import sg.cymeza.voicechat.FileComparator
import sg.cymeza.voicechat.FunctionComparator3
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ResponseFactory
import sg.cymeza.voicechat.StorageUtils2
import sg.cymeza.voicechat.create
import sg.dalvadex.live.filesync.model.FileDTO

open class PathRouter(val context: Context) : ResponseFactory() {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val path = session.parms["path"] as String?
            ?: return jsonResponse(create(-1, "路径不存在"))

        val sortBy = SortArgs.parseSortBy(session.parms["sortBy"] as String?)
        val sortOrder = SortArgs.parseSortOrder(session.parms["sortOrder"] as String?)

        // Only "true" (in any letter case) shows dot-files; an absent or other value hides them.
        val showHiddenFiles = ( (session.parms["showHiddenFiles"] as String?)?.toBoolean() ?: false )

        val targetPath = File(path)
        val root = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // Up to Android R, the root is the first volume whose absolute path appears inside the
            // target path, with the external storage directory as the fallback.
            StorageUtils2.getStorageVolumes().find { targetPath.absolutePath.contains(it.absolutePath) } ?: Environment.getExternalStorageDirectory()
        } else {
            LogFacade.debug("FileUtils", "getRootPath Android 12.")
            ((context.getSystemService(Context.STORAGE_SERVICE)) as StorageManager)
                .storageVolumes.let { volumes ->
                    var rootDir: File? = null
                    // The primary volume is kept as a fallback, but a volume whose directory
                    // appears in the target path wins and ends the loop.
                    for (v in volumes) {
                        if (v.isPrimary) rootDir = v.directory
                        val d = v.directory
                        if (d != null) {
                            if (targetPath.absolutePath.contains(d.absolutePath)) {
                                rootDir = d
                                break
                            }
                        }

                    }
                    rootDir
                }
        }.let {
            // Paths under /data/data use that directory as the root, whatever volume was found.
            if (path.startsWith("/data/data")) File("/data/data") else it!!
        }

        LogFacade.debug("PathRouter", "root=${root.absolutePath}")

        // "/" maps to the root itself and "/download" to the Downloads folder under the root; any
        // other path must pass isWithin or the request gets an error.
        val folder = when(path) {
            "/" -> root
            "/Acmesync" -> StorageUtils2.downloadDir
            "/download" -> File(root, Environment.DIRECTORY_DOWNLOADS)
            else -> File(path).takeIf { isWithin(root, it) } ?: return jsonResponse(create(-1, "路径不存在"))
        }

        if (!folder.exists()) {
            return jsonResponse(create(-1, "路径不存在"))
        }

        val fileDTO = FileDTO().apply {
            setName(folder.name)
            // With root /storage/emulated/0, the folder /storage/emulated/0/Music gets the path
            // "/Music".
            setPath(folder.absolutePath.replace(root.absolutePath,""))
            absolutePath = folder.absolutePath
            isFolder = folder.isDirectory
            rootPath = root.absolutePath
        }

        val files = ArrayList<File>()
        val folders = ArrayList<File>()
        // listFiles returns null for an unreadable folder or one that is not a directory, which
        // leaves no children; entries that are neither a file nor a directory are dropped.
        for (f in folder.listFiles() ?: emptyArray() ) {
            if (!showHiddenFiles && f.name.startsWith(".")) {
                continue
            }
            if (f.isFile) {
                files.add(f)
            }
            else if (f.isDirectory) {
                folders.add(f)
            }
        }
        // Folders and files are sorted separately so that all folders come before all files in
        // allFiles.
        folders.sortWith(FunctionComparator3(FileComparator(sortBy,sortOrder)))
        files.sortWith(FunctionComparator3(FileComparator(sortBy,sortOrder)))

        val allFiles = ArrayList<File>(folders)
        allFiles.addAll(files)

        for (file in allFiles) {

            val dto = FileDTO().apply {
                setName(file.name)
                setPath(file.absolutePath.replace(root.absolutePath,""))
                absolutePath = file.absolutePath
                isFolder = file.isDirectory
                rootPath = root.absolutePath
                // lastModified is already in milliseconds, so no scaling is needed here.
                updateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(file.lastModified()))
            }
            if (file.isFile) {
                dto.size = file.length()
            }
            // A subfolder's fileCount counts all entries directly inside it, hidden ones included;
            // an unreadable subfolder counts as 0.
            if (file.isDirectory) {
                val list = file.list()
                var size = 0
                if (list != null) {
                    size = list.size
                }
                dto.fileCount = size
            }

            fileDTO.children.add(dto)
        }

        // This counts only the children listed after the hidden-file filter.
        fileDTO.setFileCount(allFiles.size)

        return jsonResponse(fileDTO)
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator check
     * stops /storage/emulated/01 from matching base /storage/emulated/0. Any failure to resolve a
     * path returns false.
     */
    private fun isWithin(base: File, target: File): Boolean {
        return try {
            val basePath = base.canonicalPath.trimEnd(File.separatorChar)
            val targetPath = target.canonicalPath
            targetPath == basePath || targetPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    enum class SortBy(val idx:Int) {
        FILE_NAME(0),
        LAST_MODIFIED(1),
        SIZE(2)
    }
    enum class SortOrder(val seq:Int) {
        ASC(0),
        DESC(1)
    }

}
