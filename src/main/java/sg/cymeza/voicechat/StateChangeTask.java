/*
 * Applies one event to a StateMachine when run. Under the machine's lock, it looks up the current
 * state's transition for the event. With no current state it only logs, and with no matching
 * transition it does nothing. On a match it notifies the listener of exit, runs the old state's
 * exit hook, switches currentState, runs the new state's enter hook, and notifies the listener of
 * entry.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.utils.StateMachine;

public final class StateChangeTask implements Runnable {
    /**
     * Key into the current state's transitions map; data is passed unchanged to every hook and
     * listener.
     */
    public final Enum event;
    public final Object data;
    public final StateMachine stateMachine;

    public StateChangeTask(StateMachine stateMachine, Enum event, Object data) {
        this.stateMachine = stateMachine;
        this.event = event;
        this.data = data;
    }

    @Override
    public final void run() {
        StateMachine stateMachine = this.stateMachine;
        Enum event = this.event;
        Object data = this.data;
        // Tasks that lock the same machine run their transitions one after another, so the lookup
        // and the switch of currentState happen as one step.
        synchronized (stateMachine.lock) {
            StateMachine.State2 current = stateMachine.currentState;
            // With no current state the event is dropped; a log line is the only trace, and only
            // when a logger is set.
            if (current == null) {
                StateMachine.StateMachineLogger logger = stateMachine.logger;
                if (logger != null) {
                    logger.log(stateMachine.tag, "postEvent fail, empty current state, e = " + event + ", data = " + data);
                }
            } else {
                // An event with no entry for the current state is ignored silently. Example: with
                // A -GO-> B, GO from A moves to B, while GO from B finds nothing. A transition
                // back to the same state still runs every hook.
                StateMachine.State2 next = current.transitions.get(event);
                if (next != null) {
                    // Listener errors are logged and never block the transition.
                    try {
                        StateMachine.StateListener listener = stateMachine.listener;
                        if (listener != null) {
                            listener.onStateExit(current, data);
                        }
                    } catch (Throwable e) {
                        StateMachine.StateMachineLogger logger = stateMachine.logger;
                        if (logger != null) {
                            logger.log(stateMachine.tag, "state change monitor error = " + e);
                        }
                    }
                    StateMachine.StateMachineLogger logger = stateMachine.logger;
                    if (logger != null) {
                        // Logs the state before the switch; currentState has not changed yet.
                        logger.log(stateMachine.tag, "state change " + stateMachine.currentState + " => " + next);
                    }
                    // Order matters: onExitState runs while currentState is still the old state,
                    // and onEnterState runs after it points to next. Exceptions from either are
                    // not caught and propagate out of run().
                    StateMachine.State2 previous = stateMachine.currentState;
                    previous.onExitState(next, event, data);
                    // If onExitState threw, this assignment never runs and the machine stays in
                    // the old state. If onEnterState throws, the machine is already in next, but
                    // the entry listener is skipped.
                    stateMachine.currentState = next;
                    next.onEnterState(previous, event, data);
                    try {
                        StateMachine.StateListener listener = stateMachine.listener;
                        if (listener != null) {
                            // Reads currentState again, so the listener gets whatever the enter
                            // hook left there, normally next.
                            listener.onStateEnter(stateMachine.currentState, data);
                        }
                    } catch (Throwable e) {
                        StateMachine.StateMachineLogger monitorLogger = stateMachine.logger;
                        if (monitorLogger != null) {
                            monitorLogger.log(stateMachine.tag, "state change monitor error = " + e);
                        }
                    }
                }
            }
        }
    }
}
