package sg.cymeza.voicechat;

/**
 * Holds one current state; states are built by the factory on each switch, the old one is exited
 * and the new one entered with the switch argument.
 */
public class StateMachine<T> {

    /** Builds the state of the requested class; null refuses the switch. */
    public interface Factory<T> {
        T create(Class<? extends T> clazz, StateMachine<T> machine, T from, Object arg);
    }

    /** Base of the states; ctrl is the machine the state was entered in. */
    public abstract static class State2 {
        public StateMachine ctrl;

        public void onEnter(Object arg) {
        }

        public void onExit() {
        }

        public final void enterState(Object arg, Class clazz) {
            switchState(this, clazz, arg, 0);
        }

        public static Object switchState(State2 from, Class clazz, Object arg, int flags) {
            StateMachine machine = from.ctrl;
            if (machine == null) {
                LogFacade.error("StateMachine", "switchState from a state that was never entered: " + from);
                return null;
            }
            return machine.switchState(from, clazz, arg, flags);
        }
    }

    public Factory<T> onStateChanged;
    private T current;

    public StateMachine(Factory<T> factory) {
        this.onStateChanged = factory;
    }

    public static void start5(StateMachine machine, Class clazz) {
        machine.start(clazz);
    }

    public T getCurrent() {
        return current;
    }

    public void start(Class<? extends T> clazz) {
        switchTo(clazz, null, true);
    }

    /** Switches only while from is still the current state; a stale state's request is dropped. */
    public T switchState(T from, Class<? extends T> clazz, Object arg, int flags) {
        if (from != current) {
            LogFacade.warn("StateMachine", "switchState ignored, " + from + " is not current " + current);
            return current;
        }
        switchTo(clazz, arg, true);
        return current;
    }

    /** With reenter false, a switch to the class of the current state keeps the current state. */
    public void switchTo(Class<? extends T> clazz, Object arg, boolean reenter) {
        T old = current;
        if (!reenter && old != null && old.getClass() == clazz) {
            return;
        }
        Factory<T> factory = onStateChanged;
        T next = factory == null ? null : factory.create(clazz, this, old, arg);
        if (next == null) {
            LogFacade.error("StateMachine", "no state built for " + clazz);
            return;
        }
        if (old instanceof State2) {
            ((State2) old).onExit();
        }
        current = next;
        LogFacade.info("StateMachine", "switch " + old + " -> " + next);
        if (next instanceof State2) {
            ((State2) next).ctrl = this;
            ((State2) next).onEnter(arg);
        }
    }
}
