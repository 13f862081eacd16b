package sg.cymeza.voicechat;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;

/**
 * Fired once by DelayedScheduleAction when its delay has passed: emits 0L, then completes. An
 * exception thrown by onNext is passed to the subscriber's onError instead of completing.
 */
public final class TimerTickAction implements Action0 {
    public final Subscriber subscriber;

    public TimerTickAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call() {
        try {
            this.subscriber.onNext(0L);
        } catch (Throwable t) {
            Exceptions.throwOrReport(t, this.subscriber);
            return;
        }
        this.subscriber.onCompleted();
    }
}
