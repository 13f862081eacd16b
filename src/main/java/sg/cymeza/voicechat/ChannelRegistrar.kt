package sg.cymeza.voicechat

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * Starts the business modules once per process (registered guards it), and holds the proxy that
 * stands in for the Choreographer's frame handler.
 */
object ChannelRegistrar {
    @JvmField
    @Volatile
    var registered = false

    /** Tasks queued before registration; register hands them to the background executor. */
    @JvmField
    val pending: MutableList<Runnable> = CopyOnWriteArrayList()

    /** processType 1 is the UI process, whose live modules are set up here; 3 is the service process. */
    @JvmStatic
    fun register(context: Context, processType: Int) {
        LogFacade.info("ChannelRegistrar", "init business modules, processType=" + processType + ", package=" + context.packageName)
        if (processType == 1) {
            LiveModuleInitializer.initInUiProcess()
        }
        for (task in pending) {
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, task)
        }
        pending.clear()
    }

    /** Sends every frame message on to the original handler; a failing message is logged and dropped. */
    class FrameHandlerProxy(private val origin: Handler) : Handler(origin.looper) {
        override fun dispatchMessage(msg: Message) {
            try {
                origin.dispatchMessage(msg)
            } catch (e: RuntimeException) {
                Log.e("FrameHandlerProxy", "frame message failed: what=" + msg.what, e)
            }
        }
    }
}
