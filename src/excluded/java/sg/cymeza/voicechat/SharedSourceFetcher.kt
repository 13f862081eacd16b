/*
 * Shares one download per request key among every loader that asks for it. The first request for a
 * key creates a ListenerRegistry8, registers the caller's FileDownloadCallback2 and a
 * FileWatcherCallback for that key, and queues Http7.run on a background executor with the
 * registry's file URL and sign token. It then stores the registry in SharedResourceCache. Later
 * requests for the same key only add their listener to the cached registry and start no new
 * download. An empty key yields a null registry and no download, and the returned
 * DownloadListenerHandle pairs the registry with the caller's listener.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class SharedSourceFetcher : ResultFactory {
    override fun create(context: SvgaAnimationLoader, fetchCallback: FetchCallback): ResourceCloser {
        val listener = FileDownloadCallback2(fetchCallback)
        val key = context.svgaRequest.key.toString()

        val sharedData: ListenerRegistry8? = if (TextUtils.isEmpty(key)) {
            null
        } else {
            val cache = SharedResourceCache.cache
            val cached = cache[key]
            if (cached == null) {
                val newData = ListenerRegistry8()
                val listeners = newData.listeners
                // The contains checks keep the same listener from being registered twice on one
                // registry.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                val downloadCallback: FilePathCallback = FileWatcherCallback(key)
                if (!listeners.contains(downloadCallback)) {
                    listeners.add(downloadCallback)
                }
                // 拉取文件
                AppExecutors.getInstance().execute(
                    TaskType.BACKGROUND,
                    Runnable {
                        Http7.run(
                            newData.getFileUrl(),
                            FileDownloadTask6(
                                key,
                                true,
                                0,
                                newData.getExtraSignToken(),
                            ),
                        )
                    },
                )
                cache.put(key, newData)
                newData
            } else {
                val listeners = cached.listeners
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                cached
            }
        }

        return DownloadListenerHandle(sharedData, listener)
    }
}
