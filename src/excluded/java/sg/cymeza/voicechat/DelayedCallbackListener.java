/*
 * Answers every w call, whatever its sequenceId, by queuing listener.onFailure(true) on the
 * executor from Singletons.getMainHandlerHolder().
 */
package sg.cymeza.voicechat;

public final class DelayedCallbackListener extends zy0 {

    public final CaptureResultListener listener;

    public DelayedCallbackListener(final CaptureResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void w(final int sequenceId) {
        Singletons.getMainHandlerHolder().execute(
                () -> listener.onFailure(true)
        );
    }
}
