/*
 * Turns a dialog button press into an RxJava emission, so a dialog can be the source of an
 * Observable.
 */
package sg.dalvadex.live.imchat.module.presenter;

import rx.Subscriber;
import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

public final class ConfirmDialogListener
        implements IBaseDialog.ActionListener
{
    public final Subscriber subscriber;

    public ConfirmDialogListener(Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }

    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action)
    {
        // Any reported action, positive or not, emits true and completes the stream.
        this.subscriber.onNext(true);
        this.subscriber.onCompleted();
    }
}
