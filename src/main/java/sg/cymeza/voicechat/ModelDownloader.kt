/*
 * Starts a model download into the directory given by modelDirProvider, or reports success at once
 * when findBvtModel already finds a model there. Concurrent calls for the same URL are merged
 * through the downloader's activeTasks map: the first caller runs the task, and later callers are
 * either notified by the running task or queued on its pending list. The caller's listener is
 * wrapped, so a successful download also stores the URL in SettingsStore.
 */
package sg.cymeza.voicechat

import java.io.File

/**
 * BVT model download manager.
 */
object ModelDownloader {

    @JvmField
    val modelDirProvider: LazyValue<String> = ModelDirInitializer()

    @JvmStatic
    fun startDownload(url: String, listener: FileDownloader.DownloadListener2) {
        AppLogger.info("BvtModelMgr", "startDownload $url")
        val downloader = FileDownloader(File(modelDirProvider.value))
        // The first flag is true when the URL ends in ".zip", in any letter case; for example
        // "x/model.ZIP" gives true.
        val tracker = DownloadRequest2(url.endsWith(".zip", ignoreCase = true), false)
        // Forwards each callback to the caller's listener; only onSuccess does more, by recording
        // the URL.
        val weakListener = object : FileDownloader.DownloadListener2 {
            override fun onSuccess(file: File) {
                AppLogger.error("BvtModelMgr", "downloadModel: download success :path:" + file.absolutePath)
                listener.onSuccess(file)
                // The URL is stored only after the caller's onSuccess returns, so an exception
                // thrown there leaves it unrecorded.
                SettingsStore.instance.cachedBvtModelUrl = url
            }

            override fun onProgress(percent: Int) {
                listener.onProgress(percent)
            }

            override fun onFailure() {
                AppLogger.error("BvtModelMgr", "downloadModel: download fail, reason = -1")
                listener.onFailure()
            }
        }

        val modelDir = downloader.cacheDir
        if (modelDir == null) {
            throw IllegalStateException("cache-dir is null, only the dir-versions can be called")
        }
        DebugLogger.error(
            "FileDownloader",
            ".File download :  " + downloader.cacheDir
        )

        // A model that is already present ends the call here: onSuccess fires on the calling
        // thread and no task is created.
        val existingFile = downloader.findBvtModel(modelDir)
        if (existingFile != null) {
            weakListener.onSuccess(existingFile)
            return
        }

        val newTask = downloader.DownloadTask(url, modelDir, tracker, weakListener)
        // putIfAbsent maps newTask only when no task for this URL exists, so a null existingTask
        // means this call owns the download.
        val existingTask = downloader.activeTasks.putIfAbsent(url, newTask) as FileDownloader.DownloadTask?
        val resultFile = downloader.findBvtModel(modelDir)
        if (resultFile != null) {
            downloader.activeTasks.remove(url, newTask)
            weakListener.onSuccess(resultFile)
            return
        } else if (existingTask == null) {
            // run is called directly, so startDownload returns only after run does.
            newTask.run()
        } else {
            val currentStatus = existingTask.state.get()
            // In states 1 and 2 the listener is handed to the existing task with notifyListeners;
            // in state 3 the call returns with no callback at all.
            if (currentStatus == 1 || currentStatus == 2) {
                existingTask.notifyListeners(newTask)
                return
            } else {
                if (currentStatus != 3) {
                    // pending is created lazily, and it is only touched while holding the task's
                    // lock.
                    synchronized(existingTask.lock) {
                        if (existingTask.pending == null) {
                            existingTask.pending = ArrayList()
                        }
                        existingTask.pending!!.add(newTask)
                    }

                    // The state is read again after queuing; if it has reached 1 or more, removing
                    // newTask under the lock shows whether it was still queued, and only then does
                    // this call handle it itself; a failed removal means newTask had already left
                    // pending, so nothing more is done.
                    val recheckStatus = existingTask.state.get()
                    if (recheckStatus >= 1) {
                        var taskRemoved = false
                        synchronized(existingTask.lock) {
                            taskRemoved = existingTask.pending?.remove(newTask) == true
                        }
                        if (taskRemoved) {
                            if (recheckStatus == 3) {
                                return
                            } else {
                                existingTask.notifyListeners(newTask)
                            }
                        }
                    }
                }
            }
        }
    }
}
