package sg.cymeza.voicechat

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.y as ConfigContainer

/** Once both config loads are done, hands their results (null for a failed load) to the controller to merge. */
class MergeContinuation(
    private val controller: RemoteConfigController,
    private val localTask: Task<out ConfigContainer?>,
    private val remoteTask: Task<out ConfigContainer?>
) : Continuation<Void, Boolean> {
    override fun then(task: Task<Void>): Boolean {
        val local = if (localTask.isSuccessful) localTask.result else null
        val remote = if (remoteTask.isSuccessful) remoteTask.result else null
        return controller.merge(local, remote)
    }
}
