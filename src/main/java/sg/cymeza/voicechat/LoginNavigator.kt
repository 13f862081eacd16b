/*
 * Runs a small state machine whose states are State2 subclasses. Their instances come from an
 * InstanceRegistry that is built lazily on first use, with the optional factory plugged in as its
 * instance factory. start must be called exactly once before currentState or switchTo are used,
 * and a second call throws. A switch calls onExit on the old state, gets the target from the
 * registry, makes it current, and then calls onEnter with the passed data.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicInteger

class LoginNavigator<T : LoginNavigator.State2>(factory: Function1<Class<out T>, T>? = null) {
    val factory = factory

    @Volatile
    private lateinit var current: T

    var onStateChanged: ((T) -> Unit)? = null

    private val factoryLazy: Lazy<InstanceRegistry<T, Any?>> = lazy {
        InstanceRegistry<T, Any?>().apply { factory?.let { f -> instanceFactory = { clz, _ -> f(clz) } } }
    }

    abstract class State2 {

        /**
         * navigateTo goes through ctrl, so ctrl must be assigned first, or the lateinit access
         * throws.
         */
        lateinit var ctrl: LoginNavigator<State2>

        /**
         * This counts onEnter calls. An override of onEnter must call super, or the count stops
         * advancing.
         */
        val entryCount: AtomicInteger = AtomicInteger()

        open fun onCreate() {}
        open fun onEnter(extra: Any?) {
            entryCount.incrementAndGet()
        }

        open fun onExit() {}
        fun navigateTo(extra: Any?, state: Class<out State2>) {
            switchState(this, state, extra)
        }

        companion object {
            fun switchState(s: State2, target: Class<out State2>, extra: Any?): State2 {
                // cache is always false here, so navigating to the state's own class still runs
                // onExit and onEnter.
                return s.ctrl.switchTo(target, extra, false)
            }
        }
    }

    val currentState: T
        get() = current

    fun <E : T> start(state: Class<out E>): E {
        if (!::current.isInitialized) {
            val instanceRegistry: InstanceRegistry<T, Any?> = factoryLazy.value
            val newParentState: T = instanceRegistry.getOrCreate(
                state
            )
            current = newParentState
            newParentState.onEnter(null)
            return newParentState as E
        }
        throw IllegalStateException("method start() could only be called once")
    }

    // With cache set, the current state is kept when it already has the requested type.
    fun <E : T> switchTo(state: Class<out E>, stackData: Any?, cache: Boolean): E {
        // The match is on the exact class, so a subclass of the requested type is not reused.
        return if (cache && state == current.javaClass) {
            current as E
        } else {
            current.onExit()
            val instanceRegistry: InstanceRegistry<T, Any?> = factoryLazy.value
            val newParentState: T = instanceRegistry.getOrCreate(
                state
            )
            current = newParentState
            newParentState.onEnter(stackData)
            newParentState as E
        }
    }
}
