/*
 * Small state machine. addState registers a state and links it back to this machine. start makes
 * the initial state current and calls its onStart. post wraps an event and its data in a
 * StateChangeTask and runs it at once on the calling thread, because Scheduler has no behaviour.
 * Each State2 keeps its own event-to-target map. The logger is optional, and every log call is
 * skipped while it is null.
 */
package sg.dalvadex.live.room.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import sg.cymeza.voicechat.StateChangeTask;

public final class StateMachine {
    public String tag = "StateMachine";

    public StateMachineLogger logger;

    public StateListener listener;

    public State2 initState;

    public State2 currentState;

    /**
     * Registered states; adding the same state twice keeps one entry.
     */
    public final HashSet states = new HashSet();

    public final Object lock = new Object();

    public final ArrayList pendingEvents = new ArrayList();

    public final Scheduler scheduler = new Scheduler();

    public StateMachine() {
    }

    /**
     * A null state throws NullPointerException at onStart, after initState and currentState have
     * already been set to null.
     */
    public final void start(State2 state) {
        final StateMachineLogger stateMachineLogger = this.logger;
        if (stateMachineLogger != null) {
            stateMachineLogger.log(this.tag, "setInitState = " + state);
        }
        this.initState = state;
        synchronized (this) {
            final StateMachineLogger startLogger = this.logger;
            if (startLogger != null) {
                startLogger.log(this.tag, "start from = " + this.initState);
            }
            this.currentState = this.initState;
            this.currentState.onStart();
        }
    }

    /**
     * The task runs inline, so a post made from inside a state callback finishes before the outer
     * call returns.
     */
    public final void post(Enum<?> e, Object data) {
        final Scheduler scheduler = this.scheduler;
        if (scheduler == null) {
            return;
        }
        final StateMachineLogger stateMachineLogger = this.logger;
        if (stateMachineLogger != null) {
            stateMachineLogger.log(this.tag, "post e = " + e + ", data = " + data);
        }
        StateChangeTask runnable = new StateChangeTask(this, e, data);
        scheduler.getClass();

        runnable.run();
    }

    /**
     * Also sets state.machine, so a state added to a second machine points at the later one while
     * still in both sets.
     */
    public final void addState(State2 state) {
        synchronized (this) {
            final StateMachineLogger stateMachineLogger = this.logger;
            if (stateMachineLogger != null) {
                stateMachineLogger.log(this.tag, "add state = " + state);
            }
            this.states.add(state);
            state.machine = this;
        }
    }

    /**
     * Empty; post only checks that it is non-null.
     */
    public static final class Scheduler {
    }

    public interface StateListener {
        /**
         * Base for listeners that need only some of the callbacks.
         */
        public static class NoopStateListener implements StateListener {
            @Override
            public void onStateExit(State2 state, Object data) {
            }

            @Override
            public void onStateEnter(State2 state, Object data) {
            }
        }

        public void onStateEnter(State2 state, Object data);

        public void onStateExit(State2 state, Object data);
    }

    public interface StateMachineLogger {
        public void log(String tag, String message);
    }

    /**
     * Named state whose enter, exit and start hooks are empty here and are meant for subclasses.
     */
    public static abstract class State2 {
        public final String name;
        public StateMachine machine;
        /**
         * One target per event; adding the same event again replaces the target.
         */
        public final HashMap<Enum<?>, State2> transitions = new HashMap<>();

        public void onEnterState(State2 from, Enum<?> event, Object data) {
        }

        public void onExitState(State2 state2, Enum<?> e, Object object) {
        }

        public void onStart() {
        }

        public State2(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            // For a state named Idle this gives "{ Idle }".
            StringBuilder builder = new StringBuilder();
            builder.append("{ ");
            builder.append(name);
            builder.append(" }");
            return builder.toString();
        }

        /**
         * 状态表置入， 事件 --迁移到--> 状态
         */
        public final void addTransition(State2 state2, Enum e) {
            // A null event is accepted as a HashMap key; only a null target is rejected.
            if (state2 == null) {
                throw new IllegalArgumentException("toState cannot be null");
            }
            transitions.put(e, state2);
        }

        /**
         * Exact class match, so an instance of a subclass of clazz returns false.
         */
        public final boolean isStateOf(Class<? extends State2> clazz) {
            return getClass().equals(clazz);
        }
    }
}
