/*
 * Works in three passes over the directory: list the names, delete temporary and unseparated
 * names, then, if more than 30 remain, delete all but the first 15 in FileAgeComparator order. The
 * directory is then listed again and each surviving file is registered under the text before its
 * first underscore. A missing directory is created instead and nothing is loaded, and
 * FastHtmlCache.enabled ends false on both paths.
 */
package sg.cymeza.voicechat

import android.content.Context
import java.io.File

/**
 * Prunes the webhtml directory under filesDir and loads what remains into FastHtmlCache.entries.
 * Any Throwable ends the check silently.
 */
class FastHtmlSpaceCheck(private val context: Context?) : () -> Unit {
    override fun invoke() {
        try {
            if (context == null) {
                return
            }
            var dirPath = context.getFilesDir()?.getAbsolutePath() + "/webhtml"
            if (!File(dirPath).exists()) {
                if (dirPath != null) {
                    val webDir = File(dirPath)
                    if (!webDir.exists()) {
                        webDir.mkdirs()
                    }
                }
                // A newly created directory holds nothing to load, so the cache stays disabled.
                FastHtmlCache.enabled = false
            } else {
                // A LinkedHashSet keeps listing order and ignores repeated names.
                val files = linkedSetOf<String>()
                if (dirPath != null && !StringUtils2.isEmpty(dirPath) && File(dirPath).exists()) {
                    val fileList = File(dirPath).listFiles()
                    if (fileList != null) {
                        for (f in fileList) {
                            files.add(f.getName())
                        }
                    }
                }

                // temporary downloads and names without an "_" separator are removed
                val filesNameDelete: MutableList<String> = ArrayList<String>()
                // Example: "abc_net_tmp" and "index" are deleted, while "abc_1" stays.
                for (s in files) {
                    if (StringUtils2.contains(s, "_net_tmp", false) || !StringUtils2.contains(
                            s, "_", false
                        )
                    ) {
                        filesNameDelete.add(s)
                    }
                }
                for (s: String? in filesNameDelete) {
                    FileUtils5.deleteRecursively(dirPath + "/" + s)
                    Logger2.logger.debug(
                        "Nimbus",
                        "(Nimbus)FastHtml <runFastHtmlSapceCheck> del: " + dirPath + "/" + s
                    )
                }

                val hashSet: Set<String?> = ListUtils.toSet(files)
                val sPhoneDir =
                    ListUtils.toSet<String?>(filesNameDelete)

                // Survivors are the listed names minus the deleted ones; the age pruning runs only
                // when more than 30 survive.
                val s1 = ListUtils.toMutableSet<String?>(hashSet)
                s1.removeAll(asCollection<String?>(sPhoneDir))
                if (s1.size > 30) {
                    val fileLastNames = ListUtils.toList<String?>(s1)
                    val s2: MutableList<File> =
                        ArrayList<File>(fileLastNames.size)
                    for (fileName: String? in fileLastNames) {
                        val f = File(dirPath + "/" + fileName)
                        s2.add(f)
                    }
                    // With 40 survivors, indices 15 to 39 of the sorted list, 25 files, are
                    // deleted; which 15 stay depends on FileAgeComparator's order.
                    val filesLast = ListUtils.sortedWith(
                        s2,
                        FileAgeComparator()
                    )
                    // keep the first 15 files, delete the rest
                    val filesShouldDel = ListUtils.slice(
                        filesLast,
                        IntRange(15, filesLast.size - 1)
                    )
                    for (f in filesShouldDel) {
                        FileUtils5.deleteRecursively(f.getAbsolutePath())
                        Logger2.logger.debug(
                            "Nimbus",
                            "(Nimbus)FastHtml <runFastHtmlSapceCheck> del: " + f.getAbsolutePath()
                        )
                    }
                }


                // The directory is listed afresh so that only files still present after both
                // deletion passes are loaded.
                val filesNameToLoad = linkedSetOf<String>()
                if (dirPath != null && !StringUtils2.isEmpty(dirPath) && File(dirPath).exists()) {
                    val fileList = File(dirPath).listFiles()
                    if (fileList != null) {
                        for (f in fileList) {
                            filesNameToLoad.add(f.getName())
                        }
                    }
                }

                for (s: String? in filesNameToLoad) {
                    val f = File(dirPath, s)
                    val fileName = f.getName()
                    // The first part of the "_" split becomes the key, so "abc_1_x" is stored
                    // under "abc" with its absolute path.
                    val strs = StringUtils2.split(
                        fileName, arrayOf("_"), 0,
                        6
                    )
                    val sUrlId = strs[0]
                    FastHtmlCache.entries.put(
                        sUrlId, HtmlEntry(sUrlId, f.getAbsolutePath())
                    )
                    Logger2.logger.debug(
                        "Nimbus",
                        "(Nimbus)FastHtml <runFastHtmlSapceCheck> memory load [" + sUrlId + "], path: " + f.getAbsolutePath()
                    )
                }

                FastHtmlCache.enabled = false

                return
            }
        } catch (e: Throwable) {
            return
        }
    }
}
