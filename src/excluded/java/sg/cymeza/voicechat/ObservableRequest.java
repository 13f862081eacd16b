/*
 * Typed specialization of TimeoutOperator that passes its four arguments straight to the
 * superclass.
 */
package sg.cymeza.voicechat;

public final class ObservableRequest<T> extends TimeoutOperator<T> {
    public ObservableRequest(TimeoutConfig3 tasks, TimeoutConfig4 state, rx.Observable location, rx.Scheduler activity) {
        super(tasks, state, location, activity);
    }
}
