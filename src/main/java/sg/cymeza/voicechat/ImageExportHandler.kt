/*
 * Acts as one link in a handler chain. Inputs that are not ConfigHolder5 are passed on with
 * forward. For a ConfigHolder5, its images are compressed into a publish directory derived from
 * its text. An empty image list goes straight to ImageListConsumer on the calling thread.
 * Otherwise an ImageCompressTask runs on the IO executor and hands its results to that same
 * consumer.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * 导出处理
 */
class ImageExportHandler : ChainedHandler() {
    override fun process(data: ConfigItem) {
        if (data !is ConfigHolder5) {
            forward(data)
            return
        }
        LogUtil.i("publish>ImageExportHandler", "compressImage")
        val hashCode = System.currentTimeMillis().toString()
        // This copy means the task iterates a separate list rather than data.items itself.
        val items = ArrayList(data.items)
        val text = data.text
        val postPublishDir = PostPublishPaths.getPostPublishDir(
            AppContext2.getContext(),
            text
        )
        val rj = DownloadFileNameGenerator(this, data, hashCode)
        val listConsumer = ImageListConsumer(data, this)
        val compressScale = ImageCompressor.compressScale
        if (FirebaseReporter.isEmptyCollection(items)) {
            listConsumer.accept(items)
        } else {
            val paths = ArrayList<String>()
            AppExecutors.e().u(
                TaskType.IO,
                ImageCompressTask(
                    items,
                    paths,
                    rj,
                    postPublishDir,
                    listConsumer
                )
            )
        }
    }
}
