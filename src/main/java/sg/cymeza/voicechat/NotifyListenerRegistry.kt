package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

object NotifyListenerRegistry {

    /**
     * Copy-on-write lets listeners be added or removed while forEachListener iterates over a
     * snapshot.
     */
    val listeners = CopyOnWriteArrayList<NotifyForwarder>()


    /**
     * Read once. The mode is then fixed for the life of the process.
     */
    val modeLazy = lazy { ModeInitializer(2).invoke() }

    fun forEachListener(action: (NotifyForwarder) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }

    /**
     * Here a true mode posts to the main thread. In the two methods below, a true mode runs inline
     * instead.
     */
    fun runDeferred(function: () -> Unit) {
        if (modeLazy.value) {
            ThreadUtils2.postToMainThread(DispatchRunnable4(function, 4))
        } else {
            function.invoke()
        }
    }

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        if (modeLazy.value) {
            runnable.run()
        } else {
            ThreadUtils2.postToBackground(runnable)
        }
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (modeLazy.value) {
            runnable.run()
        } else {
            ThreadUtils2.postToMainThread(runnable)
        }
    }
}
