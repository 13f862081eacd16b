/*
 * Starts an SVGA download for the request's URI and returns a handle that can cancel it. The task
 * and the handle share the cancelled flag and the callback. Closing the handle sets the flag,
 * drops the callback and detaches the task.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.SvgaSourceRegistry
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class SvgaFetcher : ResultFactory {
    override fun create(
        context: SvgaAnimationLoader,
        fetchCallback: FetchCallback
    ): ResourceCloser {
        // Building the URL throws for an unparseable URI, before anything is queued.
        val task = FetchTask(URL(context.svgaRequest.uri.toString()), fetchCallback)

        // Downloads run on the svga network pool.
        SvgaSourceRegistry.SourceFactory.getNetworkConfig().networkExecutor.value.execute(TaskRunnable(task, 0))
        return FetchHandle().apply {
            this.task = task
        }
    }

    class FetchTask(val url: URL, fetchCallback: FetchCallback?) {
        var callback: DownloadCallback4? = fetchCallback
        val cancelled = AtomicBoolean(false)
    }

    class FetchHandle : ResourceCloser {
        var task: FetchTask? = null
        override fun close() {
            task?.let {
                it.cancelled.set(true)
                it.callback = null
            }
            // Detaching makes a second close do nothing.
            task = null
        }
    }
}
