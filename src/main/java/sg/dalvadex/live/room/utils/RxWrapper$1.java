/*
 * Request callback used by ProtocolRequestCall. The network layer asks createNewInstance for an
 * empty response of the given class, then calls back once. onError and onTimeout both pass the
 * same stored exception to the subscriber, so the error code goes no further.
 */
package sg.dalvadex.live.room.utils;

import sg.cymeza.voicechat.LiveLog;
import rx.Subscriber;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * Bridges one request into a Subscriber. A response emits a single value and then completes.
 */
class RxWrapper$1 extends RequestCallback {
    final Class val$resClass;
    final Subscriber val$emitter;
    final Exception val$timeoutException;

    public RxWrapper$1(Class cls, Subscriber emitter, Exception exc) {
        this.val$resClass = cls;
        this.val$emitter = emitter;
        this.val$timeoutException = exc;
    }

    /**
     * Reflection needs a public no-argument constructor; on failure it logs and returns null. A
     * class that is not an IResProtocol fails the cast with an uncaught ClassCastException.
     */
    @Override
    public IResProtocol createNewInstance() {
        try {
            return (IResProtocol) this.val$resClass.newInstance();
        } catch (IllegalAccessException e) {
            LiveLog.error("RxWrapper", "IProtocol.newInstance illegal access " + getClass().getSimpleName());
            return null;
        } catch (InstantiationException e) {
            LiveLog.error("RxWrapper", "IProtocol.newInstance instantiation fail " + getClass().getSimpleName());
            return null;
        }
    }

    @Override
    public void onResponse(IProtocol protocol) {
        // A response that is not an IResProtocol throws ClassCastException here.
        onResponse((IResProtocol) protocol);
    }

    public void onResponse(IResProtocol response) {
        LiveLog.debug("RxWrapper", "Handle Res:" + response);
        this.val$emitter.onNext(response);
        this.val$emitter.onCompleted();
    }

    @Override
    public void onError(int code) {
        this.val$emitter.onError(this.val$timeoutException);
    }

    @Override
    public void onTimeout() {
        this.val$emitter.onError(this.val$timeoutException);
    }
}
