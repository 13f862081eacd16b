package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

import sg.dalvadex.live.room.utils.StateMachine;

/**
 * Applies one event to the state machine while holding its lock. An event with no transition from
 * the current state is dropped silently, and a null current state is only logged.
 */
public final class StateChangeTask implements Runnable {
    public final Enum event;
    public final Object data;
    public final StateMachine stateMachine;

    public StateChangeTask(StateMachine stateMachine, Enum event, Object obj) {
        this.stateMachine = stateMachine;
        this.event = event;
        this.data = obj;
    }

    @Override
    public final void run() {
        StateMachine stateMachine = this.stateMachine;
        Enum event = this.event;
        Object data = this.data;
        synchronized (stateMachine.lock) {
            StateMachine.State current = stateMachine.currentState;
            if (current == null) {
                StateMachine.Logger logger = stateMachine.logger;
                if (logger != null) {
                    logger.log(stateMachine.tag, "postEvent fail, empty current state, e = " + event + ", data = " + data);
                }
            } else {
                StateMachine.State next = current.transitions.get(event);
                if (next != null) {
                    // Monitor errors are logged and never block the transition. A listener that
                    // throws also skips the remaining listeners in that phase.
                    try {
                        StateMachine.Monitor monitor = stateMachine.monitor;
                        if (monitor != null) {
                            monitor.onStateChanging(next, data);
                        }
                        // Iterates a copy, so a callback that adds or removes monitors cannot
                        // cause a ConcurrentModificationException.
                        for (Iterator iterator = new ArrayList<>(stateMachine.monitors).iterator(); iterator.hasNext();) {
                            StateMachine.Monitor listener = (StateMachine.Monitor) iterator.next();
                            listener.onStateChanging(next, data);
                        }
                    } catch (Throwable e) {
                        StateMachine.Logger logger = stateMachine.logger;
                        if (logger != null) {
                            logger.log(stateMachine.tag, "state change monitor error = " + e);
                        }
                    }
                    StateMachine.Logger logger = stateMachine.logger;
                    if (logger != null) {
                        logger.log(stateMachine.tag, "state change " + stateMachine.currentState + " => " + next);
                    }
                    // Order matters: onExit runs while currentState is still the old state, and
                    // onEnter runs after it points to next. Exceptions from either are not caught
                    // and propagate out of run().
                    StateMachine.State previous = stateMachine.currentState;
                    previous.onExit(next, event, data);
                    stateMachine.currentState = next;
                    next.onEnter(previous, event, data);
                    try {
                        StateMachine.Monitor monitor = stateMachine.monitor;
                        if (monitor != null) {
                            monitor.onStateChanged(stateMachine.currentState, data);
                        }
                        for (Iterator iterator = new ArrayList<>(stateMachine.monitors).iterator(); iterator.hasNext();) {
                            StateMachine.Monitor listener = (StateMachine.Monitor) iterator.next();
                            listener.onStateChanging(stateMachine.currentState, data);
                        }
                    } catch (Throwable e) {
                        StateMachine.Logger monitorLogger = stateMachine.logger;
                        if (monitorLogger != null) {
                            monitorLogger.log(stateMachine.tag, "state change monitor error = " + e);
                        }
                    }
                }
            }
        }
    }
}
