package sg.cymeza.voicechat

import com.google.android.gms.tasks.Task

class DynamicModuleDownloadListener<TResult>(
    @JvmField val options: TransformedTask,
    @JvmField val downloadInfo: DynamicModuleRequest
) : CompletionListener<Any> {
    /**
     * Only logs the module name; the task result is ignored.
     */
    override fun onDownloadComplete(it: Task<Any>) {
        ModuleLog.log("addOnCompleteListener for downloading dynamic module: " + downloadInfo.moduleName)
    }
}
