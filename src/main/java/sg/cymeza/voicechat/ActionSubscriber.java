/*
 * An rx Subscriber that passes each item and any error to two Action1 callbacks and ignores
 * completion.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class ActionSubscriber extends Subscriber<Object>
{
    public final Action1 onErrorAction;
    public final Action1 onNextAction;
    
    public ActionSubscriber(final Action1 onErrorAction, final Action1 onNextAction) {
        this.onErrorAction = onErrorAction;
        this.onNextAction = onNextAction;
    }
    
    @Override
    public final void onCompleted() {
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.onErrorAction.call(t);
    }
    
    @Override
    public final void onNext(final Object o) {
        this.onNextAction.call(o);
    }
}
