package sg.cymeza.voicechat;

// Subscribes each incoming subscriber to the wrapped subject.
public final class SubjectForwarder implements rx.Observable.OnSubscribe {
    public final MappedObservable subject;

    public SubjectForwarder(rx.subjects.y subject) {
        this.subject = subject;
    }

    @Override
    public final void call(Object obj) {
        // The object must be an RxSubscriber, or the cast throws.
        this.subject.subscribe((RxSubscriber) obj);
    }
}
