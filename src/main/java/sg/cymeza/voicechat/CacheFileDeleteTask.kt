/*
 * Runnable that deletes the post-publish cache directory of one task id and logs the deletion
 * result alongside the task id.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.FileUtils

/**
 * 清除缓存数据
 *
 */
class CacheFileDeleteTask(private val taskId: String) : Runnable {
    override fun run() {
        val context = AppContext2.getContext()
        val dir = PostPublishPaths.getPostPublishDir(context, taskId)
        // A missing directory is only logged, and nothing is deleted.
        if (dir.exists()) {
            val delete = FileUtils.deleteRecursively(dir)
            YYLog.info("publish>", "deleteCacheFile result: $delete, taskId: $taskId")
        } else {
            YYLog.info("publish>", "deleteCacheFile file not exists")
        }
    }
}
