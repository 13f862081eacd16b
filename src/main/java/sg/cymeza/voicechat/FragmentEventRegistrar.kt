package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.Collections
import java.util.WeakHashMap

/** Logs the lifecycle events of registered fragments (mostly dialogs) until they are destroyed. */
object FragmentEventRegistrar {
    private const val TAG = "FragmentEvent"

    private val registered: MutableSet<Fragment> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun register(fragment: Fragment) {
        if (registerResults(fragment)) {
            bindToLifecycle(fragment)
        }
    }

    /** Records the fragment as registered; false if it already was. */
    @JvmStatic
    fun registerResults(fragment: Fragment): Boolean {
        val added = synchronized(registered) { registered.add(fragment) }
        if (added) {
            LogFacade.info(TAG, "register " + fragment.javaClass.simpleName + ", tag = " + fragment.tag)
        }
        return added
    }

    /** Logs each lifecycle event of the fragment and drops its registration when it is destroyed. */
    @JvmStatic
    fun bindToLifecycle(fragment: Fragment) {
        val name = fragment.javaClass.simpleName
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                LogFacade.info(TAG, "$name $event")
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    synchronized(registered) { registered.remove(fragment) }
                }
            }
        })
    }
}
