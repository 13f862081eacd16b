/*
 * Installs, patches and registers one cached web app on disk, then publishes its URLs and
 * resources to the shared WebPreloadManager path config. doWork picks a path from the status.
 * install downloads the basic zip bundle, unzips it into rootDir/<id>_temp, keeps the zip there as
 * app_bundle and renames the staging folder to rootDir/<id>. patch downloads a binary diff,
 * rebuilds the full bundle from that app_bundle and swaps in a new unzipped folder the same way.
 * Both finish by writing metadata.json and calling load, which fills basePath, webPathMap,
 * baseResources and appResources. Downloads run through FileDownloadManager, so every step after a
 * download runs inside the download listener rather than in the caller.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.net.URL
import java.util.ArrayList
import java.util.zip.ZipInputStream
import sg.cymeza.voicechat.webcache.core.bspatch.PatchUtil
import sg.cymeza.voicechat.webcache.core.webapp.models.AppResInfo
import sg.cymeza.voicechat.webcache.core.webapp.models.AppResList
import sg.cymeza.voicechat.webcache.core.webapp.models.AppStatus
import sg.cymeza.voicechat.webcache.download.DownloadTask
import sg.cymeza.voicechat.webcache.download.FileDownloadManager
import sg.cymeza.voicechat.webcache.download.model.DownloadState

/**
 * A task holding one web app's description and the status that decides what doWork does with it;
 * each instance is also the lock that writeMetadata holds.
 */
