/*
 * Base class for one step of a deep-link state machine. Subclasses supply `step`, while the
 * machine decides which state is current. onStart and onStop log and notify the machine's
 * pageConfig. moveTo, holding the machine's lock, stops the current state, fetches or creates the
 * target and starts it.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

/**
 * 单个状态的抽象类
 */
abstract class DeepLinkState2 {
    abstract val step: DeepLinkStep

    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pack: LinkSession;
    lateinit var machine: DeepLinkMachine

    /**
     * Computed on first use without synchronization, so threads racing on the first read may each
     * build the string.
     */
    val tag by lazy(LazyThreadSafetyMode.NONE) { "DeepLinkState_" + step.name }

    open fun onCreated() {
        DeepLinkLog.LOGGER.log(3, tag, "onYYCreated:", null)
    }

    /**
     * 每次进入新状态的时候调用
     */
    open fun onStart() {
        DeepLinkLog.LOGGER.log(3, tag, "onStart: State started", null)

        // Passes `machine.pack`, not this state's own `pack`.
        machine.pageConfig.onStepStarted(step, machine.pack)
    }

    /**
     * 每次退出当前状态的时候调用
     */
    open fun onStop() {
        DeepLinkLog.LOGGER.log(3, tag, "onStop: State stopped", null)

        machine.pageConfig.onStepFinished(step, machine.pack)
    }

    open fun onTick(tick: Long) {
    }

    open fun onError(tick: Long, exception: DeepLinkParserException) {
    }

    // Switches the machine to [state]; only the current state may do so.
    fun <T : DeepLinkState2> moveTo(state: Class<T>) {
        val machine = machine
        synchronized(machine) {
            if (machine.current == null) {
                DeepLinkLog.LOGGER.log(3, "DeepLinkMachine", "moveTo: Machine needs to be started first", null)
            } else {
                // A request to move to the current state's own class is dropped only when it comes
                // from the current state itself.
                if (this === machine.current && state == machine.current!!.javaClass) {
                    DeepLinkLog.LOGGER.log(
                        3, "DeepLinkMachine", "moveTo: Target state is current state, ignore", null
                    )
                } else if (this !== machine.current!!) {
                    DeepLinkLog.LOGGER.log(
                        3, "DeepLinkMachine", "moveTo: Called from invalid state $this, ignore", null
                    )
                } else {
                    DeepLinkLog.LOGGER.log(
                        3, "DeepLinkMachine", "moveTo: Move from $this, to $state", null
                    )
                    // Stopping before the swap and starting after it means pageConfig always hears
                    // that the old step finished before the new one started.
                    machine.current!!.onStop()
                    machine.current = machine.getOrCreateStep(state)
                    machine.current!!.onStart()
                }
            }
        }
    }
}
