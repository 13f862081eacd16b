/*
 * Writes files and whole directory trees into a ZipOutputStream as uncompressed entries.
 * addFileToZip walks a path recursively and names each entry by its parent path plus the file name
 * with its extension lowercased. It uses createZipEntry to build the STORED entry. Such an entry
 * needs its sizes and CRC-32 before putNextEntry, so each file is read once for the checksum and
 * again for the data. The caller owns the stream and must finish or close it after the last file.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun createZipEntry(file: File, name: String): ZipEntry {
    val entry = ZipEntry(name)
    // A STORED entry holds raw bytes, so its compressed size equals the file length. Both sizes
    // must be set before the entry is opened.
    entry.method = ZipEntry.STORED
    entry.compressedSize = file.length()
    entry.size = file.length()
    entry.time = file.lastModified()
    // 确保使用STORED方法必须要有CRC检验值
    val crc32 = CRC32()
    try {
        FileInputStream(file).use { fileInputStream ->
            var bytesTotal = 0
            val begin = System.nanoTime()
            val crcBuffer = ByteArray(1024 * 1024)
            // Reads in 1 MiB chunks until read returns -1, feeding each chunk into the checksum.
            while (true) {
                bytesTotal = fileInputStream.read(crcBuffer)
                if (bytesTotal <= 0) {
                    break
                }
                crc32.update(crcBuffer, 0, bytesTotal)
            }
            val end = System.nanoTime()
            LogFacade.debug(
                "FileUtils",
                "get file crc32 used: " + (((end - begin) / 1000) / 1000) + " ms, file= " + file.name
            )
        }
    } catch (e: Throwable) {
        throw e
    }
    entry.crc = crc32.value
    return entry
}

fun addFileToZip(parentPath: String?, path: String?, stream: ZipOutputStream) {
    val file = File(path)
    if (!file.exists()) {
        return
    }
    LogFacade.debug("ZipUtils", "addFileToZip ${file.name}")

    if (file.isFile) {  //是文件
        var suc = true
        var i = 1
        // The extension starts at the last dot only if that dot is not the first character. So
        // ".nomedia" stays whole with no extension, and "A.TXT" becomes "A" plus ".txt".
        var fileName =
            if (file.name.lastIndexOf(".") > 0) file.name.substring(0,
                file.name.lastIndexOf(".")) else file.name
        var postfix =
            if (file.name.lastIndexOf(".") > 0) file.name.substring(file.name.lastIndexOf(".")) else ""
        postfix = postfix.lowercase(Locale.ROOT)

        var zipName = "$parentPath/$fileName$postfix"
        // At most 49 attempts. On a duplicate-entry error the name gains a counter, for example
        // "logs/a.txt", then "logs/a(1).txt", then "logs/a(2).txt". Any other exception
        // propagates.
        while (suc && i < 50) {
            try {
                stream.putNextEntry(createZipEntry(file, zipName))
                suc = false
            } catch (e: java.lang.Exception) {
                if (e.message?.contains("duplicate entry") == true) {
                    fileName =
                        if (file.name.lastIndexOf(".") > 0) file.name.substring(
                            0,
                            file.name.lastIndexOf(".")
                        ) else file.name
                    postfix =
                        if (file.name.lastIndexOf(".") > 0) file.name.substring(file.name.lastIndexOf(
                            "."
                        )) else ""
                    postfix = postfix.lowercase(Locale.ROOT)

                    //重复文件，尝试新名字
                    zipName = "$parentPath/$fileName($i)$postfix"
                    LogFacade.debug("ZipUtils", "重复名字，尝试新名字：$zipName")
                    i++
                } else {
                    throw e
                }
            }
        }
        try {
            val `in` = FileInputStream(file)
            try {
                var b: Int
                val buffer = ByteArray(32768)
                // Copies the file into the entry just opened, in 32 KiB chunks. The entry stays
                // open until the next putNextEntry or until the stream is finished.
                while (`in`.read(buffer).also { b = it } != -1) {
                    stream.write(buffer, 0, b)
                }
            } finally {
                `in`.close()
            }
        } catch (e: IOException) {
            throw e
        }
    } else if (file.isDirectory) { //是文件夹
        // Children go under parentPath/dirName. A trailing slash, which appears when the directory
        // name is empty, is dropped.
        var parentPath = "$parentPath" + "/" + "${file.name}"
        if (parentPath.last() == '/') {
            parentPath = parentPath.dropLast(1)
        }
        // listFiles returns null when the directory cannot be listed, and then nothing is added.
        // Children are visited in the order it returns them.
        file.listFiles()?.forEach {
            addFileToZip(parentPath, it.absolutePath, stream)
        }
    }
}