class WebAppInstaller(
    priority: Int,
    val config: AppCacheConfig,
    val webApp: AppResInfo.WebAppInfo,
    val status: AppStatus
) : DependentTask(WebAppInstaller::class.java.simpleName) {

    /**
     * Serializer for metadata.json in writeMetadata and for each resource's header map in load.
     */
    val gson: Gson = GsonBuilderHelper().create()

    /**
     * Result of downloadBundle: onSuccess gets the finished task only after its file exists and
     * its MD5 matches; onFailure gets the downloader's own error code and message, 1 for a missing
     * file or 2 for an MD5 mismatch.
     */
    interface InstallCallback {
        fun onSuccess(downloadTask: DownloadTask)

        fun onFailure(code: Int, message: String?)
    }

    companion object {
        /**
         * Serializes webApp to JSON and writes it to path while holding the installer's monitor,
         * so two writes through the same installer don't interleave. Returns the JSON string, or
         * null when an exception escapes; callers skip load on null.
         */
        fun writeMetadata(installer: WebAppInstaller, path: String?) = synchronized(installer) {
            try {
                val metadata = installer.gson.toJson(installer.webApp)
                var bw: BufferedWriter? = null
                try {
                    bw = BufferedWriter(FileWriter(path))
                    bw.write(metadata)
                    bw.flush()
                    bw.close()
                } catch (e: IOException) {
                    WebCacheLog.logError(e.toString())
                    try {
                        // Closes the writer if the failure came after it was opened; a failure of
                        // this second close is only logged.
                        bw?.close()
                    } catch (e: Exception) {
                        WebCacheLog.logError(e.toString())
                    }
                }
                metadata
            } catch (e: Exception) {
                null
            }
        }


        /**
         * Extracts zipPath into unzipPath and returns the outcome as a Boolean. An existing target
         * must be removable by File.delete, which removes a file or an empty directory, or the
         * method returns false before reading the zip. Any exception, including the
         * SecurityException below, is caught, logged and turned into false.
         */
        fun unzipBundle(installer: WebAppInstaller, zipPath: String, unzipPath: String): Boolean {
            val logTag = "ZipUtils"
            val webApp = installer.webApp
            val unzipFile = File(unzipPath)
            if (unzipFile.exists() && !unzipFile.delete()) return false
            var zis: ZipInputStream? = null
            try {
                val buffer = ByteArray(4096)
                var len: Int
                // Canonical form of the target directory, created if missing; every entry's
                // canonical path must start with this prefix.
                val fSPath = unzipFile.apply { if (!exists()) mkdirs() }.canonicalPath
                zis = ZipInputStream(FileInputStream(zipPath))
                while (true) {
                    val ze = zis.nextEntry ?: break
                    // Entries with parent-directory references are skipped
                    if (!ze.name.contains("../") && !ze.name.contains("..")) {
                        // The joined path is resolved again through canonicalPath, so the prefix
                        // check compares the real location after dot segments and links are
                        // resolved.
                        val entryFile = File(fSPath + File.separator + ze.name)
                        if (!entryFile.canonicalPath.startsWith(fSPath)) {
                            zis.closeEntry()
                            zis.close()
                            // Thrown inside the try, so it lands in the catch below and the method
                            // returns false; files already extracted stay where they were written.
                            throw SecurityException("webcache zip utils err")
                        }
                        if (ze.isDirectory) {
                            entryFile.mkdirs()
                            continue
                        }
                        // Creates missing parent folders for entries whose directory entry came
                        // later in the zip or not at all.
                        File(entryFile.parent).mkdirs()
                        val fos = FileOutputStream(entryFile)
                        try {
                        // Copies the current entry in 4096-byte chunks; read returns -1 at the end
                        // of this entry, not of the whole zip.
                        while (true) {
                            len = zis.read(buffer)
                            if (len != -1) {
                                fos.write(buffer, 0, len)
                            } else {
                                break
                            }
                        }
                        } finally {
                            fos.close()
                        }
                    }
                }
                zis.closeEntry()
                zis.close()
            } catch (e: Exception) {
                // The stream may already be closed by the security branch; runCatching absorbs a
                // failure of this second close.
                runCatching { zis?.close() }
                LogFacade.error(logTag, e.toString())
                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【UNZIP】Unzip fail!!!")
                return false
            }
            if (!unzipFile.exists()) {
                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【UNZIP】UnZip file miss!!!")
                return false
            }
            return true
        }
    }

    /**
     * Starts an asynchronous download of url as fileName inside downloadPath and reports through
     * callback from the listener. On DONE it checks that the file at fileExistPath exists, then
     * compares its MD5 with md5; only a match reaches onSuccess. Any other state goes to onFailure
     * with the task's errCode and errMsg.
     */
    fun downloadBundle(
        url: String?,
        fileName: String,
        md5: String?,
        downloadPath: String,
        callback: InstallCallback,
    ) {
        // If building or starting the task throws, the exception is dropped here and callback is
        // never invoked.
        try {
            FileDownloadManager.getInstance().start(
                DownloadTask.Builder().apply {
                    taskData = DownloadTask.TaskData().apply {
                        this.url = url
                        this.filename = fileName
                        this.downloadPath = downloadPath
                    }

                    listener = DownloadStateListener { task, state ->
                        try {
                            if (state != DownloadState.DONE) {
                                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【DOWNLOAD】Network error")
                                callback.onFailure(
                                    task.taskData.errCode,
                                    task.taskData.errMsg
                                )
                            } else {
                                // The finished file is looked up at fileExistPath, not at
                                // downloadPath plus fileName.
                                val bundleFile = File(task.taskData.fileExistPath)
                                if (!bundleFile.exists()) {
                                    WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【DOWNLOAD】Bundle file had miss")
                                    callback.onFailure(1, "Bundle file had miss")
                                } else {
                                    val bundleMd5 =
                                        ResourceUtils.md5OfFile(bundleFile.absolutePath)
                                    if (!bundleMd5.equals(md5)) {
                                        WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【DOWNLOAD】Check md5 but not match")
                                        callback.onFailure(2, "Check md5 but not match")
                                    } else {
                                        callback.onSuccess(task)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions from the checks or from either callback method are logged
                            // here and not rethrown into the downloader.
                            WebCacheLog.logError("web_app: " + webApp.get_id() + " >> " + e.toString())
                        }
                    }
                }.build()
            )
        } catch (ignored: Exception) {
        }
    }


    /**
     * Registers the installed app with the shared path config: its URL paths, its basic-library
     * claim and its cached resources. Only status 1 is loaded; any other value returns after
     * logging. It reads resources.json from rootDir/<id>, so it must run after the bundle folder
     * is in place, which is why install and patch call it last.
     */
    fun load() {
        if (webApp.status != 1) {
            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【LOAD】Status=0, unneed to load")
            return
        }
        WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【LOAD】Status=1, start load web app")
        WebAppStat.WebAppStatReporter.reportLoad(config, webApp)
        val appId = webApp.get_id()
        // When set and a preload controller exists, each http URL of the app is preloaded as it is
        // registered.
        val fastHtml: Boolean = webApp.fast_html
        for (url: String in webApp.url) {
            val pathConfig = WebPreloadManager.instance.webPathConfig
            // A "*" entry claims basePath when it is empty or already its own and clears it when
            // another app holds it, so two apps that both list "*" undo each other.
            if ("*" == url) {
                // The shared "*" url toggles which app owns the basic library
                if (pathConfig.basePath == null || pathConfig.basePath == appId) {
                    pathConfig.basePath = appId
                } else {
                    pathConfig.basePath = null
                }
                WebCacheLog.logDebug("web_app: Add BasicLib url: $url; appid: $appId")
                continue
            }
            try {
                if (WebPathConfig.isHttpUrl(url)) {
                    pathConfig.webPathMap.put(URL(url).path, appId)
                    val preloadController = WebPreloadManager.instance.webAppPreloadController
                    if (preloadController != null && fastHtml) {
                        preloadController.preload(url)
                    }
                    WebCacheLog.logDebug("web_app: Add WebApp url: $url; appid: $appId")
                }
            } catch (e: Exception) {
                // A malformed URL throws inside the try, so only that entry is skipped and the
                // loop goes on with the next one.
                WebCacheLog.logError(e.toString())
            }
        }
        val appResources = WebPreloadManager.instance.webPathConfig.appResources
        // Resets this app's earlier resource group to an empty list so a reload doesn't append
        // duplicates; an app with no group yet gets one only when a resource is added below.
        if (appResources.containsKey(appId)) {
            appResources.put(appId, ArrayList())
        }
        // resources.json sits in the unzipped folder at rootDir/<id>/resources.json; if it is
        // absent the app is registered with URLs only.
        val resultFolder = WebPathConfig.rootDir + File.separator + webApp.get_id() + File.separator + "resources.json"
        val resFile = File(resultFolder)
        if (resFile.exists()) {
            val resList = AppResList.createFromJson(FileUtils5.readTextFile(resultFolder))
            if (resList != null && resList.resources != null && resList.resources!!.size > 0) {
                for (res: AppResList.CacheResInfo in resList.resources) {
                    res.strHeader = gson.toJson(res.header)
                    // res.path is appended with no separator, so it has to start with one:
                    // rootDir/abc plus /js/a.js gives rootDir/abc/js/a.js. Resources whose file is
                    // missing are skipped.
                    res.localPath = WebPathConfig.rootDir + File.separator + webApp.get_id() + res.path
                    val localFile = File(res.localPath)
                    if (localFile.exists()) {
                        val pathConfig = WebPreloadManager.instance.webPathConfig
                        // Resource registration holds the config's lock because basePath,
                        // baseResources and appResources are shared by every installer.
                        synchronized(pathConfig) {
                            var urls = res.url
                            // fitUrl replaces url whenever this app does not own basePath; the
                            // owner of basePath keeps the plain url list.
                            if (res.fitUrl != null) {
                                val basePath = pathConfig.basePath
                                if (basePath == null || basePath != appId) {
                                    urls = res.fitUrl
                                }
                            }
                            for (index in 0 until urls.size) {
                                val resUrl = urls[index]
                                val resource = CachedResource(0)
                                resource.url = resUrl
                                resource.mime = res.mime
                                resource.md5 = res.md5
                                resource.header = res.strHeader
                                resource.localPath = res.localPath
                                val basePath = pathConfig.basePath
                                // Resources of the basePath owner go into baseResources keyed by
                                // URL, so a later resource with the same URL replaces an earlier
                                // one; resources of other apps are appended to that app's list in
                                // appResources.
                                if (basePath != null && basePath == appId) {
                                    pathConfig.baseResources.put(resUrl, resource)
                                } else {
                                    var group = pathConfig.appResources[appId]
                                    if (group == null) {
                                        group = ArrayList()
                                    }
                                    group.add(resource)
                                    pathConfig.appResources.put(appId, group)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Upgrades an installed app by applying a downloaded binary diff to its stored app_bundle. The
     * diff is downloaded to tmpDir/<id> as patch_bundle, and the rebuilt full_bundle must match
     * full_md5 before it is unzipped into rootDir/<id>_temp. The old app_bundle is copied into the
     * new folder, the old folder is deleted, the staging folder is renamed into its place, then
     * metadata is written and load runs. Each early failure calls deleteTempFiles and returns.
     */
    fun patch() {
        val patchUrl = webApp.patch_url
        val patchMd5 = webApp.patch_md5
        val destTempPath = WebPathConfig.tmpDir + File.separator + webApp.id
        // Clears this app's download folder first so leftovers from an earlier attempt are not
        // present when the new download starts.
        FileUtils5.deleteRecursively("${WebPathConfig.tmpDir}${File.separator}${webApp.id}")
        WebAppStat.WebAppStatReporter.reportPatchStart(config, webApp)
        downloadBundle(
            patchUrl,
            "patch_bundle",
            patchMd5,
            destTempPath,
            object : InstallCallback {
                override fun onSuccess(downloadTask: DownloadTask) {
                    try {
                        WebAppStat.WebAppStatReporter.reportPatch(config, webApp)
                        val tmpDir = downloadTask.taskData.downloadPath
                        val patchPath = File(downloadTask.taskData.fileExistPath).absolutePath
                        WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Patch path >> $patchPath")
                        val oldBundlePath = WebPathConfig.rootDir + File.separator + webApp.get_id() + File.separator + "app_bundle"
                        WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Old bundle path >> $oldBundlePath")
                        val newFullBundlePath = tmpDir + File.separator + "full_bundle"
                        WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Full bundle path >> $newFullBundlePath")
                        val oldBundleFile = File(oldBundlePath)
                        val patchPathFile = File(patchPath)
                        // Both the installed base bundle and the downloaded diff must exist;
                        // without the base there is nothing to apply the diff to.
                        if (!(oldBundleFile.exists() && patchPathFile.exists())) {
                            WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【PATCH】Basic-Package or Patch-Package is miss, exit!!!")
                            deleteTempFiles()
                            return
                        }
                        // A return value of 0 is treated as success; any other value goes to the
                        // else branch, which removes the temp files.
                        if (PatchUtil.patchBundle(
                                oldBundlePath,
                                patchPath,
                                newFullBundlePath
                            ) == 0
                        ) {
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Patch success, New full bundle path: $newFullBundlePath")
                            val newFullBundleFile = File(newFullBundlePath)
                            if (!newFullBundleFile.exists()) {
                                deleteTempFiles()
                                return
                            }
                            val fullBundleMd5 = ResourceUtils.md5OfFile(newFullBundleFile.getAbsolutePath())
                            // The rebuilt bundle is compared with full_md5; patch_md5 was already
                            // checked against the diff file by downloadBundle.
                            if (!fullBundleMd5.equals(webApp.full_md5)) {
                                deleteTempFiles()
                                return
                            }
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Full Bundle Path >> $newFullBundleFile")
                            val realWebAppPath = WebPathConfig.rootDir + File.separator + webApp.id
                            val unzipPath = realWebAppPath + "_temp"
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】unzipPath >> $unzipPath")
                            if (!unzipBundle(
                                    this@WebAppInstaller,
                                    newFullBundleFile.absolutePath,
                                    unzipPath
                                )
                            ) {
                                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【PATCH】Unzip fail then delete tmp")
                                deleteTempFiles()
                                return
                            } else {
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Unzip success >> " + newFullBundleFile.absolutePath + " -> " + unzipPath)
                            }
                            // The base app_bundle, not the rebuilt full_bundle, is copied into the
                            // new folder, so the next patch is applied against this same base
                            // again.
                            val oldBundlePath =
                                WebPathConfig.rootDir + File.separator + webApp.id + File.separator + "app_bundle"
                            val newBundlePath = unzipPath + File.separator + "app_bundle"
                            val copyBundleResult = FileUtils5.copyFile(oldBundlePath, newBundlePath)
                            if (!copyBundleResult) {
                                deleteTempFiles()
                                return
                            } else
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Copy basic success >> $oldBundlePath -> $newBundlePath")
                            // Delete temp
                            FileUtils5.deleteRecursively(tmpDir)
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Delete tmp dir >> $tmpDir")
                            val rmOldWebApp = WebPathConfig.rootDir + File.separator + webApp.id
                            // The live folder is removed before the rename because renameTo onto
                            // an existing non-empty directory fails; from here until the rename
                            // succeeds the app has no installed folder.
                            FileUtils5.deleteRecursively(rmOldWebApp)
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Del old web app >> $rmOldWebApp")
                            val rename = File(unzipPath).renameTo(
                                File(realWebAppPath)
                            )
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】TmpWebApp Rename >> $unzipPath -> $realWebAppPath")
                            // Only a successful rename leads to metadata.json and load; a failed
                            // one removes the temp folders and reports Rename fail.
                            if (rename)
                            {
                                val metadataPath = realWebAppPath + File.separator + "metadata.json"
                                val metadata = writeMetadata(
                                    this@WebAppInstaller,
                                    metadataPath
                                )
                                if (metadata != null) {
                                    WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【PATCH】Add metadata >> $metadata")
                                    load()
                                } else
                                {
                                    WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【PATCH】Write metadata to dir fail");
                                }
                            } else {
                                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【PATCH】Rename fail then delete tmp")
                                deleteTempFiles()
                                WebAppStat.WebAppStatReporter.reportPatchComplete(
                                    config,
                                    webApp,
                                    "Rename fail"
                                )
                            }
                        }
                        else
                        {
                            WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【PATCH】Patch fail, del tmp then exist!!")
                            deleteTempFiles()
                        }
                    } catch (e: Exception) {
                        WebCacheLog.logError("web_app: " + webApp.get_id() + " >> " + e.toString())
                        // Any exception in the chain is reported as patch-complete with the
                        // exception text.
                        WebAppStat.WebAppStatReporter.reportPatchComplete(
                            config,
                            webApp,
                            e.toString()
                        )
                    }
                }

                // Download failures, including a missing file (code 1) and an MD5 mismatch (code
                // 2), are reported with their code and message.
                override fun onFailure(code: Int, message: String?) {
                    WebAppStat.WebAppStatReporter.reportPatchDownload(
                        config,
                        webApp,
                        code,
                        message
                    )
                }
            })
    }

    /**
     * Removes both staging locations for this app: the unzip folder rootDir/<id>_temp and the
     * download folder tmpDir/<id>. The installed rootDir/<id> is left alone.
     */
    fun deleteTempFiles() {
        val destAppTempTmpPath = WebPathConfig.rootDir + File.separator + webApp.id + "_temp"
        FileUtils5.deleteRecursively(destAppTempTmpPath)
        val destAppTempPath = WebPathConfig.tmpDir + File.separator + webApp.id
        FileUtils5.deleteRecursively(destAppTempPath)
    }

    /**
     * Performs a fresh install: removes the installed folder and both temp folders, checks the
     * cache size limit, then downloads the basic bundle and continues in the callback. The
     * callback unzips into rootDir/<id>_temp, keeps the downloaded zip inside it as app_bundle,
     * deletes the download folder and renames the staging folder to rootDir/<id>. It then either
     * patches or writes metadata and loads.
     */
    fun install() {
        val destPath = WebPathConfig.rootDir + File.separator + webApp.id
        FileUtils5.deleteRecursively(destPath)
        deleteTempFiles()
        // True when the current size of rootDir is within maxCacheSize; any exception while
        // measuring makes it false, which is reported as a full disk.
        val roomGetEnough = try {
            val maxSize = WebPreloadManager.instance.maxCacheSize
            val rootFile = File(WebPathConfig.rootDir)
            val usedSize: Double = if (!rootFile.exists()) {
                0.0
            } else {
                var size = 0L
                try {
                    // A directory is measured with getFolderSize and a plain file with
                    // stream.available(); a failure in either keeps size at 0.
                    if (rootFile.isDirectory) {
                        size = FileUtils5.getFolderSize(rootFile)
                    } else if (rootFile.exists()) {
                        val stream = FileInputStream(rootFile)
                        val available = stream.available().toLong()
                        stream.close()
                        size = available
                    }
                } catch (e: Exception) {
                }
                size.toDouble()
            }
            // Worked case: usedSize 30,000,000 and maxSize 50,000,000 give -20,000,000, which
            // passes; usedSize 60,000,000 gives 10,000,000 and leads to the full-disk report.
            usedSize.toInt() - maxSize <= 0
        } catch (e: Exception) {
            false
        }
        if (roomGetEnough) {
            val basicBundleUrl: String? = webApp.basic_url
            val basicBundleMd5: String? = webApp.basic_md5
            val destTempPath = WebPathConfig.tmpDir + File.separator + webApp.id
            // Without both a URL and an MD5 nothing is downloaded or reported; the removals above
            // have already run.
            if (TextUtils.isEmpty(basicBundleUrl) || TextUtils.isEmpty(basicBundleMd5)) {
                return
            }
            WebAppStat.WebAppStatReporter.reportBasicStart(config, webApp)
            downloadBundle(
                basicBundleUrl,
                "app_bundle",
                basicBundleMd5,
                destTempPath,
                object : InstallCallback {
                    override fun onSuccess(downloadTask: DownloadTask) {
                        try {
                            WebAppStat.WebAppStatReporter.reportBasic(config, webApp)
                            val datePath = downloadTask.taskData.downloadPath
                            val bundlePath = File(downloadTask.taskData.fileExistPath).absolutePath
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Origin download bundle, bundlePath >> $bundlePath")
                            val realWebAppPath = WebPathConfig.rootDir + File.separator + webApp.id
                            val unzipPath = realWebAppPath + "_temp"
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Create bundle unzip tmp dir, unzipPath >> $unzipPath")
                            if (!unzipBundle(
                                    this@WebAppInstaller,
                                    bundlePath,
                                    unzipPath
                                )
                            ) {
                                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【INSTALL】Unzip fail then delete tmp")
                                deleteTempFiles()
                                return
                            } else
                            {
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Unzip success >> " + bundlePath + " -> " + unzipPath)
                            }
                            // The downloaded zip itself is kept as app_bundle in the new folder;
                            // patch later reads rootDir/<id>/app_bundle as the base for its diff.
                            val newBundlePath = unzipPath + File.separator + "app_bundle"
                            val copyBundleResult =
                                FileUtils5.copyFile(bundlePath, newBundlePath)
                            if (!copyBundleResult) {
                                deleteTempFiles()
                                return
                            } else
                            {
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Copy app_bundle >> " + bundlePath + " -> " + newBundlePath)
                            }
                            FileUtils5.deleteRecursively(datePath)
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Delete tmp dir >> " + datePath)
                            // rootDir/<id> was deleted at the start of install, so the rename
                            // target is normally free.
                            val renameResult = File(unzipPath).renameTo(
                                File(realWebAppPath)
                            )
                            WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Will rename tmp dir >> $unzipPath -> $realWebAppPath")
                            if (!renameResult) {
                                WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【INSTALL】Rename fail then delete tmp")
                                deleteTempFiles()
                                return
                            } else WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Rename success >> " + unzipPath + " -> " + realWebAppPath)
                            // A patch is needed only when a patch version is set and the basic and
                            // full MD5s differ; for example patch_version 3 with differing hashes
                            // calls patch, which writes metadata and loads on its own.
                            if (webApp.patch_version != 0 && !webApp.basic_md5.equals(webApp.full_md5)) {
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Basic bundle need to patch")
                                patch()
                            } else {
                                WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Basic bundle is equal to full bundle, load")
                                val metadataPath = realWebAppPath + File.separator + "metadata.json"
                                val metadata = writeMetadata(
                                    this@WebAppInstaller,
                                    metadataPath
                                )
                                if (metadata != null) {
                                    WebCacheLog.logInfo("web_app: " + webApp.get_id() + " >>【INSTALL】Add metadata success >> $metadata")
                                    load()
                                } else {
                                    WebCacheLog.logError("web_app: " + webApp.get_id() + " >>【INSTALL】Write metadata to dir fail");
                                }
                            }
                        } catch (e: Exception) {
                            WebCacheLog.logError("web_app: " + webApp.get_id() + " >> " + e.toString())
                            // Exceptions after a successful download are reported as
                            // basic-complete with the exception text.
                            WebAppStat.WebAppStatReporter.reportBasicComplete(
                                config,
                                webApp,
                                e.toString()
                            )
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        WebAppStat.WebAppStatReporter.reportBasicDownload(
                            config,
                            webApp,
                            code,
                            message
                        )
                    }
                })
        } else WebAppStat.WebAppStatReporter.reportBasicFullDisk(config, webApp)
    }

    /**
     * Entry point of the task: AVAILABLE only registers what is already on disk, PATCH upgrades
     * it, and NEWEST and REINSTALL wipe and reinstall; other statuses do nothing. This catch
     * covers only the steps before the download starts, since later steps run in the download
     * listener.
     */
    override fun doWork() {
        if (null == webApp) {
            return
        }
        try {
            if (null == config) {
                return
            }
            when(status)
            {
                AppStatus.AVAILABLE -> load()
                AppStatus.PATCH -> patch()
                AppStatus.NEWEST, AppStatus.REINSTALL -> install()
                else -> Unit
            }
        } catch (e: Exception) {
            WebCacheLog.logError("web_app: " + webApp.get_id() + " >> " + e.toString())
        }
    }
}
