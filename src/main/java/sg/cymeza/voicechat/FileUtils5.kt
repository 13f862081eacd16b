/*
 * Provides stateless file helpers on a singleton object: reading a text file line by line, summing
 * file sizes under a folder, deleting a folder tree through a work list, creating an empty file
 * after removing any old one, and copying a file through a fixed buffer. describeObject and
 * identityHexCode build debug labels from an object's identity hash. Most helpers report failure
 * through a false or partial result rather than throwing; getFolderSize is the one declared to
 * throw IOException.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.LinkedList

object FileUtils5 : Marker22 {
    /**
     * Describes the given callback for debugging
     */
    @JvmStatic
    fun describeObject(callback: CoroutineCallback<*>): String {
        // If the callback's own toString throws, the label falls back to the class name, so a
        // label is still produced.
        return runCatching {
            callback.toString() + "@" + identityHexCode(callback)
        }.getOrElse {
            callback::class.java.name + "@" + identityHexCode(callback)
        }
    }

    fun readTextFile(filePath: String): String {
        val stringBuffer = StringBuffer()
        var inputStream: InputStream? = null
        var br: BufferedReader? = null
        try {
            inputStream = FileInputStream(
                filePath
            )
            br = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (br.readLine().also { line = it } != null) {
                stringBuffer.append(line).append("\n")
            }
        } catch (e: Exception) {
            // On any failure, such as a missing file, the error is logged and the text read so far
            // is returned, possibly empty.
            WebCacheLog.logError(e.toString())
        } finally {
            try {
                if (br != null) {
                    br.close()
                }
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: IOException) {
                WebCacheLog.logError(e.toString())
            }
        }
        return stringBuffer.toString()
    }

    /**
     * Uses the identity hash rather than hashCode, so overrides of hashCode do not change the
     * label.
     */
    @JvmStatic
    fun identityHexCode(any: Any): String = Integer.toHexString(System.identityHashCode(any))

    /**
     * Sums the sizes of all files under the given folder, recursively.
     */
    @Throws(IOException::class)
    fun getFolderSize(file: File): Long {
        // listFiles returns null when the path is not a directory or cannot be listed, so such
        // input yields 0.
        val fileList = file.listFiles() ?: return 0
        var size: Long = 0
        for (tmpFile in fileList) {
            size = if (tmpFile.isDirectory) {
                size + getFolderSize(tmpFile)
            } else {
                size + if (tmpFile.exists()) {
                    val fis = FileInputStream(tmpFile)
                    // Each regular file contributes the byte count that available() reports on a
                    // freshly opened stream.
                    val available = fis.available().toLong()
                    fis.close()
                    available
                } else {
                    0
                }
            }
        }
        return size
    }

    /**
     * 删除文件夹及其中的所有文件，遇到删除失败时停止
     *
     * @param dirPath 要删除的文件夹
     */
    fun deleteRecursively(dirPath: String) {
        if (TextUtils.isEmpty(dirPath)) {
            return
        }
        val file = File(dirPath)
        if (file.exists()) {
            // The list works as a stack. A non-empty directory is pushed back and its children are
            // pushed on top, so the children are handled first. For dir/a.txt: pop dir, push dir
            // then a.txt, delete a.txt, pop dir again, now empty, delete it.
            val dirList =
                LinkedList<File>()
            dirList.addFirst(file)
            while (!dirList.isEmpty()) {
                val pending = dirList.remove()
                if (pending.isFile) {
                    if (!pending.delete()) {
                        // The first failed delete stops the whole walk and leaves the remaining
                        // entries in place.
                        return
                    }
                } else if (pending.isDirectory) {
                    val files = pending.listFiles()
                    // A null listing is treated as empty, so deleting the directory itself is
                    // attempted.
                    if (files == null || files.isEmpty()) {
                        if (!pending.delete()) {
                            return
                        }
                    } else {
                        dirList.addFirst(pending)
                        for (f in files) {
                            dirList.addFirst(f)
                        }
                    }
                }
            }
        }
    }

    fun createFile(destFileName: String): Boolean {
        if (android.text.TextUtils.isEmpty(destFileName)) {
            return false
        }
        val file = File(destFileName)
        // An existing file is removed first so that createNewFile below makes a fresh empty file.
        if (file.exists()) {
            file.delete()
        }
        if (StringUtils.endsWith(
                destFileName,
                File.separator,
                false
            )
        ) {
            return false
        }
        // Missing parent directories are created; if that fails, no file is made and false is
        // returned.
        if (!file.parentFile.exists()
            && !file.parentFile.mkdirs()
        ) {
            return false
        }
        try {
            // createNewFile returns false if something already exists at the path again; an
            // IOException also ends in false.
            return file.createNewFile()
        } catch (e: IOException) {
        }
        return false
    }

    /**
     * 复制文件到指定位置，源文件不存在时也返回 true
     *
     * @param oldPath 复制文件的路径
     * @param newPath 复制到的路径
     * @return 返回复制是否成功
     */
    fun copyFile(
        oldPath: String,
        newPath: String
    ): Boolean {
        try {
            // A missing source counts as success, and nothing is written to newPath.
            if (!File(oldPath).exists()) {
                return true
            }
            val inStream: InputStream = FileInputStream(oldPath)
            inStream.use {
                // Opening the output creates or truncates newPath; any exception here or while
                // copying is caught and gives false.
                val fos = FileOutputStream(newPath)
                fos.use {
                    var bytereaded = 0
                    val buffer = ByteArray(4096)
                    // The copy runs in 4096-byte chunks until read returns -1, and only the bytes
                    // actually read into each chunk are written.
                    while (inStream.read(buffer).also { bytereaded = it } != -1) {
                        fos.write(buffer, 0, bytereaded)
                    }
                    inStream.close()
                    fos.close()
                }
            }
            return true
        } catch (e: Exception) {
        }
        return false
    }
}
