/*
 * Push callback that passes each push of the given class to a subscriber as onNext; nothing shown
 * here ever completes or fails the stream. createNewInstance builds the empty message by
 * reflection and logs and returns null if that fails.
 */
package sg.dalvadex.live.room.utils;

import sg.cymeza.voicechat.LiveLog;
import rx.Subscriber;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;

class RxWrapper$2 extends PushCallBack<IProtocol> {
    final Subscriber val$emitter;
    final Class val$pushClazz;

    public RxWrapper$2(Subscriber emitter, Class cls) {
        this.val$emitter = emitter;
        this.val$pushClazz = cls;
    }

    @Override
    public IProtocol createNewInstance() {
        try {
            return (IProtocol) this.val$pushClazz.newInstance();
        } catch (IllegalAccessException e) {
            LiveLog.error("RxWrapper", "IProtocol.newInstance illegal access " + getClass().getSimpleName());
            return null;
        } catch (InstantiationException e) {
            LiveLog.error("RxWrapper", "IProtocol.newInstance instantiation fail " + getClass().getSimpleName());
            return null;
        }
    }

    @Override
    public void onPush(IProtocol protocol) {
        this.val$emitter.onNext(protocol);
    }
}
