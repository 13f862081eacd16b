package sg.cymeza.voicechat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Logs the completion of a dynamic module download task, then hands it to the caller's listener. */
class DynamicModuleDownloadListener<T>(
    @JvmField val options: TransformedTask<T, *>,
    @JvmField val listener: OnCompleteListener<T>
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        ModuleLog.log("addOnCompleteListener for downloading dynamic module, success=" + task.isSuccessful)
        listener.onComplete(task)
    }
}
